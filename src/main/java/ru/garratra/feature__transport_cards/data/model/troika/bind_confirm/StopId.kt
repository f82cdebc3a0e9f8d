/*
 * Wraps an Int stop id in a typed value, so it cannot be mixed up with other Int values.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

import ru.garratra.core.wrapped.WrappedCompatValue

class StopId private constructor(value: Int) : WrappedCompatValue<Int, StopId>(value) {
    companion object {
        /**
         * Because the constructor is private, this is the only way to build a StopId; restore(42)
         * wraps 42.
         */
        fun restore(value: Int): StopId {
            return StopId(value)
        }
    }
}
