/*
 * Typed transport card identifier; with a private constructor, only the module-internal restore
 * can create one.
 */
package ru.garratra.feature__transport_cards.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class TransportCardId private constructor(value: String) : WrappedCompatValue<String, TransportCardId>(value) {
    internal companion object {
        fun restore(value: String) = TransportCardId(value)
    }
}
