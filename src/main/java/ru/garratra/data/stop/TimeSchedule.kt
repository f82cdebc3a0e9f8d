/*
 * One hour of a timetable with the minute values listed under it.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

data class TimeSchedule(
    @SerializedName("hour") val hour: Int,
    @SerializedName("minutes") val minutes: List<Int>
)
