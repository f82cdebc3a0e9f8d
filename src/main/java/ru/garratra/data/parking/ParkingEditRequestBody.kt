/*
 * Gson request body with required car and line ids and optional payment method, means of payment
 * and refill sum. All fields default to null.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

import ru.garratra.base.payment.PaymentMethod

data class ParkingEditRequestBody(
    @SerializedName("carId") val carId: String,
    @SerializedName("lineId") val lineId: String,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethod? = null,
    @SerializedName("meansOfPayment") val meansOfPayment: String? = null,
    @SerializedName("refillSum") val refillSum: Int? = null
)
