/*
 * Builds and starts an Android CountDownTimer that ticks every second, passing onTick the
 * remaining milliseconds and that time formatted as a clock string.
 */
package ru.garratra.core.time

import android.os.CountDownTimer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val HOUR_MILLIS: Int = 60 * 60 * 1000

fun createCountDownTimer(
    initTimeSeconds: Long,
    onTick: (Long, String) -> Unit,
    onFinish: () -> Unit,
    timeFormat: String = DateConstants.DATE_FORMAT_TIME_MINUTES_SECONDS,
    dynamicTimeFormat: Boolean = false
) =
    object : CountDownTimer(initTimeSeconds * 1000, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // With dynamicTimeFormat, hours appear only while at least an hour is left, e.g.
            // 3,725,000 ms shows 01:02:05 and 59,000 shows 00:59.
            val format =
                if (!dynamicTimeFormat) {
                    timeFormat
                } else if (millisUntilFinished >= HOUR_MILLIS) {
                    DateConstants.DATE_FORMAT_TIME_HOUR_MINUTES_SECONDS
                } else {
                    DateConstants.DATE_FORMAT_TIME_MINUTES_SECONDS
                }
            // Formatting in UTC makes the duration read as time since the epoch, so no zone offset
            // is added.
            onTick.invoke(
                millisUntilFinished,
                SimpleDateFormat(format, Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(millisUntilFinished))
            )
        }
        override fun onFinish() = onFinish.invoke()
    }.start()
