/*
 * Formats a duration in seconds as a short localized hours-and-minutes string. Minutes are rounded
 * and capped at 59, and anything that yields no part becomes "1" minute. Both receivers, Seconds
 * and Long, run the same steps.
 */
@file:JvmName("TimeExtensionsKt")

package ru.garratra.base.utils

import android.content.Context
import ru.garratra.base.R
import ru.garratra.core.time.Seconds
import kotlin.math.min
import kotlin.math.roundToInt

fun Seconds.toStringFormat(context: Context): String {
    var seconds = this.value
    val timeFormat = StringBuilder()
    val hours = seconds / 3600
    if (hours > 0) {
        // Whole hours are taken out first, so minutes only count the remainder.
        seconds %= 3600

        timeFormat.append("$hours ${context.getString(R.string.application___short_hours)}")
    }

    // Rounding could give 60 (e.g. 7199 s gives 1 hour and 59.98, which rounds to 60), so the
    // value is capped at 59, giving "1 h 59 min".
    val minutes = min((seconds / 60.0).roundToInt(), 59)
    if (minutes > 0) {
        if (timeFormat.isNotEmpty()) {
            timeFormat.append(" ")
        }
        timeFormat.append("$minutes ${context.getString(R.string.application___short_minutes)}")
    }

    // Zero, negative or under-30-second input leaves the builder empty; e.g. 29 s gives 0.48,
    // which rounds to 0, so "1 min" is shown.
    if (timeFormat.isEmpty()) {
        timeFormat.append("1 ${context.getString(R.string.application___short_minutes)}")
    }

    return timeFormat.toString()
}

fun Long.toStringFormat(context: Context): String {
    var seconds = this
    val timeFormat = StringBuilder()
    val hours = seconds / 3600
    if (hours > 0) {
        seconds %= 3600

        timeFormat.append("$hours ${context.getString(R.string.application___short_hours)}")
    }

    // The same cap applies here; e.g. 90 s gives 1.5, which rounds to 2.
    val minutes = min((seconds / 60.0).roundToInt(), 59)
    if (minutes > 0) {
        if (timeFormat.isNotEmpty()) {
            timeFormat.append(" ")
        }
        timeFormat.append("$minutes ${context.getString(R.string.application___short_minutes)}")
    }

    if (timeFormat.isEmpty()) {
        timeFormat.append("1 ${context.getString(R.string.application___short_minutes)}")
    }

    return timeFormat.toString()
}
