/*
 * Holds an immutable favourite bike stop with its location and its counts of free bikes and free
 * slots.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.base.data.model.BikeStopId
import ru.garratra.core.Coordinates

data class FavoriteBikeStop(
    val id: BikeStopId,
    val coordinates: Coordinates,
    val number: String,
    val address: String,
    val availableBikesCount: Int,
    val availableSlotsCount: Int,
)
