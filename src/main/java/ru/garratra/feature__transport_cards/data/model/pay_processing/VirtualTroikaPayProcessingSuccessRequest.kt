/*
 * Groups the required payload, optional samsungPayData and wallet type for a successful virtual
 * payment.
 */
package ru.garratra.feature__transport_cards.data.model.pay_processing

import ru.garratra.base.data.model.payment_service.PaymentServiceType

data class VirtualTroikaPayProcessingSuccessRequest(
    val payload: String,
    val samsungPayData: String?,
    val walletType: PaymentServiceType
)
