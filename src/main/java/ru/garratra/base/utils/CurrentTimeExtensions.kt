/*
 * Turns a Kronos clock's time into a LocalDateTime, as either UTC or Moscow wall time; both drop
 * milliseconds, so 1999 ms gives second 1.
 */
package ru.garratra.base.utils

import com.lyft.kronos.KronosClock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

fun KronosClock.getCurrentDateTime(): LocalDateTime {
    return LocalDateTime.ofEpochSecond(getCurrentTimeMs() / 1000, 0, ZoneOffset.UTC)
}

fun KronosClock.getCurrentLocalDateTime(): LocalDateTime {
    return Instant.ofEpochSecond(getCurrentTimeMs() / 1000).atZone(ZoneId.of("Europe/Moscow")).toLocalDateTime()
}
