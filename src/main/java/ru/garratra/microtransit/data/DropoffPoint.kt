/*
 * Gson model of a dropoff location: an optional address plus latitude and longitude as doubles.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class DropoffPoint(
    @SerializedName("address")
    val address: String?,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double
)
