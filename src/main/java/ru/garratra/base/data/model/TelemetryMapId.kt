/*
 * Typed string wrapper built only through restore; it also exposes the raw string as stringValue,
 * which is marked deprecated.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TelemetryMapId private constructor(value: String) : WrappedCompatValue<String, TelemetryMapId>(value) {
    @Deprecated("использовать исходный класс вместо String")
    val stringValue: String = value

    companion object {
        fun restore(value: String) = TelemetryMapId(value)
    }
}
