/*
 * Request data for ending a rent: coordinates plus a photo string.
 */
package ru.garratra.data.scooters

data class ScooterRentEndRequest(
    val lat: Double,
    val lon: Double,
    val photo: String,
)
