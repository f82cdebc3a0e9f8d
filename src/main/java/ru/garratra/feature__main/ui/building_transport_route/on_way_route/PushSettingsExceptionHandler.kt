/*
 * Coroutine exception handler that only writes the stack trace to the Android error log under the
 * given tag, changing no view model state.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.util.Log

class PushSettingsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable){
        // Logging is launched on the supplied scope, outside the failed coroutine.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
        }
    }
}
