/*
 * Bundles a latitude, a longitude and a QR code string as one immutable value.
 */
package ru.garratra.data.scooters

data class ScooterActivateBody(
    val lat: Double,
    val lon: Double,
    val qrCode: String
)
