/*
 * A route as Gson reads it: an encoded polyline string and an optional time.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName

data class TripRoute(
    @SerializedName("encodedPolyline") val encodedPolyline: String?,
    @SerializedName("time") val time: Int?,
)
