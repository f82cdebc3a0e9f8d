/*
 * Typed string wrapper for a subway stop; its private constructor means instances come only from
 * restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class SubwayStopId private constructor(value: String) : WrappedCompatValue<String, SubwayStopId>(value) {
    companion object {
        fun restore(value: String) = SubwayStopId(value)
    }
}
