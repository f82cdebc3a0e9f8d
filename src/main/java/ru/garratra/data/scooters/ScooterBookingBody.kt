/*
 * Bundles a latitude, a longitude, an OS string and a phone model string immutably.
 */
package ru.garratra.data.scooters

data class ScooterBookingBody(
    val lat: Double,
    val lon: Double,
    val os: String,
    val phoneModel: String
)
