/*
 * Gson-mapped relative times, where arrival is read as a string but departure as an integer.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class RelativeScheduleTime(
    @SerializedName("arrival")
    val arrival: String?, // optional
    @SerializedName("departure")
    val departure: Int? // optional
)
