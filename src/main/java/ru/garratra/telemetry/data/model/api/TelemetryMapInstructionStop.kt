/*
 * Gson model of an instruction's stop: a latitude/longitude point plus an integer
 * transportDirection.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

data class TelemetryMapInstructionStop(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("transportDirection") val transportDirection: Int,
)
