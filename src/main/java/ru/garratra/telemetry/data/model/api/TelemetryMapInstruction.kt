/*
 * Gson model of one instruction: id, duration, length, a from/to time span, and an optional
 * geometry string and stop.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import ru.garratra.base.data.model.TelemetryMapInstructionId

/**
 * Only geometry and stop are declared nullable, so any code reading an instruction must handle
 * either one being null.
 */
data class TelemetryMapInstruction(
    @SerializedName("id") val id: TelemetryMapInstructionId,
    @SerializedName("duration") val duration: Int,
    @SerializedName("length") val length: Float,
    @SerializedName("from") val from: LocalDateTime,
    @SerializedName("to") val to: LocalDateTime,
    @SerializedName("geometry") val geometry: String?,
    @SerializedName("stop") val stop: TelemetryMapInstructionStop?,
)
