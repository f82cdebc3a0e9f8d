/*
 * Types a String as BusTerminalId; outside the class, instances come only from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class BusTerminalId private constructor(value: String) : WrappedCompatValue<String, BusTerminalId>(value) {

    companion object {

        fun restore(value: String) = BusTerminalId(value)
    }
}
