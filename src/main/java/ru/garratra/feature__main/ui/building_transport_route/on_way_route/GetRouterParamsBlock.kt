/*
 * Fetches router parameters and writes their waypoint limit into shared card state; execute
 * assigns that field on both success and a failed request.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardStorageState

class GetRouterParamsBlock(
    private val viewModel: OnWayRouteCardViewModel
) {
    suspend fun execute() {
        viewModel._routeRepository.getRouterParams()
            .onSuccess { 
                MainBuildingTransportRouteCardStorageState.maxWayPoints = it.maxWaypoints 
            }
            .onFailure {
                // A failed request stores the fixed value 2.
                MainBuildingTransportRouteCardStorageState.maxWayPoints = 2
            }
    }
}
