/*
 * Typed string wrapper for a scooter parking; its private constructor means instances come only
 * from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class ScooterParkingId private constructor(value: String) : WrappedCompatValue<String, ScooterParkingId>(value) {
    companion object {
        fun restore(value: String) = ScooterParkingId(value)
    }
}
