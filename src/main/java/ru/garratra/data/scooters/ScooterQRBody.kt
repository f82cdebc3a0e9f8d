package ru.garratra.data.scooters

/**
 * Body of the scooter lookup by QR: the scanned text as it is.
 */
data class ScooterQRBody(
    val qrCode: String
)
