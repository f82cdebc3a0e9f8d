/*
 * Logs uncaught exceptions from coroutines whose context includes this handler. It is keyed as
 * CoroutineExceptionHandler, so it can be added to a launch context directly.
 */
package ru.garratra.feature__main.ui.map

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class MapStateReadyErrorHandler(
    private val scope: CoroutineScope,
    private val tag: String
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Logging runs in a new coroutine in the stored scope, so nothing is logged if that scope is
     * already cancelled. The stack trace goes to Logcat under the tag, and the throwable goes to
     * Timber.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception, "Ошибка при MapReady")
        }
    }
}
