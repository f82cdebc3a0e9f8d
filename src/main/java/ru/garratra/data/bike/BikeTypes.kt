/*
 * Lists the two bike kinds; parcels store these constant names.
 */
package ru.garratra.data.bike

enum class BikeTypes {
    ORDINARY_BIKE,
    ELECTRIC_BIKE
}
