/*
 * Gson-mapped type with alias and name; every WaterShipData requires one.
 */
package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName

data class ShipType(
    @SerializedName("alias") val alias: String,
    @SerializedName("name") val name: String
)
