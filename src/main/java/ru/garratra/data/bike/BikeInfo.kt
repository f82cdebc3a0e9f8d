/*
 * Holds a named cost with a start and end minute, each field nullable.
 */
package ru.garratra.data.bike

data class BikeInfo(
    val cost: Int?,
    val from_minute: Int?,
    val name: String?,
    val to_minute: Int?
)
