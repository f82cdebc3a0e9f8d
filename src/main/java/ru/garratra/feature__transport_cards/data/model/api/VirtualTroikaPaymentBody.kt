/*
 * Maps payment fields onto JSON keys that differ from their Kotlin names: ticketId becomes
 * productId, price becomes paymentSum, and cardId becomes linkedBankCardId.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod

/**
 * cardId and paymentToken default to null, so callers may leave them out; ticketId, price,
 * paymentType, walletType and walletId have no default and must always be given.
 */
data class VirtualTroikaPaymentBody(
    @SerializedName("productId")
    val ticketId: TicketId,
    @SerializedName("paymentSum")
    val price: Price,
    @SerializedName("linkedBankCardId")
    val cardId: BankCardId? = null,
    @SerializedName("paymentType")
    val paymentType: PaymentMethod,
    @SerializedName("walletType")
    val walletType: PaymentServiceType,
    @SerializedName("walletId")
    val walletId: String,
    @SerializedName("paymentToken")
    val paymentToken: String? = null
)
