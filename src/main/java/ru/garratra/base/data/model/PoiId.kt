/*
 * Types a String as PoiId; instances come only from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class PoiId private constructor(value: String) : WrappedCompatValue<String, PoiId>(value) {

    companion object {

        fun restore(value: String) = PoiId(value)
    }
}
