/*
 * Describes which public transport card to open as a sealed result, so a `when` over it must
 * handle both kinds: a route card keyed by path and direction, or a stop card with id and
 * position.
 */
package ru.garratra.feature__main.data.model.public_transport

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

sealed class PublicTransportCardResult {

    data class ShowRouteCard(
        val routePathId: RoutePathId,
        val directionId: DirectionId,
    ) : PublicTransportCardResult()

    data class ShowStopCard(
        val stopId: StopId,
        val coordinates: Coordinates,
    ) : PublicTransportCardResult()
}
