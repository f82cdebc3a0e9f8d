/*
 * Kinds of bike. Gson and the parcel code both use the constant names.
 */
package ru.garratra.base.data.model.active_rent

enum class BikeTypes {
    ORDINARY_BIKE,
    ELECTRIC_BIKE,
}
