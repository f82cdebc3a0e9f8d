/*
 * Collects named character constants for text formatting; some names are aliases for the same
 * value, such as nul and nullCharacter.
 */
package ru.garratra.core

object Characters {
    const val nbsp = '\u00A0'

    const val rubleSign = '\u20BD'
    const val percentSign = '%'
    const val dollarSign = '$'

    const val plus = '+'

    const val dot = "\u2022"

    const val multiplication = "\u00B7"

    const val nul = '\u0000'
    const val nullCharacter = '\u0000'

    const val lf = '\n'
    const val lineFeed = '\n'

    const val longDash = '\u2012'

    const val star = '\u2605'

    const val space = ' '
    const val nonBreakingSpace = nbsp

    /**
     * This is a String because its two UTF-16 surrogates form one symbol that a single Char cannot
     * hold.
     */
    const val diamond = "\uD83D\uDD37"

    const val infinity = '\u221E'
}
