/*
 * Wraps a String as FacilityId; restore only calls the public constructor.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class FacilityId(value: String) : WrappedCompatValue<String, FacilityId>(value) {

    companion object {

        fun restore(value: String) = FacilityId(value)
    }
}
