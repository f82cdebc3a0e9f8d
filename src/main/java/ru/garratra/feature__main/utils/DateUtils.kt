/*
 * Builds short clock strings in the device's default time zone: getTimeDiff renders a start and an
 * end time as an HH:mm range, using the private timeBuild for the zero-padded hours and minutes,
 * and formatTime turns an epoch-seconds timestamp into HH:mm.
 */
package ru.garratra.feature__main.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {

    fun getTimeDiff(secondsDiff: Int, timeSet: Long): String {
        // Offset in seconds from now to timeSet; 0 means "start now"
        val seconds =
            when (timeSet) {
                0L -> 0L
                else -> timeSet - Calendar.getInstance().timeInMillis / 1000
            }

        val timeStringBuilder = StringBuilder()
        val calendar = Calendar.getInstance()

        calendar.add(Calendar.SECOND, seconds.toInt())
        timeBuild(calendar, timeStringBuilder)

        timeStringBuilder.append(" - ")
        // The end is counted from the start, not from now: at 09:50 with timeSet 0 and secondsDiff
        // 5400, the result is "09:50 - 11:20".
        calendar.add(Calendar.SECOND, secondsDiff)
        timeBuild(calendar, timeStringBuilder)

        return timeStringBuilder.toString()
    }

    private fun timeBuild(
        calendar: Calendar,
        timeStringBuilder: StringBuilder
    ) {
        // Hours and minutes below 10 get a leading zero, so 9:07 is written as "09:07".
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            timeStringBuilder.append("0")
            timeStringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
        } else
            timeStringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
        timeStringBuilder.append(":")
        if (calendar.get(Calendar.MINUTE) < 10) {
            timeStringBuilder.append("0")
            timeStringBuilder.append(calendar.get(Calendar.MINUTE))
        } else
            timeStringBuilder.append(calendar.get(Calendar.MINUTE))
    }

    fun formatTime(timestamp: Long): String {
        // timestamp is in seconds, so it is scaled to the milliseconds that Date expects.
        val date = Date(timestamp * 1000L)
        val dateFormat = SimpleDateFormat("HH:mm")
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(date)
    }
}
