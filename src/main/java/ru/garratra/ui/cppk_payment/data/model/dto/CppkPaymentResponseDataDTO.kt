/*
 * Holds a payment reply read by Gson: a transaction id, a payment form URL and a callback URL, all
 * strings.
 */
package ru.garratra.ui.cppk_payment.data.model.dto

import com.google.gson.annotations.SerializedName

data class CppkPaymentResponseDataDTO(
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("paymentFormUrl")
    val paymentFormUrl: String,
    @SerializedName("callbackUrl")
    val callbackUrl: String
)
