/*
 * Wraps a string as a typed trip identifier; because the constructor is private, instances come
 * only from restore.
 */
package ru.garratra.feature__transport_cards.data.model.history

import ru.garratra.core.wrapped.WrappedCompatValue

class TripId private constructor(
    value: String,
) : WrappedCompatValue<String, TripId>(value) {

    companion object {
        fun restore(value: String) : TripId = TripId(value = value)
    }
}
