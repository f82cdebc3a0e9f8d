/*
 * Declares the display formatting contract. Factory methods hand out Formatter objects typed to
 * the value they render, while the remaining methods turn numbers straight into strings. Callers
 * depend only on this interface, so each implementation decides the locale and wording.
 * CheckReturnValue marks every result as one that should be used, not discarded.
 */
package ru.garratra.core.format

import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Calendar

import javax.annotation.CheckReturnValue

import ru.garratra.core.time.Seconds

interface DisplayFormat {

    @CheckReturnValue
    fun dateTimeFormatter(): Formatter<LocalDateTime>

    @CheckReturnValue
    fun datePickerFormatter(): Formatter<LocalDate>

    @CheckReturnValue
    fun dateFormatter(): Formatter<LocalDate>

    @CheckReturnValue
    fun weekDateFormatter(): Formatter<LocalDate>

    @CheckReturnValue
    fun fullDateFormatter(): Formatter<LocalDateTime>

    @CheckReturnValue
    fun timeFormatter(): Formatter<LocalDateTime>

    @CheckReturnValue
    fun timeRemainFormatter(): Formatter<LocalDateTime>

    @CheckReturnValue
    fun calendarDateTimeFormatter(): Formatter<Calendar>

    @CheckReturnValue
    fun distanceFormatter(): Formatter<Int>

    @CheckReturnValue
    fun distanceRoundedFormatter(): Formatter<Int>

    @CheckReturnValue
    fun timeIntervalFormatter(): Formatter<Int>

    @CheckReturnValue
    fun secondsArrivalFormatter(): Formatter<Int>

    @CheckReturnValue
    fun secondsFormatter(): Formatter<Int>

    @CheckReturnValue
    fun timeDurationSecondsFormatter(): Formatter<Int>

    /**
     * The current congestion may be null, so implementations must accept a missing value when
     * building this formatter.
     */
    @CheckReturnValue
    fun congestionFormatter(currentCongestion: Int?): Formatter<LocalDateTime>

    @CheckReturnValue
    fun minutesPerDistance(distanceInMeters: Int): Int

    @CheckReturnValue
    fun minutesPerDistanceFormatted(distanceInMeters: Int): String

    @CheckReturnValue
    fun hourFormatter(time: Int): String

    @CheckReturnValue
    fun minutesFormatter(time: Int): String

    @CheckReturnValue
    fun stopsFormatter(stopCount: Int): String

    @CheckReturnValue
    fun stopsAndMinutesFormatter(time: Int, stopCount: Int, separator: String): String

    @CheckReturnValue
    fun trainStopsAndMinutesFormatter(time: Int, stopCount: Int, separator: String): String

    @CheckReturnValue
    fun secondsAndMinutesFormatter(time: Int): String

    /**
     * Unlike its Int-based neighbours this takes a Seconds value, and hoursAndMinutes below takes
     * a Long.
     */
    @CheckReturnValue
    fun secondsToHoursMinutesTime(seconds: Seconds): String

    @CheckReturnValue
    fun hoursAndMinutes(time: Long): String
}
