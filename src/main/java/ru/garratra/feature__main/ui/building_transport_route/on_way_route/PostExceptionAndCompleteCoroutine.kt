/*
 * Posts the Exception to the view model's event listener as Events.Error, then completes the
 * emitter, so the stream ends normally rather than with onError.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import io.reactivex.FlowableEmitter
import ru.garratra.base.core.base.Events

class PostExceptionAndCompleteCoroutine(
    private val viewModel: OnWayRouteCardViewModel,
    private val e: Exception,
    private val emitter: FlowableEmitter<OnWayRouteCardState>
) {
    fun run() {
        viewModel.eventListener.postValue(Events.Error(e))
        emitter.onComplete()
    }
}
