/*
 * Holds a price as a string of kopecks that is Parcelable, comparable and formattable. The
 * factories build that string, and the ruble getters divide it by 100.
 */
package ru.garratra.core.price

import android.os.Parcelable

import javax.annotation.CheckReturnValue

import kotlinx.parcelize.Parcelize

import ru.garratra.core.format.Formattable
import ru.garratra.core.format.Formatter

/**
 * Цена в копейках.
 */
@Parcelize
class Price private constructor(
    private val _value: String
) : Parcelable, Comparable<Price>, Formattable<Price> {

        companion object {
            fun of(value: String): Price = Price(value)

            fun ofKopeck(value: Int) = Price(value.toString())
            /**
             * Rubles are stored as kopecks, so ofRubles(15) keeps "1500".
             */
            fun ofRubles(value: Int) = of((value * 100).toString())
        }

    val value get() = _value
    val rubles: Double get() = _value.toDouble() / 100
    /**
     * Truncates toward zero, so 1599 kopecks gives rubles 15.99 and roundRubles 15.
     */
    val roundRubles get() = rubles.toInt()
    val hasAmount get() = _value.toDouble() > 0

    @CheckReturnValue
    override operator fun compareTo(other: Price): Int {
        if (this === other) return 0

        // Ordering parses both strings to Int, so a value that is not an integer string throws
        // NumberFormatException here.
        val lhsValue = _value.toInt()
        val rhsValue = other._value.toInt()
        return lhsValue.compareTo(rhsValue)
    }

    override fun format(formatter: Formatter<Price>) = formatter.format(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Price

        if (_value != other._value) return false

        return true
    }

    override fun hashCode(): Int {
        return _value.hashCode()
    }

}
