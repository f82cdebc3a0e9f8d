/*
 * Typed string wrapper for a top-up point; its private constructor means instances come only from
 * restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TopUpPointId private constructor(value: String) : WrappedCompatValue<String, TopUpPointId>(value) {
    companion object {
        fun restore(value: String) = TopUpPointId(value)
    }
}
