/*
 * Formats the same LocalDateTime twice, with the hour and minute formatters, and joins the results
 * as hour, hour label, minute and minute label with single spaces.
 */
package ru.garratra.utils.format

import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

internal class HourAndMinuteFormatter(
    private val _hourFormatter: Formatter<LocalDateTime>,
    private val _minuteFormatter: Formatter<LocalDateTime>,
    private val hour: String,
    private val minute: String
) : Formatter<LocalDateTime> {
    @CheckReturnValue
    override fun format(data: LocalDateTime): String {
        return "${_hourFormatter.format(data)} $hour ${_minuteFormatter.format(data)} $minute"
    }
}
