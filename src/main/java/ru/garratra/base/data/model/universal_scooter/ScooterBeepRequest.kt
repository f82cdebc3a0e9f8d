/*
 * A plain latitude and longitude pair with no serialization name annotations.
 */
package ru.garratra.base.data.model.universal_scooter

data class ScooterBeepRequest(
    val lat: Double,
    val lon: Double,
)
