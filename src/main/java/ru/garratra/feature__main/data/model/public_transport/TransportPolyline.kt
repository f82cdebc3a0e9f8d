/*
 * Holds a transit route's polyline string together with its stop coordinates and the type of route
 * it belongs to.
 */
package ru.garratra.feature__main.data.model.public_transport

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.route.RouteType

internal data class TransportPolyline(
    val directPolyline: String,
    val stopCoordinates: PersistentList<Coordinates>,
    val routeType: RouteType
)
