/*
 * Gson-mapped absolute times held as strings, where departure is non-null but arrival may be null.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class ScheduleTime(
    @SerializedName("arrival")
    val arrival: String?,
    @SerializedName("departure")
    val departure: String
)
