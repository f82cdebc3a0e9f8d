/*
 * Starts a journey session for an InitLoadingSession action, publishes the returned session, then
 * switches the card to its main state.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

class JourneySessionStarter(
    private val viewModel: OnWayRouteCardViewModel,
    private val action: OnWayRouteCardAction
) {
    suspend fun start() {
        val id =
            (action as OnWayRouteCardAction.InitLoadingSession).request.routeResult?.id
                ?: action.request.routeId!!
        // getOrThrow rethrows a failed start, so neither the session nor the main state is set.
        val currentState = viewModel._journeyRepository.startJourneySession(id).getOrThrow()
        viewModel._journeySession.postValue(currentState)
        viewModel.mutableState.value = OnWayRouteCardState.MainState(action.request)
    }

}
