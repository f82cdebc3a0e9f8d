/*
 * Microtransit payment methods; each SerializedName equals its constant name, so Gson maps them by
 * name.
 */
package ru.garratra.base.payment

import com.google.gson.annotations.SerializedName

enum class MicrotransitPaymentMethod {
    @SerializedName("GooglePay")
    GooglePay,
    @SerializedName("Card")
    Card,
    @SerializedName("SocialCard")
    SocialCard,
    @SerializedName("Fake")
    Fake
}
