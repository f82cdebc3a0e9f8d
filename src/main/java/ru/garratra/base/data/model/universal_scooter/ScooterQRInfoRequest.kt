package ru.garratra.base.data.model.universal_scooter

/**
 * Тело запроса данных самоката по QR: отсканированная строка как есть.
 */
data class ScooterQRInfoRequest(
    val qrInfo: String,
)
