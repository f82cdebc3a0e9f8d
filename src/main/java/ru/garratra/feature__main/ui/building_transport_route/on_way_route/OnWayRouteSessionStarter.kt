/*
 * Starts a journey session for the given route: signals loading, obtains the session from the view
 * model's repository, publishes it, then switches the card to its main state carrying the request.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.base.core.base.Events
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest

internal class OnWayRouteSessionStarter(
    private val model: OnWayRouteCardViewModel,
    private val routeId: String,
    private val request: OnWayRouteRequest,
) {

    suspend fun start() {
        model.eventListener.postValue(Events.Loading)

        // If the result holds a failure, it is thrown here, so neither the session nor the main
        // state is set and the exception reaches the caller.
        val session = model._journeyRepository.startJourneySession(routeId).getOrThrow()
        model._journeySession.postValue(session)

        model.mutableState.value = OnWayRouteCardState.MainState(request)
    }
}
