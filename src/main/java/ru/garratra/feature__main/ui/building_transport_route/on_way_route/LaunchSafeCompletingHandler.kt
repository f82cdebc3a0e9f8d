/*
 * Handles an uncaught coroutine failure by starting a fresh coroutine in the given scope. That
 * coroutine logs the stack trace, shows the error through the view model on the main dispatcher,
 * and then ends the Flowable stream.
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

class LaunchSafeCompletingHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val emitter: FlowableEmitter<*>,
    private val viewModel: OnWayRouteCardViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    // Logs and reports the failure, then completes the emitter
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            withContext(Dispatchers.Main) {
                viewModel.showLaunchError(exception)
            }
            // This runs only after the main-thread error display has returned, so subscribers see
            // completion only after the error has been shown.
            emitter.onComplete()
        }
    }
}
