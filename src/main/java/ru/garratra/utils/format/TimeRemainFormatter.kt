package ru.garratra.utils.format

import java.time.Duration
import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class TimeRemainFormatter(private val _timeFormatter: Formatter<LocalDateTime>) : Formatter<LocalDateTime> {
    @CheckReturnValue
    override fun format(data: LocalDateTime): String {
        val startDt = LocalDateTime.now()
        // A target time already past gives a negative offset, which is clamped to zero so
        // plusSeconds never goes below MIN.
        val tempTime = LocalDateTime.MIN.plusSeconds(Duration.between(startDt, data).seconds.coerceAtLeast(0L))
        return _timeFormatter.format(tempTime)
    }
}
