/*
 * Holds a route name, station ids, ticket count and price, all as strings, under Gson keys that
 * repeat the property names.
 */
package ru.garratra.ui.cppk_payment.data.model.bundlerModels

import com.google.gson.annotations.SerializedName

data class CppkCheckInputBundlerModel(
    @SerializedName("routeName") val routeName: String,
    @SerializedName("fromId") val fromId: String,
    @SerializedName("toId") val toId: String,
    @SerializedName("ticketCnt") val ticketCnt: String,
    @SerializedName("ticketPrice") val ticketPrice: String
)
