/*
 * Gson-mapped record of a schedule entry's cancellation flag and optional replacement Ship.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Changes(
    @SerializedName("canceled")
    val canceled: Boolean,
    @SerializedName("replacementShip")
    val replacementShip: Ship?
)
