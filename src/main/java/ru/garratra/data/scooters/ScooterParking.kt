/*
 * Pairs a parking address with an integer distance, carried as BaseData.
 */
package ru.garratra.data.scooters

import ru.garratra.base.data.BaseData

data class ScooterParking(
    val address: String,
    val distance: Int
) : BaseData()
