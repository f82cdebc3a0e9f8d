/*
 * Posts any Throwable to the event listener as Events.Error and then completes the emitter. The
 * stream ends without an error signal.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import io.reactivex.FlowableEmitter
import ru.garratra.base.core.base.Events

class PostThrowableAndCompleteCoroutine(
    private val viewModel: OnWayRouteCardViewModel,
    private val e: Throwable,
    private val emitter: FlowableEmitter<OnWayRouteCardState>
) {
    fun run() {
        viewModel.eventListener.postValue(Events.Error(e))
        emitter.onComplete()
    }
}
