/*
 * Formats a span of seconds as "start - end". Both ends are rendered by the wrapped time
 * formatter, and the end is the start plus the seconds. The span starts from now or from a given
 * moment.
 */
package ru.garratra.utils.format

import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class TimeIntervalFormatter(private val timeFormatter: Formatter<LocalDateTime>) : Formatter<Int> {
    @CheckReturnValue
    override fun format(data: Int): String {
        val dtFrom = LocalDateTime.now()
        val timeOne = timeFormatter.format(dtFrom)

        val dtUntil = dtFrom.plusSeconds(data.toLong())
        val timeTwo = timeFormatter.format(dtUntil)
        return "$timeOne - $timeTwo"
    }

    @CheckReturnValue
    override fun formatWithLocalDateTime(data: Int, dateTimeFrom: LocalDateTime?): String {
        // A null start falls back to the current time, which makes this behave like format.
        val dtFrom = dateTimeFrom ?: LocalDateTime.now()
        val timeOne = timeFormatter.format(dtFrom)

        val dtUntil = dtFrom.plusSeconds(data.toLong())
        val timeTwo = timeFormatter.format(dtUntil)
        return "$timeOne - $timeTwo"
    }
}
