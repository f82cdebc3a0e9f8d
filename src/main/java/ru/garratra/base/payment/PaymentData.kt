/*
 * A Gson wrapper for a nullable list of payment items under "items".
 */
package ru.garratra.base.payment

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("items") val items: List<PaymentItem>?
)
