/*
 * Pairs a failure with where it arose; source defaults to DEFAULT.
 */
package ru.garratra.base.data.model.universal_scooter

data class UniversalScooterError(
    val throwable: Throwable,
    val source: UniversalScooterErrorSource = UniversalScooterErrorSource.DEFAULT,
)
