/*
 * Renders a Price as rounded rubles, a non-breaking space and the ruble sign; for example, 1250
 * kopecks gives 12.5, which rounds to 13.
 */
package ru.garratra.core.price

import javax.annotation.CheckReturnValue

import kotlin.math.roundToInt

import ru.garratra.core.format.Formatter

object PriceRublesFormatter : Formatter<Price> {

    @CheckReturnValue
    override fun format(data: Price): String {
        val rubles = (data.value.toInt()/100.0).roundToInt()
        return "$rubles\u00A0\u20BD"
    }

}
