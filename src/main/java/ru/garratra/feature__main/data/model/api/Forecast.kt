/*
 * One forecast time string; the JSON key byTelemetry maps to isOnline.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

data class Forecast(
    @SerializedName("time") val time: String,
    @SerializedName("byTelemetry") val isOnline: Boolean
)
