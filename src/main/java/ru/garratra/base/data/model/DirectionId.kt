/*
 * Types a String as DirectionId; the private constructor leaves restore as the factory.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class DirectionId private constructor(value: String) : WrappedCompatValue<String, DirectionId>(value) {

    companion object {

        fun restore(value: String) = DirectionId(value)
    }
}
