/*
 * Typed string wrapper for a water dock; its private constructor means instances come only from
 * restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class WaterDockId private constructor(value: String) : WrappedCompatValue<String, WaterDockId>(value) {
    companion object {
        fun restore(value: String) = WaterDockId(value)
    }
}
