/*
 * Payment details pairing a PaymentMethod with a meansOfPayment string, both required and under
 * property-named JSON keys.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

import ru.garratra.data.scooters.PaymentMethod

data class TaxiPaymentInfo(
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethod,
    @SerializedName("meansOfPayment")
    val meansOfPayment: String,
)
