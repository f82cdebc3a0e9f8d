/*
 * Gson-mapped telemetry record holding a from value, a Location, a direction integer, and a
 * nullable percentFinished.
 */
package ru.garratra.map.card.water_ship.data.model

import com.google.gson.annotations.SerializedName
import ru.garratra.telemetry.data.model.api.Location

data class Telemetry(
    @SerializedName("from") val from: Int,
    @SerializedName("location") val location: Location,
    @SerializedName("transportDirection") val transportDirection: Int,
    @SerializedName("percentFinished") val percentFinished: Int?
)
