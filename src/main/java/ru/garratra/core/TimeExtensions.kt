package ru.garratra.core

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/**
 * Epoch seconds of the local date-time in the device time zone.
 */
fun LocalDateTime.timestamp(): Long = atZone(ZoneId.systemDefault()).toEpochSecond()

/**
 * The date as "yyyy-MM-dd", the form the CPPK requests use.
 */
fun TemporalAccessor.yyyymmdd(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(this)
