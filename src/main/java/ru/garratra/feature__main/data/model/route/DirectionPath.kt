/*
 * Holds one path of a direction: its id, a polyline string and an immutable stop list.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.DirectionId

data class DirectionPath(
    val id: DirectionId,
    val polyline: String,
    val stops: PersistentList<Stop>,
)
