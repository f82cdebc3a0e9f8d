/*
 * Logs uncaught coroutine failures with the full stack trace under the given tag and through
 * Timber.
 */
package ru.garratra.feature__main.ui.map

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class TelemetryExceptionHandler(private val scope: CoroutineScope, private val tag: String) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging is a new coroutine in the stored scope, so it is skipped if that scope is
        // already cancelled.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception, "Ошибка телеметрии")
        }
    }
}
