/*
 * Coroutine exception handler for session starts: each uncaught exception goes to
 * StartSessionErrorLogger together with the view model and request given at construction.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest

/**
 * The view model and request are held here so that the logger receives the request of the start
 * attempt that failed.
 */
class StartSessionExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: OnWayRouteCardViewModel,
    private val request: OnWayRouteRequest
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logging runs in its own coroutine on the supplied scope, so this call returns at once.
        scope.launch {
            StartSessionErrorLogger(tag, exception, viewModel, request).execute()
        }
    }
}
