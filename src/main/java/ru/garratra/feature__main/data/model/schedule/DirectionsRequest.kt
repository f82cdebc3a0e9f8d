/*
 * Pairs the directions listed under a request key with the selected one.
 */
package ru.garratra.feature__main.data.model.schedule

import kotlinx.collections.immutable.PersistentList

data class DirectionsRequest(
    val requestKey: String,
    val directions: PersistentList<Direction>,
    val selectedDirection: Direction,
)
