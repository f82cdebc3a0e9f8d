/*
 * Wraps a String as CompilationItemId, with two predefined values for parking and charge; every
 * other value comes from restore.
 */
package ru.garratra.base.data.model

import ru.garratra.core.wrapped.WrappedCompatValue

class CompilationItemId private constructor(value: String) : WrappedCompatValue<String, CompilationItemId>(value) {

    companion object {

        val PARKING = CompilationItemId("parking")
        val CHARGE = CompilationItemId("charge")

        fun restore(value: String) = CompilationItemId(value)
    }
}
