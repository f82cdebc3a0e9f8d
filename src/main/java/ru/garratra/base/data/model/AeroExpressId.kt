/*
 * Wraps a String as AeroExpressId; the private constructor leaves restore as the only factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class AeroExpressId private constructor(value: String) : WrappedCompatValue<String, AeroExpressId>(value) {

    companion object {

        fun restore(value: String) = AeroExpressId(value)
    }
}
