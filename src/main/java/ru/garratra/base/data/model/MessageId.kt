/*
 * Wraps a String as MessageId; restore is the only outside factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class MessageId private constructor(value: String) : WrappedCompatValue<String, MessageId>(value) {

    companion object {

        fun restore(value: String) = MessageId(value)
    }
}
