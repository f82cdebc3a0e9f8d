/*
 * Immutable route drawing data: path ids, polyline strings, stops and route type.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Coordinates

/**
 * reversePolyline and selectedStopCoordinates are nullable, while directPolyline is always
 * required.
 */
data class RoutePolyline(
    val routePathIds: PersistentList<RoutePathId>,
    val directPolyline: String,
    val stops: PersistentList<Stop>,
    val reversePolyline: String?,
    val routeType: RouteType,
    val selectedStopCoordinates: Coordinates?,
    val isPublicTransport: Boolean,
)
