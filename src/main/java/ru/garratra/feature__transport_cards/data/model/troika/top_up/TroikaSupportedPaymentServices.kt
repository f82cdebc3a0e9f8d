/*
 * Pairs an immutable list of payment service types for Troika top-up with one separate enabled
 * flag, read together as one value.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.payment_service.PaymentServiceType

data class TroikaSupportedPaymentServices(
    val paymentServices: PersistentList<PaymentServiceType>,
    val isSberOnlineEnabled: Boolean,
)
