/*
 * Wraps the single status string that Gson reads from a payment status reply.
 */
package ru.garratra.ui.cppk_payment.data.model.dto

import com.google.gson.annotations.SerializedName

data class CppkPaymentStatusResponseDTO(
    @SerializedName("status")
    val status: String
)
