/*
 * Wraps a String as ElectricStationId and exposes it as raw; the constructor and restore are both
 * public.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class ElectricStationId(val raw: String) : WrappedCompatValue<String, ElectricStationId>(raw) {

    companion object {

        fun restore(value: String) = ElectricStationId(value)
    }
}
