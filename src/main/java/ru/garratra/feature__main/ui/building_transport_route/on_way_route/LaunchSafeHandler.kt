/*
 * Handles an uncaught coroutine failure in the same way as the completing variant, but never
 * completes the emitter itself. Instead, the emitter is handed, together with the exception, to
 * the view model's error display on the main dispatcher.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log

import io.reactivex.FlowableEmitter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchSafeHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: OnWayRouteCardViewModel,
    private val emitter: FlowableEmitter<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Logs the failure and reports it on the main thread from a new coroutine
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The work is launched in the held scope rather than run inline, so handleException
        // returns at once.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                viewModel.showLaunchError(exception, emitter)
            }
        }
    }
}
