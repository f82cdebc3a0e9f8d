/*
 * Gson-mapped entry holding a value string and its icon string.
 */
package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName

data class ForPassengerItem(
    @SerializedName("value") val value: String,
    @SerializedName("icon") val icon: String
)
