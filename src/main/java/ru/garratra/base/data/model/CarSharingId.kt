/*
 * Wraps a String as CarSharingId; the private constructor makes restore the only factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class CarSharingId private constructor(value: String) : WrappedCompatValue<String, CarSharingId>(value) {

    companion object {

        fun restore(value: String) = CarSharingId(value)
    }
}
