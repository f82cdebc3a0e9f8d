package ru.garratra.base.data.model.universal_scooter

/**
 * The text read from a scooter's QR code, sent to find the scooter it names.
 */
data class ScooterQRInfoRequest(
    val qr: String,
)
