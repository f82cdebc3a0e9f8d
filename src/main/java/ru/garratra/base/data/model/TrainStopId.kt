/*
 * Typed string wrapper for a train stop; its private constructor means instances come only from
 * restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TrainStopId private constructor(value: String) : WrappedCompatValue<String, TrainStopId>(value) {
    companion object {
        fun restore(value: String) = TrainStopId(value)
    }
}
