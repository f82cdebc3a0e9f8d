/*
 * Wraps a String as PublicTransportId; the private constructor makes restore the only way to build
 * one.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class PublicTransportId private constructor(value: String) : WrappedCompatValue<String, PublicTransportId>(value) {

    companion object {

        fun restore(value: String) = PublicTransportId(value)
    }
}
