/*
 * Holds trip and payment choices as JSON fields of the same names; Gson by default omits null ones
 * when serializing.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName
import ru.garratra.base.payment.MicrotransitPaymentMethod

data class MicrotransitRouteBody(
    @SerializedName("tripId")
    val tripId: String?,
    @SerializedName("meansOfPayment")
    val meansOfPayment: String?,
    @SerializedName("paymentMethod")
    val paymentMethod: MicrotransitPaymentMethod?
)
