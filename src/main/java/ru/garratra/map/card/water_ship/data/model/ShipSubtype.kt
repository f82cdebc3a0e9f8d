/*
 * Gson-mapped pair of alias and name strings read from JSON.
 */
package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName

data class ShipSubtype(
    @SerializedName("alias") val alias: String,
    @SerializedName("name") val name: String
)
