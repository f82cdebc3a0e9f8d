/*
 * Gson model of today's opening hours as two nullable strings, range and status.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class TodayOpeningHours(
    @SerializedName("range") val range: String?,
    @SerializedName("status") val status: String?,
)
