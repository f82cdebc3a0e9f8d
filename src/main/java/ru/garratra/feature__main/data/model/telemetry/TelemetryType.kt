/*
 * Enumerates the vehicle kinds that a Telemetry entry can report.
 */
package ru.garratra.feature__main.data.model.telemetry

enum class TelemetryType {
    Bus,
    Tram,
    Trolleybus,
    Electrobus,
    CityShuttle,
    SberShuttle,
    WaterPassenger
}
