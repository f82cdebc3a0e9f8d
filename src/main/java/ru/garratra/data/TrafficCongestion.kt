/*
 * Carries one traffic congestion reading and maps it to display resources. level picks the
 * background drawable, and ratingIndicator picks both the trend arrow and the forecast text.
 */
package ru.garratra.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import ru.garratra.R

data class TrafficCongestion(
    val rating: Int,
    val level: String,
    @SerializedName("rating_indicator")
    val ratingIndicator: Int
) {

    fun getBackgroundImageId(): Int {
        return when (level) {
            "low" -> R.drawable.ic_traffic_surface_green
            "medium" -> R.drawable.ic_traffic_surface_yellow
            "high" -> R.drawable.ic_traffic_surface_red
            else -> R.drawable.ic_traffic_surface_burgundy
        }
    }

    fun getArrowImageId(): Int {
        return when (ratingIndicator) {
            -1 -> R.drawable.ic_congestion_traffic_arrow_down
            1 -> R.drawable.ic_congestion_traffic_arrow_up
            else -> 0
        }
    }

    fun getForecastText(context: Context): String {
        return when (ratingIndicator) {
            -1 -> context.getString(R.string.dashboard_congestion_text_down)
            1 -> context.getString(R.string.dashboard_congestion_text_up)
            else -> context.getString(R.string.dashboard_congestion_text_no_changes)
        }
    }
}
