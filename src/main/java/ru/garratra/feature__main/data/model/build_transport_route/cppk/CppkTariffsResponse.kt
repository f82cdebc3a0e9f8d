/*
 * Gson model of a tariff response with separate one-way and round-trip fare lists plus a sale
 * flag; OneWay and RoundTrip carry identical fields but stay distinct types.
 */
package ru.garratra.feature__main.data.model.build_transport_route.cppk

import com.google.gson.annotations.SerializedName

/**
 * When the JSON has no sale key, sale stays false, either from the default or from Gson's zero
 * value.
 */
data class CppkTariffsResponse(
    @SerializedName("oneWay")
    val oneWay: List<OneWay>,
    @SerializedName("roundTrip")
    val roundTrip: List<RoundTrip>,
    @SerializedName("sale")
    val sale: Boolean = false
) {
    data class OneWay(
        @SerializedName("fareId")
        val fareId: String,
        @SerializedName("farePlan")
        val farePlan: String,
        @SerializedName("price")
        val price: Float,
        @SerializedName("ticketType")
        val ticketType: String
    )

    data class RoundTrip(
        @SerializedName("fareId")
        val fareId: String,
        @SerializedName("farePlan")
        val farePlan: String,
        @SerializedName("price")
        val price: Float,
        @SerializedName("ticketType")
        val ticketType: String
    )
}
