/*
 * Types a String as InterceptingParkingId; since the constructor is private, instances come only
 * from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class InterceptingParkingId private constructor(value: String) : WrappedCompatValue<String, InterceptingParkingId>(value) {

    companion object {

        fun restore(value: String) = InterceptingParkingId(value)
    }
}
