/*
 * Bundles the directions under a request key and holds the selected direction separately.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList

data class DirectionsRequest(
    val requestKey: String,
    val directions: PersistentList<Direction>,
    val selectedDirection: Direction,
)
