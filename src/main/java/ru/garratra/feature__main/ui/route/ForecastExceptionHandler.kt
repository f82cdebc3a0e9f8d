/*
 * Logs uncaught coroutine failures by registering under the CoroutineExceptionHandler key and
 * sending each exception to Logcat and Timber.
 */
package ru.garratra.feature__main.ui.route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ForecastExceptionHandler(private val scope: CoroutineScope, private val tag: String) :
    AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging runs in a new coroutine of the given scope, so nothing is logged once that scope
        // is cancelled.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception)
        }
    }

}
