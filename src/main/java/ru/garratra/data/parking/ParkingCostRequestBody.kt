/*
 * Request body for Gson with a required number and optional price, line, payment and refill
 * fields. The payment fields are vars, so they can be set after the object is built.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

import ru.garratra.base.payment.PaymentMethod

data class ParkingCostRequestBody(
    @SerializedName("number") val number: String,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("lineId") val lineId: String? = null,
    @SerializedName("paymentMethod") var paymentMethod: PaymentMethod? = null,
    @SerializedName("meansOfPayment") var meansOfPayment: String? = null,
    @SerializedName("refillSum") var refillSum: Int? = null
) {

    /**
     * True only for a positive refillSum; null, 0 and negative values give false.
     */
    fun hasRefillSum() = refillSum != null && refillSum!! > 0

}
