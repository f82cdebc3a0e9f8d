/*
 * Turns second and millisecond counts into display strings: localized hours and minutes, "HH:MM -
 * HH:MM" clock ranges from the device clock, elapsed time since a departure, and zero-padded
 * duration breakdowns. The functions share no state, and each can be called on its own.
 */
package ru.garratra.metro.utils

import android.content.Context
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import ru.garratra.R

object TimeHelper {

    /**
     * Splits seconds into whole hours and rounded minutes; for example, 3725 seconds gives hours
     * 1, a remainder of 125, and minutes round(2.08) = 2, which prints as "1 h-string 2 m-string".
     */
    fun timeIntToString(context: Context, timeInp: Int): String {
        var time = timeInp
        val sb = StringBuilder()
        val hours = time / 3600
        if (hours > 0) {
            time %= 3600
            sb.append(hours).append(" ").append(context.getString(R.string.str_h))
        }

        // Minutes are capped at 59 so rounding cannot overflow into an hour; 3599 seconds rounds
        // to 60 minutes, which becomes 59.
        val minutes = Math.min((time / 60.0).roundToInt(), 59)
        if (minutes > 0) {
            if (sb.toString().isNotEmpty()) {
                sb.append(" ")
            }
            sb.append(minutes).append(" ").append(context.getString(R.string.str_m))
        }

        // Anything shorter than a minute is shown as one minute
        if (sb.toString().isEmpty()) {
            sb.append("1 ").append(context.getString(R.string.str_m))
        }
        return sb.toString()
    }

    /**
     * The start is timeSet, in epoch seconds, or now when timeSet is 0; the end is the start plus
     * secondsDiff.
     */
    fun getTimeDiff(secondsDiff: Int, timeSet: Long): String {
        val offsetSeconds = if (timeSet == 0L) {
            0
        } else {
            val calendar = Calendar.getInstance()
            (timeSet - calendar.timeInMillis / 1000).toInt()
        }
        val sb = StringBuilder()
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, offsetSeconds)
        timeBuild(calendar, sb)
        sb.append(" - ")
        // The same calendar is shifted in place, so the second time is measured from the start,
        // not from now.
        calendar.add(Calendar.SECOND, secondsDiff)
        timeBuild(calendar, sb)
        return sb.toString()
    }

    /**
     * Appends the hour of day and the minute, each padded to two digits.
     */
    private fun timeBuild(calendar: Calendar, timeStringBuilder: StringBuilder) {
        if (calendar[Calendar.HOUR_OF_DAY] < 10) {
            timeStringBuilder.append("0")
            timeStringBuilder.append(calendar[Calendar.HOUR_OF_DAY])
        } else {
            timeStringBuilder.append(calendar[Calendar.HOUR_OF_DAY])
        }
        timeStringBuilder.append(":")
        if (calendar[Calendar.MINUTE] < 10) {
            timeStringBuilder.append("0")
            timeStringBuilder.append(calendar[Calendar.MINUTE])
        } else {
            timeStringBuilder.append(calendar[Calendar.MINUTE])
        }
    }

    /**
     * Gives the time elapsed since departureAt (epoch seconds) as hours:minutes; 3900 seconds
     * elapsed gives "01:05".
     */
    fun getLeftTimeString(departureAt: Int): String {
        val calendar = Calendar.getInstance()
        val diffInMillis = calendar.timeInMillis - departureAt.toLong() * 1000
        return "${getStringNumber(diffInMillis / (60 * 60 * 1000))}:${getStringNumber(
            (diffInMillis % (60 * 60 * 1000)) / (60 * 1000)
        )}"
    }

    private fun getStringNumber(number: Long): String {
        return if (number < 10) "0$number" else number.toString()
    }

    /**
     * For example, 3723000 ms gives "01:02:03", or "02:03" when hours are hidden.
     */
    fun getDurationBreakdown(millis: Long, showHours: Boolean = true): String {
        if (millis == 0L) {
            return ""
        }
        var millisTemp = millis
        val hours = TimeUnit.MILLISECONDS.toHours(millisTemp)
        millisTemp -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisTemp)
        millisTemp -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisTemp)
        val sb = StringBuilder()
        // When showHours is false, the hours are dropped, not added into the minutes.
        if (showHours) {
            sb.append(String.format("%02d:", hours))
        }
        sb.append(String.format("%02d:", minutes))
        sb.append(String.format("%02d", seconds))
        return sb.toString()
    }
}
