package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName

/**
 * св-ва корабля
 */
data class AboutShipItem(
    @SerializedName("value") val value: String,
    @SerializedName("name") val name: String
)
