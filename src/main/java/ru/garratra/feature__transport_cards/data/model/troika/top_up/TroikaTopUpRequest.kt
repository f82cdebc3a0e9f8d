/*
 * A sealed hierarchy of Troika top-up requests, so a `when` expression over them must handle each
 * subtype; the unbound variants lack a TransportCardId and carry nullable products and uid.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TransportCardId

sealed class TroikaTopUpRequest {

    /**
     * Every variant exposes this, so callers can read the card number without matching the
     * subtype.
     */
    abstract val cardNumber: String

    /**
     * Price may be null here, unlike ConfirmBindPayment, where it is required.
     */
    data class Balance(
        val cardId: TransportCardId,
        override val cardNumber: String,
        val price: Price? = null,
    ) : TroikaTopUpRequest()

    data class Ticket(
        val cardId: TransportCardId,
        override val cardNumber: String,
    ) : TroikaTopUpRequest()

    data class ConfirmBindPayment(
        val cardId: TransportCardId,
        override val cardNumber: String,
        val price: Price,
    ) : TroikaTopUpRequest()

    data class UnboundTicket(
        override val cardNumber: String,
        val products: TopUpProducts?,
        val uid: String?,
    ) : TroikaTopUpRequest()

    data class UnboundBalance(
        override val cardNumber: String,
        val products: TopUpProducts?,
        val uid: String?,
    ) : TroikaTopUpRequest()
}
