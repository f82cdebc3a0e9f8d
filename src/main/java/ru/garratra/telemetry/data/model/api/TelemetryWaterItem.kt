/*
 * Gson model of a water vessel entry: id, name, type, optional subtype, its WaterTelemetry and an
 * optional from time.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import ru.garratra.base.data.model.TelemetryMapId

/**
 * subtype and from are declared nullable while the other fields are not, and newYear is false when
 * not given.
 */
data class TelemetryWaterItem(
    @SerializedName("id") val id: TelemetryMapId,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: TelemetryWaterType,
    @SerializedName("subtype") val subtype: TelemetryWaterSubtype?,
    @SerializedName("telemetry") val telemetry: WaterTelemetry,
    @SerializedName("from") val from: LocalDateTime?,
    @SerializedName("newYear") val newYear: Boolean = false,
)
