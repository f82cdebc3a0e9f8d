/*
 * Gson model for a ship's required type: an alias and a name.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class ShipType(
    @SerializedName("alias") val alias: String,
    @SerializedName("name") val name: String
)
