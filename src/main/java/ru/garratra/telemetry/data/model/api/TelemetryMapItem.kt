/*
 * Gson model of one map entry: id, vehicle type, number, colour and font colour strings, an
 * optional congestion level and its list of TelemetryMapInstruction values.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.TelemetryMapId

/**
 * instructions is a MutableList, so code holding an item can change its instructions in place;
 * congestion is the only nullable field.
 */
data class TelemetryMapItem(
    @SerializedName("id") val id: TelemetryMapId,
    @SerializedName("type") val type: TelemetryMapTypes,
    @SerializedName("number") val number: String,
    @SerializedName("color") val color: String,
    @SerializedName("congestion") val congestion: TelemetryMapCongestion?,
    @SerializedName("fontColor") val fontColor: String,
    @SerializedName("instructions") val instructions: MutableList<TelemetryMapInstruction>,
    @SerializedName("newYear") val newYear: Boolean = false
)
