/*
 * Typed wrapper around a user string; the private constructor leaves restore as the only factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class UserId private constructor(value: String) : WrappedCompatValue<String, UserId>(value) {
    companion object {
        fun restore(value: String) = UserId(value)
    }
}
