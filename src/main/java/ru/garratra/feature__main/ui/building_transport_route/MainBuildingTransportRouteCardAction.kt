/*
 * Defines the closed set of actions for the transport route card as a sealed hierarchy of
 * BaseAction, so a when over it can cover every case exhaustively. Actions with no payload are
 * singleton objects, and the rest are data classes whose fields carry route results, filters,
 * route addresses or a state to return to.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

sealed class MainBuildingTransportRouteCardAction : BaseAction {
    object AddAddressClick : MainBuildingTransportRouteCardAction()

    object SetupRouteBuilding : MainBuildingTransportRouteCardAction()

    /**
     * The filters list is nullable, so null is a separate case from an empty list.
     */
    data class LoadRoutes(val filters: PersistentList<FilterCategory>?) : MainBuildingTransportRouteCardAction()

    object SetupWayPoints : MainBuildingTransportRouteCardAction()

    data class BackToMainState(val mainState: MainBuildingTransportRouteCardState.MainState) : MainBuildingTransportRouteCardAction()

    data class SingleRouteClick(
        val routeResult: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val exitEstimate: Boolean,
    ) : MainBuildingTransportRouteCardAction()

    data class SetupFilters(val categories: PersistentList<FilterCategory>) : MainBuildingTransportRouteCardAction()

    /**
     * Car results arrive as a list of route items, whereas a taxi click carries a single
     * TaxiResults value.
     */
    data class CarRouteClick(val carResults: List<RouteResults.RouteResultItem>, val routePoints: List<Address>) : MainBuildingTransportRouteCardAction()

    data class TaxiRouteClick(val taxiResults: TaxiResults, val routePoints: List<Address>) : MainBuildingTransportRouteCardAction()
}
