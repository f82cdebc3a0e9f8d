/*
 * Gson-bound shape of a station congestion response, with the JSON keys date, currentCongestion
 * and data, where data holds ball and hour pairs.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

internal data class CongestionStationBody(
    @SerializedName("date") val date: String,
    @SerializedName("currentCongestion") val currentCongestion: Int,
    @SerializedName("data") val congestionData: PersistentList<CongestionData>
) {
    data class CongestionData(
        @SerializedName("ball") val ball: Int,
        @SerializedName("hour") val hour: Int
    )
}
