/*
 * Tags an error's origin: DEFAULT in general, or CHECK_AVAILABILITY.
 */
package ru.garratra.base.data.model.universal_scooter

enum class UniversalScooterErrorSource {
    DEFAULT, CHECK_AVAILABILITY;
}
