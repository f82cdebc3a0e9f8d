/*
 * Models the add-point route card as idle, as showing a request, or as leaving for another card
 * with a result. Each leaving state is built by MainState from its request code. That state keeps
 * MainState itself as mainState, so the screen can fall back to the request it came from.
 */
package ru.garratra.feature__main.ui.building_transport_route.add_point

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteResult

sealed class AddPointRouteCardState {

    object Idle : AddPointRouteCardState()

    data class MainState(val request: AddPointRouteRequest): AddPointRouteCardState() {
        fun restoreOnWay(): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestCode,
                result = AddPointRouteResult.RestoreOnWay(request.routeId),
                mainState = this
            )
        }

        /**
         * Unlike restoreOnWay, this sends an empty route id instead of request.routeId.
         */
        fun goToAnotherCardState(): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestCode,
                result = AddPointRouteResult.RestoreOnWay(""),
                mainState = this
            )
        }

        /**
         * Combines the points supplied by the caller with the route id and current step taken from
         * the request.
         */
        fun restoreBuildingRoute(routePoints: List<Address>): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestCode,
                result = AddPointRouteResult.SetMainBuildTransportRoute(
                    routePoints,
                    request.routeId,
                    request.currentStep
                ),
                mainState = this
            )
        }
    }

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: AddPointRouteResult,
        val mainState: MainState
    ): AddPointRouteCardState()
}
