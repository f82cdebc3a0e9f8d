/*
 * Request body linking a car and an offer to a policy version and payment details, with
 * versionPrice defaulting to null.
 */
package ru.garratra.map.card.carsharing.data.model

data class CarsharingRideBody(
    val carId: String,
    val offerId: String,
    val policyVersion: String,
    val versionPrice: String?=null,
    val paymentInfo: PaymentInfo
){
    /**
     * The payment method is a plain String here, not the PaymentMethod type that CarsharingOffer
     * uses.
     */
    data class PaymentInfo(
        val meansOfPayment: String,
        val paymentMethod: String
    )
}
