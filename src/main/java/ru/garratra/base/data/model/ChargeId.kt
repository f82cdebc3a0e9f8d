/*
 * Wraps a String as ChargeId; restore is the only outside factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class ChargeId private constructor(value: String) : WrappedCompatValue<String, ChargeId>(value) {

    companion object {

        fun restore(value: String) = ChargeId(value)
    }
}
