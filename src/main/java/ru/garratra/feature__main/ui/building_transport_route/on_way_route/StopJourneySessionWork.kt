/*
 * Stops a journey session for the on-way route card and turns the outcome into stream events. run
 * asks the view model's repository to stop the session and posts the returned session to the view
 * model's LiveData. It then emits a state that moves to another card, on the main dispatcher. Any
 * exception instead goes to the view model as an error, and the stream is completed.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopJourneySessionWork(
    private val viewModel: OnWayRouteCardViewModel,
    private val action: OnWayRouteCardAction.StopJourneySession,
    private val state: OnWayRouteCardState.MainState,
    private val emitter: FlowableEmitter<OnWayRouteCardState>
) {
    suspend fun run() {
        // getOrThrow turns a failed repository result into an exception, so both kinds of failure
        // reach the same catch.
        try {
            // Without an explicit session id the current route result's id is used
            val journeySession = viewModel._journeyRepository.stopJourneySession(
                action.sessionId ?: state.request.routeResult!!.id
            ).getOrThrow()
            // postValue is used because this line may still run off the main thread.
            viewModel._journeySession.postValue(journeySession)
            val nextState = OnWayRouteCardState.MainState(state.request).goToAnotherCardState()
            withContext(Dispatchers.Main) {
                nextState.showGoToAnotherCardState(emitter)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.showActionError(viewModel, emitter)
            }
        }
    }
}

/**
 * Emits this state and completes the stream.
 */
internal fun OnWayRouteCardState.GoToAnotherCardState.showGoToAnotherCardState(
    emitter: FlowableEmitter<OnWayRouteCardState>
) = EmitNewStateCoroutine(emitter, this).run()

/**
 * Posts this error as an event and completes the stream.
 */
internal fun Exception.showActionError(
    viewModel: OnWayRouteCardViewModel,
    emitter: FlowableEmitter<OnWayRouteCardState>
) = PostExceptionAndCompleteCoroutine(viewModel, this, emitter).run()
