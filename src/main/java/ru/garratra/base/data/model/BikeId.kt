/*
 * Wraps a String as BikeId; restore is the only factory outside the class.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class BikeId private constructor(value: String) : WrappedCompatValue<String, BikeId>(value) {

    companion object {

        fun restore(value: String) = BikeId(value)
    }
}
