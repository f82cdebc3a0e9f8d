/*
 * Gson request body pairing origin and destination points with an optional tariff and service and
 * the chosen payment details, under property-named JSON keys.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiCreateWebViewBody(
    @SerializedName("origin")
    val origin: TaxiLocation,
    @SerializedName("destination")
    val destination: TaxiLocation,
    @SerializedName("tariff")
    val tariff: String?,
    @SerializedName("service")
    val service: String?,
    @SerializedName("paymentInfo")
    val paymentInfo: TaxiPaymentInfo,
)
