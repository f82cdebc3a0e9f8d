package ru.garratra.data.scooters

import com.google.gson.annotations.SerializedName

/**
 * The text read from a scooter's QR code, sent to look the scooter up.
 */
data class ScooterQRBody(
    @SerializedName("qr") val qr: String
)
