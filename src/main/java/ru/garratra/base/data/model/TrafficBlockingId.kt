/*
 * Typed string wrapper for traffic blocking; its private constructor means instances come only
 * from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TrafficBlockingId private constructor(value: String) : WrappedCompatValue<String, TrafficBlockingId>(value) {
    companion object {
        fun restore(value: String) = TrafficBlockingId(value)
    }
}
