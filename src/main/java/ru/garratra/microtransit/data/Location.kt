/*
 * Holds a geographic coordinate pair as latitude and longitude doubles.
 */
package ru.garratra.microtransit.data

data class Location(
    val lat: Double,
    val lon: Double
)
