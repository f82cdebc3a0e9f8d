/*
 * Describes one step between two times, with duration, length, and optional geometry and stop.
 */
package ru.garratra.feature__main.data.model.telemetry

import java.time.LocalDateTime

data class TelemetryInstruction(
    val duration: Int,
    val length: Float,
    val from: LocalDateTime,
    val to: LocalDateTime,
    val geometry: String?,
    val stop: TelemetryStop?
)
