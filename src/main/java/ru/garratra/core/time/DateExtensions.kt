/*
 * Copies Calendars, truncates Dates to the start of a day, month or year, and wraps format and
 * parse so that null input or any exception gives null. Calendar.startOf works on a copy made by
 * copyWith, leaving the receiver unchanged.
 */
package ru.garratra.core.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Calendar.copyWith(
    modification: ((Calendar) -> Unit)? = null,
): Calendar =
    copy().apply { modification?.invoke(this) }

fun Calendar.copy(): Calendar {
    // Only the instant is carried over; the copy gets the default zone and locale, not the
    // receiver's.
    val copy = Calendar.getInstance()
    copy.time = time
    return copy
}

fun Calendar.startOf(unit: StartOfUnit): Calendar =
    copyWith {
        it.time = time.startOf(unit)
    }

fun Date.startOf(unit: StartOfUnit): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return when (unit) {
        StartOfUnit.DAY -> {
            // HOUR_OF_DAY is used so that both morning and afternoon times drop to midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.time
        }
        StartOfUnit.MONTH -> {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.time
        }
        StartOfUnit.YEAR -> {
            // Example: 15 March 14:30 becomes 1 January 00:00:00.000 of the same year, in the
            // default zone.
            calendar.set(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.time
        }
    }
}

fun SimpleDateFormat.safeFormat(date: Date?): String? =
    try {
        date?.let(::format)
    } catch (e: Exception) {
        null
    }

fun SimpleDateFormat.safeParse(date: String?): Date? =
    try {
        date?.let(::parse)
    } catch (e: Exception) {
        null
    }
