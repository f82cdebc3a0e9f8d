/*
 * Closed set of payment choices: two singleton options, a payment service picked by its type, and
 * a saved bank card identified by id and pan.
 */
package ru.garratra.feature__transport_cards.data.model.payment_method

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.feature__transport_cards.data.model.BankCardId

sealed class PaymentMethod {
    object Sber : PaymentMethod()

    data class PaymentService(val type: PaymentServiceType) : PaymentMethod()

    data class Card(val cardId: BankCardId, val pan: String) : PaymentMethod()

    object NewCard : PaymentMethod()
}
