/*
 * Gson model of one arrival: an integer time plus a telemetry flag.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

data class Arrival(
    @SerializedName("time")
    val time: Int,
    @SerializedName("byTelemetry")
    val byTelemetry: Boolean
)
