/*
 * Shows distances below 1000 as whole meters and larger ones as kilometers with one decimal, so
 * 2340 gives "2.3" with the kilometer label.
 */
package ru.garratra.utils.format

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class DistanceFormatter(
    private val meters: String,
    private val kilometers: String
) : Formatter<Int> {

    @CheckReturnValue
    override fun format(data: Int): String =
        if (data < 1000) "$data $meters" else String.format("%.1f $kilometers", data / 1000f)

}
