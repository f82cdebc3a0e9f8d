/*
 * Holds the six string fields of an Aeroexpress payment request, which Gson writes as JSON under
 * each field's SerializedName key.
 */
package ru.garratra.ui.aeroexpress.data.model.dto

import com.google.gson.annotations.SerializedName

data class AeroexpressPaymentRequestBody(
    @SerializedName("date")
    val date: String,
    @SerializedName("fareId")
    val fareId: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("to")
    val to: String,
    @SerializedName("paymentMethod")
    val paymentMethod: String,
    @SerializedName("meansOfPayment")
    val meansOfPayment: String,
)
