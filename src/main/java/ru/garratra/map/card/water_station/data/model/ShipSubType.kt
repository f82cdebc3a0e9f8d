/*
 * Gson model pairing a subtype alias, which Ship.isElectroShip checks, with a name.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class ShipSubType(
    @SerializedName("alias") val alias: String,
    @SerializedName("name") val name: String
)
