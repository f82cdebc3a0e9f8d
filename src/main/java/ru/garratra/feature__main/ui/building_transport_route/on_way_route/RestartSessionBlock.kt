/*
 * Restarts a journey session by stopping the given session and then starting a new one for the
 * route and request.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest

class RestartSessionBlock(
    private val viewModel: OnWayRouteCardViewModel,
    private val sessionId: String,
    private val routeId: String,
    private val request: OnWayRouteRequest
) {
    suspend fun execute() {
        viewModel._journeyRepository.stopJourneySession(sessionId)
            .getOrThrow()
        viewModel.startSession(routeId, request)
    }
}
