/*
 * Models the route-building card's states as a closed set of variants, so a `when` over the state
 * can cover every case. MainState carries the current request, the waypoint addresses and optional
 * filters. Its goTo methods each build a GoToAnotherCardState that pairs a
 * BuildTransportRouteResult with the request's requestCode and with the MainState that produced
 * it. SetFilters and LoadingRouteResultsFailed also hold a MainState next to their own data.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.orEmptyList
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

sealed class MainBuildingTransportRouteCardState {

    object InitRouteBuildingState : MainBuildingTransportRouteCardState()

    data class InitWayPointsSearchState(
        val history: PersistentList<SearchHistory>,
        val favoritePlaces: PersistentSet<FavoritePlace>,
    ) : MainBuildingTransportRouteCardState()

    /**
     * Filters default to null, so a loading state can be created with no filter categories.
     */
    data class Loading(
        val filters: PersistentList<FilterCategory>? = null,
    ) : MainBuildingTransportRouteCardState()

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: BuildTransportRouteResult,
        val mainState: MainState,
    ) : MainBuildingTransportRouteCardState()

    data class SetFilters(
        val filterCategories: PersistentList<FilterCategory>,
        val mainState: MainState,
    ) : MainBuildingTransportRouteCardState()

    /**
     * shouldReload defaults to true; routePoints sits here separately from the routePoints passed
     * into the goTo methods below.
     */
    data class MainState(
        val request: MainBuildTransportRouteRequest,
        val routePoints: List<Address>, // список адресов путевых точек
        val filters: PersistentList<FilterCategory>? = null,
        val shouldReload: Boolean = true,
    ) : MainBuildingTransportRouteCardState() {
        /**
         * Produces only the AddNewPoint result, with no route data, under the same requestCode as
         * the route results.
         */
        fun goToSearchState() = GoToAnotherCardState(
            requestKey = request.requestCode,
            result = BuildTransportRouteResult.AddNewPoint,
            mainState = this,
        )

        /**
         * Route points come from the caller, not from this state's routePoints, so the two lists
         * may differ; the state's filters go through orEmptyList before being placed in the
         * result.
         */
        fun goToCarRouteState(
            routeResults: List<RouteResults.RouteResultItem>,
            routePoints: List<Address>,
        ) = GoToAnotherCardState(
            requestKey = request.requestCode,
            result = BuildTransportRouteResult.CarRoute(
                routeResults = routeResults,
                routePoints = routePoints,
                filters = filters.orEmptyList(),
            ),
            mainState = this,
        )

        /**
         * exitEstimate and strict are copied into the SingleRoute result unchanged.
         */
        fun goToSingleRoute(
            routeResult: RouteResults.RouteResultItem,
            routePoints: List<Address>,
            exitEstimate: Boolean,
            strict: Boolean
        ) = GoToAnotherCardState(
            requestKey = request.requestCode,
            result = BuildTransportRouteResult.SingleRoute(
                routeResult = routeResult,
                routePoints = routePoints,
                exitEstimate = exitEstimate,
                strict = strict,
                filters = filters.orEmptyList(),
            ),
            mainState = this,
        )

        fun goToTaxiRouteState(
            taxiResults: TaxiResults,
            routePoints: List<Address>,
        ) = GoToAnotherCardState(
            requestKey = request.requestCode,
            result = BuildTransportRouteResult.TaxiRoute(
                taxiResults = taxiResults,
                routePoints = routePoints,
                filters = filters.orEmptyList(),
            ),
            mainState = this,
        )
    }

    /**
     * mainState defaults to null, so a failure can be reported with no MainState attached.
     */
    data class LoadingRouteResultsFailed(
        val isServerError: Boolean,
        val mainState: MainState? = null,
    ) : MainBuildingTransportRouteCardState()

    object Idle : MainBuildingTransportRouteCardState()
}
