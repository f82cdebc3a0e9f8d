/*
 * Names the three registration variants this model tells apart, written as lowercase constants.
 */
package ru.garratra.base.data.model.universal_scooter

enum class ScooterRegistrationType {
    lite, full, yandex
}
