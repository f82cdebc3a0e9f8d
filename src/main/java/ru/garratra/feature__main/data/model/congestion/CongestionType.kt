/*
 * Enumerates five congestion categories, from subway stations and carriages to parking and
 * microtransit.
 */
package ru.garratra.feature__main.data.model.congestion

@Suppress("unused")
enum class CongestionType {
    SubwayStation,
    Carriage,
    PublicTransport,
    Parking,
    Microtransit
}
