/*
 * Two action layout sizes, which ScooterActions parcels by their enum name.
 */
package ru.garratra.base.data.model.universal_scooter

enum class ScooterActionsSize {
    Fill,
    Fit,
}
