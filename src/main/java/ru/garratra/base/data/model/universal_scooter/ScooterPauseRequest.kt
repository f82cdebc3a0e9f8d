/*
 * Holds a coordinate pair as two non-null Double values, lat and lon.
 */
package ru.garratra.base.data.model.universal_scooter

data class ScooterPauseRequest(
        val lat: Double,
        val lon: Double
)
