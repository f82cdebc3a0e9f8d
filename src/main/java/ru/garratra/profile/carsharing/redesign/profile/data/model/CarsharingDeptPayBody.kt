/*
 * Request body for paying debts: the ids to pay in "payments", plus paymentInfo pairing a
 * means-of-payment string with a payment method.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

import com.google.gson.annotations.SerializedName

data class CarsharingDeptPayBody(
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfo,
    @SerializedName("payments")
    val payments: List<String>
) {
    data class PaymentInfo(
        @SerializedName("meansOfPayment")
        val meansOfPayment: String,
        @SerializedName("paymentMethod")
        val paymentMethod: CarsharingPaymentMethod,
    )

    enum class CarsharingPaymentMethod {
        @SerializedName("GooglePay")
        GooglePay,
        @SerializedName("Card")
        Card,
        @SerializedName("Fake")
        Fake
    }
}
