package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

/**
 * Position of a water transport item.
 */
data class Location(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
