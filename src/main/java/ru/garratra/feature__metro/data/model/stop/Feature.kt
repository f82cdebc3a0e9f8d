/*
 * Enumerates a closed set of feature kinds, compared by identity, not strings.
 */
package ru.garratra.feature__metro.data.model.stop

enum class Feature {
    Elevator,
    Train,
    AeroExpress,
    Atm,
    Souvenir,
    Toilet
}
