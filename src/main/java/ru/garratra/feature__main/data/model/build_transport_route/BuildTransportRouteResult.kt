/*
 * Models the outcomes of building a route: car and taxi variants carry many results, the single
 * variant carries one result with two flags, and the last two variants carry no route data.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType

/**
 * Being sealed, a when over this type can cover every subclass without an else branch.
 */
sealed class BuildTransportRouteResult {

    data class CarRoute(
        val routeResults: List<RouteResults.RouteResultItem>,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>
    ) : BuildTransportRouteResult()

    data class TaxiRoute(
        val taxiResults: TaxiResults,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>
    ) : BuildTransportRouteResult()

    data class SingleRoute(
        val routeResult: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val exitEstimate: Boolean,
        val strict: Boolean,
        val filters: List<FilterCategory>
    ) : BuildTransportRouteResult()

    data class AddFavoritePlace(
        val type: FavoritePlaceType
    ) : BuildTransportRouteResult()

    /**
     * A singleton object, since it carries no data.
     */
    object AddNewPoint : BuildTransportRouteResult()
}
