/*
 * Gson model pairing a Location with an integer travel direction, read from the JSON keys location
 * and transportDirection.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

data class WaterTelemetry(
    // Местоположение
    @SerializedName("location") val location: Location,

    // Направление движения транспортного средства
    @SerializedName("transportDirection") val transportDirection: Int
)
