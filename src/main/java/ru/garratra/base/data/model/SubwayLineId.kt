/*
 * Typed string wrapper for a subway line; its private constructor means instances come only from
 * restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class SubwayLineId private constructor(value: String) : WrappedCompatValue<String, SubwayLineId>(value) {
    companion object {
        fun restore(value: String) = SubwayLineId(value)
    }
}
