/*
 * Unlike the payment result, payload here is non-null, while samsungPayExtraTicketData may still
 * be absent.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class VirtualTroikaTransferResult(
    @SerializedName("payload")
    val payload: String,
    @SerializedName("samsungPayExtraTicketData")
    val samsungPayData: String?
)
