/*
 * Typed string wrapper whose constructor is public, so StopId(value) and restore(value) build the
 * same thing.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class StopId(value: String) : WrappedCompatValue<String, StopId>(value) {
    val stringValue: String = value

    companion object {
        fun restore(value: String) = StopId(value)
    }
}
