/*
 * Gson model of the stretch between two stops, with a people count, optional congestion level,
 * realtime flag and polyline, plus a lookup that turns the level into a color.
 */
package ru.garratra.data.telemetry

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName

import ru.garratra.R

data class Gap(
    @SerializedName("fromStopId")
    val fromStopId: String,
    @SerializedName("toStopId")
    val toStopId: String,
    @SerializedName("peopleCount")
    val peopleCount: Int,
    @SerializedName("congestionLevel")
    val congestionLevel: Int?,
    @SerializedName("realtime")
    val realtime: Boolean,
    @SerializedName("polyline")
    val polyline: String
) {
    /**
     * Levels 0, 1 and 2 give the low, medium and high congestion colors, and null or any other
     * value falls back to brown_grey.
     */
    fun getCongestionColor(context: Context) = when (congestionLevel) {
        0 -> ContextCompat.getColor(context, R.color.low_congestion)
        1 -> ContextCompat.getColor(context, R.color.medium_congestion)
        2 -> ContextCompat.getColor(context, R.color.high_congestion)
        else -> ContextCompat.getColor(context, R.color.brown_grey)
    }
}
