/*
 * Wraps a String as BikeStopId; the private constructor leaves restore as the factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class BikeStopId private constructor(value: String) : WrappedCompatValue<String, BikeStopId>(value) {

    companion object {

        fun restore(value: String) = BikeStopId(value)
    }
}
