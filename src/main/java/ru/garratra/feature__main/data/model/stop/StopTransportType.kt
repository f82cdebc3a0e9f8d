/*
 * Enumerates the transport kinds that StopShort.types can list for a stop.
 */
package ru.garratra.feature__main.data.model.stop

enum class StopTransportType {
    PublicTransport,
    Trolleybus,
    Tram,
    MCC,
    Other,
}
