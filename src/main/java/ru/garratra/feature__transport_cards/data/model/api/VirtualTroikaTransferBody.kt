/*
 * Identifies a wallet by its type and id, both required and written under the same JSON keys.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.payment_service.PaymentServiceType

data class VirtualTroikaTransferBody(
    @SerializedName("walletType")
    val walletType: PaymentServiceType,
    @SerializedName("walletId")
    val walletId: String
)
