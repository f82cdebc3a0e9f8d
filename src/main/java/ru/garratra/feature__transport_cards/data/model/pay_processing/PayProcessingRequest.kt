/*
 * Describes a payment-processing request as a closed set of two variants that share a session id
 * and an optional URI; Troika adds a bound flag, VirtualTroika a wallet type.
 */
package ru.garratra.feature__transport_cards.data.model.pay_processing

import android.net.Uri

import ru.garratra.base.data.model.payment_service.PaymentServiceType

sealed class PayProcessingRequest {

    abstract val sessionId: String
    abstract val url: Uri?

    data class Troika(
        override val sessionId: String,
        override val url: Uri?,
        val isBound: Boolean
    ) : PayProcessingRequest()

    data class VirtualTroika(
        val walletType: PaymentServiceType,
        override val sessionId: String,
        override val url: Uri?
    ) : PayProcessingRequest()
}
