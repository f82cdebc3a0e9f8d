/*
 * Enumerates the seven map marker kinds, including three favorite-place variants.
 */
package ru.garratra.feature__main.data.model

enum class MapMarkerType {
    Bus,
    Tram,
    SberShuttle,
    CityShuttle,
    FavoritePlaceDefault,
    FavoritePlaceHome,
    FavoritePlaceWork
}
