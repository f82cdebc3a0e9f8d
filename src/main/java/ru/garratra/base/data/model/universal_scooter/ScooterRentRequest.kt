/*
 * Bundles what starting a scooter rent needs: position, insurance choice, payment details, chosen
 * price offer id and email.
 */
package ru.garratra.base.data.model.universal_scooter

import ru.garratra.base.payment.PaymentMethod

data class ScooterRentRequest(
    val lat: Double,
    val lon: Double,
    val withInsurance: Boolean,
    val paymentInfo: ScooterPaymentInfo,
    val priceOfferId: String,
    val email: String,
) {
    /**
     * Pairs the payment method with its means-of-payment string.
     */
    data class ScooterPaymentInfo(
        val paymentMethod: PaymentMethod,
        val meansOfPayment: String,
    )
}
