/*
 * Immutable favorite stop record with id, name, coordinates and stop type, plus its route paths in
 * an ordered persistent list.
 */
package ru.garratra.feature__main.data.model.favorite

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.data.model.stop.StopType

data class FavoriteStop(
    val id: StopId,
    val name: String,
    val coordinates: Coordinates,
    val routes: PersistentList<RoutePath>,
    val type: StopType,
)
