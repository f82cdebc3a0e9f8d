/*
 * Enumerates four stop kinds, separate from StopTransportType even though both declare a Tram
 * constant.
 */
package ru.garratra.feature__main.data.model.stop

enum class StopType {

    Bus,
    Tram,
    SberShuttle,
    CityShuttle,
}
