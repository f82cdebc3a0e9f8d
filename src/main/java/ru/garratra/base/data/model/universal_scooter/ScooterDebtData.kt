/*
 * Holds a scooter debt record that Gson fills from JSON keys named like each property; pan and
 * receipt may be null or missing.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName
import ru.garratra.base.payment.PaymentMethod

data class ScooterDebtData(
    @SerializedName("cost")
    val cost: Int,
    @SerializedName("paidAt")
    val paidAt: Long,
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethod,
    @SerializedName("pan")
    val pan: String?,
    @SerializedName("receipt")
    val receipt: Receipt?
)
