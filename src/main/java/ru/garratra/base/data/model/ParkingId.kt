/*
 * Wraps a String as ParkingId; restore is the only outside factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class ParkingId private constructor(value: String) : WrappedCompatValue<String, ParkingId>(value) {

    companion object {

        fun restore(value: String) = ParkingId(value)
    }
}
