/*
 * Turns uncaught coroutine failures into error events. Installed in a coroutine context, it logs
 * the stack trace under the tag and posts Events.Error to the view model's eventListener.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.Events

/**
 * Registered under the CoroutineExceptionHandler key, so in a combined context it takes the place
 * of any other handler element.
 */
class CarSharingExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainBuildingTransportRouteViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Reporting runs as a new coroutine in scope, not in the failed coroutine's context.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            viewModel.eventListener.value = Events.Error(exception)
        }
    }
}
