/*
 * Gson binds the JSON keys time and byTelemetry to an Int and a Boolean.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ForecastBody(
    @SerializedName("time") val time: Int,
    @SerializedName("byTelemetry") val byTelemetry: Boolean,
)
