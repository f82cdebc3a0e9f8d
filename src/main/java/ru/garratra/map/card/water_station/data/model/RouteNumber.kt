/*
 * Gson-mapped route number: the value string plus background and font colors, both typed as the
 * core Color class.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName
import ru.garratra.core.Color

data class RouteNumber(
    @SerializedName("backgroundColor")
    val backgroundColor: Color,
    @SerializedName("fontColor")
    val fontColor: Color,
    @SerializedName("value")
    val value: String
)
