/*
 * Pairs a subtype alias, read by Gson from its JSON string, with a name string.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

data class TelemetryWaterSubtype(
    @SerializedName("alias") val alias: TelemetryMapSubtypes,
    @SerializedName("name") val name: String,
)
