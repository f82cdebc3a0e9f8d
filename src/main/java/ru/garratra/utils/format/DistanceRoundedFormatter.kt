/*
 * Shows distances below 1000 as meters and larger ones rounded to whole kilometers with
 * roundToInt: 1499 gives 1, 1500 gives 2.
 */
package ru.garratra.utils.format

import javax.annotation.CheckReturnValue

import kotlin.math.roundToInt

import ru.garratra.core.format.Formatter

class DistanceRoundedFormatter(
    private val meters: String,
    private val kilometers: String
) : Formatter<Int> {

    @CheckReturnValue
    override fun format(data: Int): String =
        if (data < 1000) "$data $meters" else String.format("%d $kilometers", (data / 1000f).roundToInt())

}
