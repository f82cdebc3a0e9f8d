/*
 * Holds a payment status with payload and samsungPayExtraTicketData strings, either of which may
 * be null.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class VirtualTroikaPaymentResult(
    @SerializedName("status")
    val status: PaymentStatus,
    @SerializedName("payload")
    val payload: String?,
    @SerializedName("samsungPayExtraTicketData")
    val samsungPayData: String?
)
