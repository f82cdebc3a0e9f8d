/*
 * Carries the four strings of a payment request, which Gson writes under the keys date, fareId,
 * from and to.
 */
package ru.garratra.ui.cppk_payment.data.model.dto

import com.google.gson.annotations.SerializedName

data class CppkPaymentRequestBody(
    @SerializedName("date")
    val date: String,
    @SerializedName("fareId")
    val fareId: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("to")
    val to: String
)
