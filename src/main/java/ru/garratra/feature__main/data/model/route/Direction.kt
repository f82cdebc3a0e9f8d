/*
 * Pairs the from and to stop names with an immutable list of direction paths.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList

data class Direction(
    val fromStop: String,
    val toStop: String,
    val directionPaths: PersistentList<DirectionPath>,
)
