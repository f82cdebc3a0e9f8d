/*
 * Error handler for forecast work that only reports failures. It launches a coroutine in the given
 * scope that writes the stack trace to Logcat under the tag and passes the exception to Timber; no
 * state is changed.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ForecastExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception)
        }
    }
}
