/*
 * Bundles one route-building request: a request code, one route result, the route's address
 * points, two flags and filter categories.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import ru.garratra.base.data.model.Address

data class SingleBuildTransportRouteRequest(
    val requestCode: String,
    val routeResult: RouteResults.RouteResultItem,
    val routePoints : List<Address>,
    val exitEstimate: Boolean,
    val strict: Boolean,
    val filters: List<FilterCategory>
)
