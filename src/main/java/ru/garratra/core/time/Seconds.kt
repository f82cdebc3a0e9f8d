package ru.garratra.core.time

import javax.annotation.CheckReturnValue

/**
 * Class containing value of time in seconds,
 * it also allows to present value in more readable form when parts divided into hours, minutes, seconds
 */
class Seconds private constructor(private val _value: Int) : Comparable<Seconds> {

    /** Whole value in seconds */
    val value: Int get() = _value

    /** Seconds part of whole value */
    val seconds: Int get() = value % 60

    /** Minutes part of whole value */
    val minutes: Int get() = value % (60 * 60) / 60

    /** Hours part of whole value */
    val hours: Int get() = value / (60 * 60)

    /**
     * Ordering and equality both use only the whole value in seconds.
     */
    @CheckReturnValue
    override fun compareTo(other: Seconds): Int = if (this === other) 0 else value.compareTo(other.value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance never equals a Seconds, even with the same value.
        if (javaClass != other?.javaClass) return false
        other as Seconds
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    companion object {
        // Any Int is accepted. For example, 3725 gives hours 1, minutes 2 and seconds 5. For a
        // negative value, every part is zero or negative.
        fun of(value: Int) = Seconds(value)
    }
}
