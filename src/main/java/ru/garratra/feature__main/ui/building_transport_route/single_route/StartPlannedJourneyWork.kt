/*
 * Starts a journey session for the request's route result and passes the new session to
 * canBuildRoute.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.journey.JourneySession

internal class StartPlannedJourneyWork(
    private val viewModel: SingleRouteCardViewModel,
    private val request: SingleBuildTransportRouteRequest,
    private val canBuildRoute: (journeySession: JourneySession?) -> Unit
) {
    /**
     * Стартует сессию поездки по маршруту запроса и передаёт созданную сессию дальше.
     */
    suspend fun run() {
        val routeResultId = request.routeResult.id

        // canBuildRoute is reached only if getOrThrow returns. A failed start escapes run as an
        // exception, and the callback is not called.
        canBuildRoute(
            viewModel._journeyRepository.startJourneySession(routeResultId).getOrThrow()
        )
    }
}
