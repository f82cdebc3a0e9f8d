/*
 * Immutable value describing a route card request for one route path.
 */
package ru.garratra.feature__main.data.model.route

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates

/**
 * Data class equality covers every field, including requestKey, so two requests with different
 * keys never compare equal.
 */
data class RouteCardRequest(
    val requestKey: String,
    val routePathId: RoutePathId,
    val stopId: StopId?,
    val stopCoordinates: Coordinates?,
    val directionId: DirectionId?,
    val mode: MainStopRouteMode,
    val isReversed: Boolean,
)
