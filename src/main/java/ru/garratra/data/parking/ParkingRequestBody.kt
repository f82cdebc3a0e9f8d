/*
 * Request body for a parking action that names a car and a line. The duration, session, payment
 * method, means of payment and refill sum are optional.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName
import ru.garratra.base.payment.PaymentMethod

data class ParkingRequestBody(
    @SerializedName("carId")
    val carId: String,
    @SerializedName("lineId")
    val lineId: String,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("paymentMethod")
    var paymentMethod: PaymentMethod? = null,
    @SerializedName("meansOfPayment")
    var meansOfPayment: String? = null,
    @SerializedName("refillSum")
    var refillSum: Int? = null
) {

    /**
     * A refill counts only when the sum is set and positive. For example, null, 0 or -5 all give
     * false. The !! is needed because refillSum is a var, so it cannot be smart-cast.
     */
    fun hasRefillSum() = refillSum != null && refillSum!! > 0
}
