/*
 * Pairs a current timestamp with a list of telemetry items.
 */
package ru.garratra.data.telemetry

data class Telemetry (
    val currentTime: Long,
    val data: List<TelemetryItem>
)
