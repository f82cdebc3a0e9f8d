/*
 * Bundles one route result with its points, the exitEstimate and strict flags, and its filter
 * categories into one value. Every field is required and has no default.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

data class RestoreSingleRouteProxy(
    val routeResult: RouteResults.RouteResultItem,
    val routePoints: List<Address>,
    val exitEstimate: Boolean,
    val strict: Boolean,
    val filters: List<FilterCategory>,
)
