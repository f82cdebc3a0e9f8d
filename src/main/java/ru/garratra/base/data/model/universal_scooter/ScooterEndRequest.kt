/*
 * Groups coordinates, a fine-agreement flag and a photo string into one request.
 */
package ru.garratra.base.data.model.universal_scooter

data class ScooterEndRequest(
    val lat: Double,
    val lon: Double,
    val fineAgreement: Boolean,
    val photo: String
)
