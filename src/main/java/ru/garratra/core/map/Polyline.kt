/*
 * Wraps a string in a value type whose ordering, equality and hash all come from that string
 * alone. Instances are created only through of, so two built from equal strings are equal and sort
 * by String.compareTo.
 */
package ru.garratra.core.map

import javax.annotation.CheckReturnValue

class Polyline private constructor(
    private val _value: String
) : Comparable<Polyline> {

    companion object {

        fun of(value: String): Polyline {
            return Polyline(value)
        }
    }

    val value: String
        get() {
            return _value
        }

    @CheckReturnValue
    override fun compareTo(other: Polyline): Int =
        if (this === other) 0
        else this._value.compareTo(other._value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Polyline

        if (_value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return _value.hashCode()
    }
}
