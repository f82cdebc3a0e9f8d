/*
 * Holds a stop's summary: identity, name, location, transport types, routes and favourite flag,
 * with both lists persistent so they cannot be changed in place.
 */
package ru.garratra.feature__main.data.model.stop

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

data class StopShort(
    val id: StopId,
    val name: String,
    val types: PersistentList<StopTransportType>,
    val coordinates: Coordinates,
    val routeNumber: String,
    val routes: PersistentList<RoutePath>,
    val isInFavorites: Boolean,
)
