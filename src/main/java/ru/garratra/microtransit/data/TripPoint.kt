/*
 * Describes a trip point by an optional address and coordinates.
 */
package ru.garratra.microtransit.data

data class TripPoint(
    val address: String?,
    val lat: Double?,
    val lon: Double?,
)
