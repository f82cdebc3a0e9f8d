/*
 * Gson maps the byTelemetry, time and timeExpected JSON keys here, keeping timeExpected as raw
 * text beside the integer time.
 */
package ru.garratra.data.forecast

import com.google.gson.annotations.SerializedName

data class Forecast (
    @SerializedName("byTelemetry")
    val byTelemetry: Boolean,
    @SerializedName("time")
    val time: Int,
    @SerializedName("timeExpected")
    val timeExpected: String
)
