/*
 * Booking body that Gson maps to JSON, holding the offer id, coordinates and email. paymentInfo
 * and approved may be null, and paymentInfo reuses ScooterRentRequest's nested type.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterBookBody(
    @SerializedName("priceOfferId")
    val priceOfferId: String,

    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lon: Double,

    @SerializedName("paymentInfo")
    val paymentInfo: ScooterRentRequest.ScooterPaymentInfo?,

    @SerializedName("email")
    val email: String,

    @SerializedName("approved")
    val approved: Boolean?,
)
