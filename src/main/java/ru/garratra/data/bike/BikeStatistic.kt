/*
 * Gson model of aggregate ride totals; any key absent from the JSON leaves its field null.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeStatistic(
    @SerializedName("total_duration") val total_duration: Int?,
    @SerializedName("ride_counts") val ride_counts: Int?,
    @SerializedName("total_covered_distance") val total_covered_distance: Int?
)
