/*
 * Request body for a Troika payment, serialized by Gson under the annotated keys; cardId goes out
 * as linkedCardId and email as fiscalizationEmail.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import ru.garratra.core.email.Email
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType

/**
 * A plain class, so it has no generated equals or copy. The card and payment-source fields default
 * to null, so callers set only the ones they use through named arguments. saleType, ticketId,
 * paymentType and paymentSum must always be given, and email has no default, so it must be passed
 * even when it is null.
 */
class TroikaPaymentBody(
    @SerializedName("sessionId")
    val sessionId: String? = null,

    @SerializedName("linkedCardId")
    val cardId: TransportCardId? = null,

    @SerializedName("cardNumber")
    val cardNumber: String? = null,

    @SerializedName("uid")
    val uid: String? = null,

    @SerializedName("saleType")
    val saleType: SaleType,

    @SerializedName("ticketId")
    val ticketId: TicketId,

    @SerializedName("paymentType")
    val paymentType: PaymentMethod,

    @SerializedName("paymentToken")
    val paymentToken: String? = null,

    @SerializedName("linkedBankCardId")
    val linkedBankCardId: BankCardId? = null,

    @SerializedName("paymentSum")
    val paymentSum: Price,

    @SerializedName("fiscalizationEmail")
    val email: Email?
)
