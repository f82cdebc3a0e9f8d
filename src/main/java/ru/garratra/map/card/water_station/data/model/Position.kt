/*
 * Gson-mapped position of a schedule entry, holding only a nullable shoulder string.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("shoulder")
    val shoulder: String?
)
