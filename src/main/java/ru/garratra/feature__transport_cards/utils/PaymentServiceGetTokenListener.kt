/*
 * Callback that receives a payment token string together with its payment service type.
 */
package ru.garratra.feature__transport_cards.utils

import ru.garratra.base.data.model.payment_service.PaymentServiceType

interface PaymentServiceGetTokenListener {
    fun onGetToken(paymentServiceType: PaymentServiceType, paymentToken: String)
}
