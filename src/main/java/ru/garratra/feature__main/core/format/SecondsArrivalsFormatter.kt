/*
 * Turns a number of seconds until arrival into a display label, measured from the current time
 * fixed in the constructor. Under 15 seconds it shows the arriving text, under a minute "< 1" and
 * the minute unit, under an hour whole minutes, and from an hour up the arrival clock time via the
 * injected time formatter.
 */
package ru.garratra.feature__main.core.format

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class SecondsArrivalsFormatter(
    private val _timeFormatter: Formatter<LocalDateTime>,
    private val _minuteString: String,
    private val _currentTimeMilli: Long,
    private val _arrivingString: String
) : Formatter<Int> {
    @CheckReturnValue
    override fun format(data: Int): String {
        val localDateTimeInDstZone: LocalDateTime = Instant.ofEpochMilli(_currentTimeMilli)
            .atZone(ZoneId.systemDefault()).toLocalDateTime()
        val localDateTime = localDateTimeInDstZone.plusSeconds(data.toLong())
        // The duration is exactly data seconds, so 125 becomes 2 minutes 5 seconds and then "2"
        // with the minute unit, since toMinutes truncates.
        val duration: Duration = Duration.between(localDateTimeInDstZone, localDateTime)
        // Negative or zero input also lands here and shows the arriving text.
        if (duration < Duration.ofSeconds(15L)) {
            return _arrivingString
        } else if (duration < Duration.ofMinutes(1)) {
            return "< 1 $_minuteString"
        } else if (duration < Duration.ofHours(1)) {
            return "${duration.toMinutes()} $_minuteString"
        }
        // An hour or more away: show the arrival time itself
        return _timeFormatter.format(localDateTimeInDstZone.plusSeconds(duration.seconds))
    }
}
