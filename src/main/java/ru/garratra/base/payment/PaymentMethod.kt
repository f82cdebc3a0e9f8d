/*
 * Lists the payment methods, and each serializes through Gson under its own name.
 */
package ru.garratra.base.payment

import com.google.gson.annotations.SerializedName

enum class PaymentMethod {
    @SerializedName("GooglePay")
    GooglePay,
    @SerializedName("Card")
    Card,
    @SerializedName("Fake")
    Fake
}
