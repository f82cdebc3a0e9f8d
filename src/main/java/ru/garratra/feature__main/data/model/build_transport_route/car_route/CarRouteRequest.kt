/*
 * Bundles the inputs of a car route request: a request code, earlier route results, the route's
 * stop points and the chosen filter categories.
 */
package ru.garratra.feature__main.data.model.build_transport_route.car_route

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

/**
 * As a data class, its equality and copy() cover all four fields, and the lists are compared
 * element by element.
 */
data class CarRouteRequest(
    val requestCode: String,
    val routeResults: List<RouteResults.RouteResultItem>,
    val routePoints: List<Address>,
    val filters: List<FilterCategory>
)
