/*
 * Public transport kinds, each mapped to icons and colors in RouteTypeKt.
 */
package ru.garratra.feature__main.data.model.route

enum class RouteType {
    Bus,
    Trolleybus,
    Tram,
    SberShuttle,
    CityShuttle,
    Train,
    TrainMcd,
    Aeroexpress
}
