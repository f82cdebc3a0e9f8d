/*
 * Emits one GoToAnotherCardState and then completes the emitter, so that state is the stream's
 * last item.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import io.reactivex.FlowableEmitter

class EmitNewStateCoroutine(
    private val emitter: FlowableEmitter<OnWayRouteCardState>,
    private val newState: OnWayRouteCardState.GoToAnotherCardState
) {

    fun run() {
        emitter.onNext(newState)
        emitter.onComplete()
    }

}
