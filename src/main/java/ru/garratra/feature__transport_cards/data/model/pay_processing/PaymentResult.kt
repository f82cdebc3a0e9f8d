/*
 * Models a payment outcome for each card kind, each exposing a status; VirtualTroika's payload is
 * nullable here, unlike in SuccessVirtualTroika.
 */
package ru.garratra.feature__transport_cards.data.model.pay_processing

import ru.garratra.feature__transport_cards.data.model.api.PaymentStatus

sealed class PaymentResult {
    abstract val status: PaymentStatus

    data class Troika(
        override val status: PaymentStatus
    ) : PaymentResult()

    data class VirtualTroika(
        val payload: String?,
        val samsungPayData: String?,
        override val status: PaymentStatus
    ) : PaymentResult()
}
