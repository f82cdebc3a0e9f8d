/*
 * String-wrapped operation identifier whose constructor is private, so restore is the only way to
 * create one.
 */
package ru.garratra.feature__transport_cards.data.model.history

import ru.garratra.core.wrapped.WrappedCompatValue

class OperationId private constructor(
    value: String,
) : WrappedCompatValue<String, OperationId>(value) {
    companion object {
        fun restore(value: String) = OperationId(value)
    }
}
