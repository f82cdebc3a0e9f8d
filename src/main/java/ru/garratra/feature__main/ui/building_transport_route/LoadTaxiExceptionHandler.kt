/*
 * Acts as a coroutine exception handler for the taxi load. It logs the stack trace, publishes the
 * failure to the view model as an `Events.Error`, and clears `isRouteLoading`.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.Events

internal class LoadTaxiExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: MainBuildingTransportRouteViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The work is done in a new coroutine in the given scope, so these updates run in that
        // scope's context rather than in the failed coroutine.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            model.eventListener.value = Events.Error(exception)
            model.isRouteLoading = false
        }
    }
}
