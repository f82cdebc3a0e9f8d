/*
 * Turns a count of seconds into a short label. Under an hour it gives whole minutes followed by
 * the given unit word, with a floor of one. From an hour on, it offsets LocalDateTime.MIN by the
 * seconds and lets the wrapped time formatter render that.
 */
package ru.garratra.utils.format

import java.time.Duration
import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class SecondsFormatter(
    private val _timeFormatter: Formatter<LocalDateTime>,
    private val minute: String
) : Formatter<Int> {
    //Разница между текущим временем и переданным в секундах
    @CheckReturnValue
    override fun format(data: Int): String {
        val timeNow = LocalDateTime.now()
        val offsetTime = timeNow.plusSeconds(data.toLong())
        val duration = Duration.between(timeNow, offsetTime)
        return when {
            // Any value below 60, including zero and negatives, yields "1 <minute>".
            duration < Duration.ofMinutes(1) -> "1 $minute"
            duration < Duration.ofHours(1) -> "${duration.toMinutes()} $minute"
            else -> {
                val resultTime = LocalDateTime.MIN.plusSeconds(data.toLong())
                _timeFormatter.format(resultTime)
            }
        }
    }
}
