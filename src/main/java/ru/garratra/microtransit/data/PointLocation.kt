/*
 * Gson-mapped latitude and longitude pair; either value may be null.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class PointLocation(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?
)
