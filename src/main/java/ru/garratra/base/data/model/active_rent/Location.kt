package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName

/**
 * Position of a trip's vehicle.
 */
data class Location(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
