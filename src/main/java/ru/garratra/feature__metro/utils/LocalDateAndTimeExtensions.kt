/*
 * Converts between java.util Date/Calendar and java.time LocalDateTime, reading wall-clock time in
 * the given zone, which defaults to the system zone.
 */
package ru.garratra.feature__metro.utils

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

fun Date.toLocalDateTime(zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime = this.toInstant()
      .atZone(zoneId)
      .toLocalDateTime()

fun LocalDateTime.toCalendar(zoneId: ZoneId = ZoneId.systemDefault()): Calendar = Calendar.getInstance()
      .apply {
        // toEpochSecond drops sub-second parts, so a time of 10:00:00.750 yields millis ending in
        // 000.
        timeInMillis = this@toCalendar.atZone(zoneId).toEpochSecond() * 1000
      }
