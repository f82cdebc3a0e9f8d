/*
 * Carries an approximate charging cost as a single Double value.
 */
package ru.garratra.feature__main.data.model.electric_station

data class ChargingApproximateCost(
    val cost: Double
)
