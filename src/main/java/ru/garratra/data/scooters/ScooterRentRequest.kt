/*
 * Carries a scooter rent request: position, insurance choice, and payment method plus means of
 * payment.
 */
package ru.garratra.data.scooters

data class ScooterRentRequest(
    val lat: Double,
    val lon: Double,
    val withInsurance: Boolean,
    val paymentInfo: ScooterPaymentInfo,
) {

    data class ScooterPaymentInfo(
        val paymentMethod: PaymentMethod,
        val meansOfPayment: String,
    )
}
