/*
 * Holds two immutable lists of the same payment service type, kept apart so wallets and other
 * payment services can be offered separately.
 */
package ru.garratra.feature__transport_cards.data.model.virtual_troika.create

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.payment_service.PaymentServiceType

data class VirtualTroikaSupportedPaymentServices(
    val wallets: PersistentList<PaymentServiceType>,
    val paymentServices: PersistentList<PaymentServiceType>,
)
