/*
 * Request to build a route from points; filters, previous route id and restore position are all
 * nullable, and filters are a persistent list.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.Address

data class MainBuildTransportRouteRequest(
    val requestCode: String,
    val routePoints: List<Address>,
    val filters: PersistentList<FilterCategory>?,
    val previousRouteId: String?,
    val restoreRouteSearchPointPosition: Int?
)
