/*
 * Formats times for route display: a duration in seconds as localized hours and minutes, a
 * start–end clock window, the time elapsed since a unix timestamp, and a millisecond duration as
 * HH:mm:ss or mm:ss. The window and elapsed-time functions read the device clock through Calendar,
 * and two private helpers pad hours and minutes to two digits.
 */
package ru.garratra.metro_old.utils

import android.content.Context

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.roundToInt

import ru.garratra.R

object TimeHelper {

    /**
     * Приводит время к строке (f.e. 3 h 34 m)
     */
    fun timeIntToString(context: Context, timeInp: Int): String {
        val strBuild = StringBuilder()
        var time = timeInp
        // Whole hours are taken first and only the remainder goes on to minutes; 12840 s gives 3 h
        // with 2040 s left, which becomes 34 m.
        val hours = time / 3600
        if (hours > 0) {
            time %= 3600
            strBuild.apply {
                append(hours)
                append(" ")
                append(context.getString(R.string.str_h))
            }
        }

        // Minutes are rounded and capped at 59 so that rounding never shows 60; a remainder of
        // 3599 s gives 59.98, which rounds to 60 and is capped to 59.
        val minutes = min((time / 60.0).roundToInt(), 59)

        if (minutes > 0) {
            if (strBuild.toString().isNotEmpty())
                strBuild.append(" ")
            strBuild.apply {
                append(minutes)
                append(" ")
                append(context.getString(R.string.str_m))
            }
        }

        //Не меньше одной минуты
        if (strBuild.toString().isEmpty()) {
            // Reached for inputs under 30 seconds, and for zero or negative ones, since these
            // never produce hours or minutes above zero.
            strBuild.apply {
                append("1 ")
                append(context.getString(R.string.str_m))
            }
        }
        return strBuild.toString()
    }

    /**
     * Приводит интервал к строке 'HH:mm - HH:mm', производя нужные манипуляции и пробразования над
     * datetime секундами.
     */
    fun getTimeDiff(secondsDiff: Int, timeSet: Long) : String {
        // timeSet is in unix seconds and becomes an offset from now; 0 means the window starts
        // now, and a time 600 s ahead gives an offset of 600.
        val currentDateSeconds = if (timeSet == 0L) 0 else (timeSet - Calendar.getInstance().timeInMillis / 1000).toInt()
        val strBuilder = StringBuilder()
        val timeStart = Calendar.getInstance().apply { add(Calendar.SECOND, currentDateSeconds) }
        timeBuild(timeStart, strBuilder)
        strBuilder.append(" - ")
        // The same Calendar is moved forward, so the end time is the start plus secondsDiff, and a
        // window that crosses midnight simply wraps in HH:mm.
        timeStart.apply { add(Calendar.SECOND, secondsDiff) }
        timeBuild(timeStart, strBuilder)

        return strBuilder.toString()
    }

    /**
     * Дописывает время календаря в формате 'HH:mm'
     */
    private fun timeBuild(calendar: Calendar, timeStringBuilder: StringBuilder) {
        // Pads single digits, so 9:05 is written as "09:05".
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10 ) {
            timeStringBuilder.append("0")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
        } else timeStringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
        timeStringBuilder.append(":")
        if (calendar.get(Calendar.MINUTE) < 10 ) {
            timeStringBuilder.append("0")
                .append(calendar.get(Calendar.MINUTE))
        } else timeStringBuilder.append(calendar.get(Calendar.MINUTE))

    }

    /**
     * Считает время, прошедшее с момента departureAt (секунды юникс-времени)
     * Возвращает время в формате строки 'чч:мм'
     */
    fun getLeftTimeString(departureAt: Int): String {
        val currentDate = Calendar.getInstance().timeInMillis
        // departureAt is in seconds and is widened to Long before it is multiplied by 1000, so the
        // product cannot overflow Int.
        val difference = currentDate - departureAt * 1000L
        // Hours are not taken modulo 24, so 26 elapsed hours show as "26:00".
        val hours = difference / (60 * 60 * 1000)
        val minutes = difference % (60 * 60 * 1000) / (60 * 1000)
        return "${getStringNumber(hours)}:${getStringNumber(minutes)}"
    }

    /**
     * Добавляет нуль пред числом, если оно меньше 10
     */
    private fun getStringNumber(number: Long): String {
        return if (number < 10) "0$number" else number.toString()
    }

    /**
     * Приводит чило милисекунд к строке формате часов, минут и секунд
     */
    fun getDurationBreakdown(millis: Long, showHours: Boolean = true): String {
        // Zero gives an empty string instead of "00:00:00".
        if (millis == 0L) {
            return ""
        }
        var milliseconds = millis

        // Each unit is subtracted before the next one is taken; 3,725,000 ms gives 1 h, 2 min and
        // 5 s, shown as "01:02:05".
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        milliseconds -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        milliseconds -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)

        val text = StringBuilder()
        // With showHours false the hours are dropped rather than added to the minutes, so
        // 3,725,000 ms shows as "02:05".
        if (showHours)
            text.append(String.format("%02d:", hours))
        return text.append(String.format("%02d:", minutes))
            .append(String.format("%02d", seconds))
            .toString()
    }

}
