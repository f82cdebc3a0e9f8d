/*
 * A Gson model of one payment card entry; every field is a nullable String, so an absent JSON key
 * leaves that field null.
 */
package ru.garratra.base.payment

import com.google.gson.annotations.SerializedName

data class PaymentItem(
    @SerializedName("id") val id: String?,
    @SerializedName("expDate") val expDate: String?,
    @SerializedName("cardHolder") val cardHolder: String?,
    @SerializedName("pan") val pan: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("typeIcon") val typeIcon: String?
)
