/*
 * One place as Gson reads it: an address with optional latitude and longitude.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName

data class TripPoint(
    @SerializedName("address") val address: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
)
