/*
 * Debt payment request body; Gson serializes its fields as card_id and user_email.
 */
package ru.garratra.feature__electric_station.data.model.debt

import com.google.gson.annotations.SerializedName

data class ElectricStationDebtPayRequest(
    @SerializedName("card_id")
    val cardId: String,
    @SerializedName("user_email")
    val userEmail: String,
)
