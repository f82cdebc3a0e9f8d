/*
 * Builds pattern-based formatters bound to the locale given at construction: one for java.time
 * values and one for Calendar.
 */
package ru.garratra.core.format

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Calendar
import java.util.Locale

import javax.annotation.CheckReturnValue

class FormatContext(private val _locale: Locale) {

    @CheckReturnValue
    fun dateTimeByPattern(pattern: String): Formatter<TemporalAccessor> {
        // Pinning the system default zone lets zone-less values such as Instant be printed; an
        // invalid pattern throws IllegalArgumentException here, not at format time.
        return DateTimeFormatter.ofPattern(pattern, _locale)
            .withZone(ZoneId.systemDefault())
            .withLocale(_locale)
            .toFormatter()
    }

    @CheckReturnValue
    fun calendarByPattern(pattern: String): Formatter<Calendar> {
        return SimpleDateFormat(pattern, _locale).toFormatter()
    }
}
