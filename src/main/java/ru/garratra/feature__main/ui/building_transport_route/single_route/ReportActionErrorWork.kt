/*
 * Posts the failure as Events.Error on the view model's event listener, then completes the emitter
 * so the action stream finishes.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import io.reactivex.FlowableEmitter
import ru.garratra.base.core.base.Events

internal class ReportActionErrorWork(
    private val viewModel: SingleRouteCardViewModel,
    private val error: Throwable,
    private val emitter: FlowableEmitter<Unit>
) {
    suspend fun run() {
        viewModel.eventListener.postValue(Events.Error(error))
        emitter.onComplete()
    }
}
