/*
 * Gson-mapped station schedule that splits ScheduleShip entries into an arrived list and an
 * upcoming list.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Schedule(
    @SerializedName("arrived")
    val arrived: List<ScheduleShip>,
    @SerializedName("upcoming")
    val upcoming: List<ScheduleShip>
)
