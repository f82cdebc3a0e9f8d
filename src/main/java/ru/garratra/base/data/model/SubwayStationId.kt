/*
 * Typed string wrapper built only through restore, which also keeps the raw string in a
 * non-deprecated stringValue field.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class SubwayStationId private constructor(value: String) : WrappedCompatValue<String, SubwayStationId>(value) {
    val stringValue: String = value

    companion object {
        fun restore(value: String) = SubwayStationId(value)
    }
}
