/*
 * Stops a journey session and picks the card's next state. On success it sets InitUiAfterCancel
 * for a planned journey, or GoToStartSession otherwise. On failure it posts Events.Error. Both
 * paths finish on the main dispatcher and complete the emitter.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.Events

internal class StopJourneySessionWork(
    private val viewModel: SingleRouteCardViewModel,
    private val action: SingleRouteCardAction,
    private val emitter: FlowableEmitter<Unit>
) {
    /**
     * По действию [SingleRouteCardAction.StopJourneySession] выполняет остановку сессии.
     */
    suspend fun run() {
        try {
            // If action is not StopJourneySession, the cast throws ClassCastException, and the
            // catch below reports it as an error event.
            viewModel._journeyRepository.stopJourneySession((action as SingleRouteCardAction.StopJourneySession).sessionId)
                .getOrThrow()
            val successState =
                if ((action as SingleRouteCardAction.StopJourneySession).isPlannedJourney) {
                    SingleRouteCardState.InitUiAfterCancel
                }
                else {
                    SingleRouteCardState.GoToStartSession
                }
            withContext(Dispatchers.Main) {
                viewModel.mutableState.value = successState
                emitter.onComplete()
            }
        } catch (throwable: Exception) {
            withContext(Dispatchers.Main) {
                viewModel.eventListener.postValue(Events.Error(throwable))
                emitter.onComplete()
            }
        }
    }
}
