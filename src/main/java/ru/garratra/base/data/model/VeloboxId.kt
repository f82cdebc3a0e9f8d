/*
 * Typed string wrapper built only through restore, which also keeps the raw string in stringValue.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class VeloboxId private constructor(value: String) : WrappedCompatValue<String, VeloboxId>(value) {
    val stringValue: String = value

    companion object {
        fun restore(value: String) = VeloboxId(value)
    }
}
