/*
 * Wraps a PaymentMethod together with the action taken on it, either selecting it or deleting it.
 */
package ru.garratra.feature__transport_cards.data.model.payment_method

sealed class PaymentMethodResult {
    data class SelectPaymentMethod(val paymentMethod: PaymentMethod) : PaymentMethodResult()

    data class DeletePaymentMethod(val paymentMethod: PaymentMethod) : PaymentMethodResult()
}
