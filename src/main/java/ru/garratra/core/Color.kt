/*
 * Wraps a color given either as a hex string or as a resource id with its Resources, and exposes
 * it as a packed int, a ColorStateList and a raw string. The sealed ColorValue decides how each
 * form is resolved. Color resolves the int and the state list once, when it is built, but reads
 * raw again on every access. Equality and hashing follow the wrapped ColorValue, ordering follows
 * the resolved int, and a Formatter can render the color.
 */
package ru.garratra.core

import android.content.res.ColorStateList
import android.content.res.Resources

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formattable
import ru.garratra.core.format.Formatter

/**
 * Color representation class
 */
class Color private constructor(
    private val _value: ColorValue,
) : Comparable<Color>, Formattable<Color> {

    /**
     * This is computed at construction, so a hex string that parseColor rejects makes of(String)
     * throw at once.
     */
    val valueInt: Int = _value.colorInt

    val valueStateList: ColorStateList = _value.colorStateList

    val raw: String
        get() = _value.colorHex

    @CheckReturnValue
    override fun compareTo(other: Color): Int {
        // Ordering uses the packed ARGB int, so a resource color and a hex color that resolve to
        // the same int compare as 0 but are not equal.
        return if (this === other) 0 else valueInt.compareTo(other.valueInt)
    }

    sealed class ColorValue {
        abstract val colorInt: Int
        abstract val colorStateList: ColorStateList
        abstract val colorHex: String

        data class ColorRes(val value: Int, val resources: Resources) : ColorValue() {
            override val colorInt: Int
                get() = resources.getColor(value, null)
            override val colorStateList: ColorStateList
                get() = ColorStateList.valueOf(colorInt)

            override val colorHex: String
                get() = resources.getString(value)
        }

        /**
         * Equality compares the string as written, so "#ffffff" and "#FFFFFF" are unequal even
         * though they parse to the same int.
         */
        data class ColorHex(override val colorHex: String) : ColorValue() {
            override val colorInt: Int
                get() = android.graphics.Color.parseColor(colorHex)

            override val colorStateList: ColorStateList
                get() = ColorStateList.valueOf(android.graphics.Color.parseColor(colorHex))
        }
    }

    override fun format(formatter: Formatter<in Color>): String {
        return formatter.format(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Color

        if (_value != other._value) return false

        return true
    }

    override fun hashCode(): Int {
        return _value.hashCode()
    }

    companion object {
        val white: Color = of("#FFFFFF")
        val black: Color = of("#000000")

        fun of(value: String): Color {
            return Color(ColorValue.ColorHex(value))
        }

        fun of(value: Int, resources: Resources): Color {
            return Color(ColorValue.ColorRes(value, resources))
        }
    }
}
