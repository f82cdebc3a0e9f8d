/*
 * Puts a congestion label in front of a time from the wrapped formatter, using timeText as a
 * String.format pattern that takes that time.
 */
package ru.garratra.utils.format

import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

internal class CongestionTimeFormatter(
    private val _timeFormatter: Formatter<LocalDateTime>,
    private val pointText: String,
    private val timeText: String
) : Formatter<LocalDateTime> {

    @CheckReturnValue
    override fun format(data: LocalDateTime): String =
        "$pointText ${String.format(timeText, _timeFormatter.format(data))}"

}
