/*
 * Typed wrapper around a scooter string; the private constructor leaves restore as the only
 * factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class ScooterId private constructor(value: String) : WrappedCompatValue<String, ScooterId>(value) {
    companion object {
        fun restore(value: String) = ScooterId(value)
    }
}
