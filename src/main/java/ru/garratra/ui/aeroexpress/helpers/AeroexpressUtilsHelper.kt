/*
 * Formats timestamps into display and request date strings, and computes a ticket total.
 * Millisecond timestamps arrive as decimal strings or as Longs. getHHmmFromTimestamp alone takes
 * seconds. Calendar and formatter results follow the device's default time zone, while month and
 * weekday names come from the given language tag.
 */
package ru.garratra.ui.aeroexpress.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AeroexpressUtilsHelper {

    fun getDayMonthWeekdayFromTimeStamp(timeStamp: String, localeTag: String): String {
        val calendar = Calendar.getInstance()
        // toLongOrNull guards the parse, so a value such as "abc" returns an empty result instead
        // of throwing from toLong.
        return if (timeStamp.toLongOrNull() != null) {
            calendar.timeInMillis = timeStamp.toLong()
            val month: String =
                calendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.LONG,
                        Locale.forLanguageTag(localeTag)
                ) as String
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The day is not zero-padded, and the weekday follows a comma with no space, as in "5
            // <month>,<weekday>".
            val weekday: String =
                    calendar.getDisplayName(
                            Calendar.DAY_OF_WEEK,
                            Calendar.LONG,
                            Locale.forLanguageTag(localeTag)) as String
            "${day} ${month},${weekday}"

        } else ""
    }

    fun getDayMonthFromTimeStamp(timeStamp: String, localeTag: String): String {
        val calendar = Calendar.getInstance()
        return if (timeStamp.toLongOrNull() != null) {
            calendar.timeInMillis = timeStamp.toLong()

            val month: String =
                    calendar.getDisplayName(
                            Calendar.MONTH,
                            Calendar.LONG,
                            Locale.forLanguageTag(localeTag)
                    ) as String
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            "${day} ${month}"

        } else ""

    }

    fun getDateYYYYMMDDStringFromTimeStamp(timeStamp: Long) : String {
        // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
        // callers apart. The Long is formatted as epoch milliseconds.
        return SimpleDateFormat("yyyy-MM-dd")
                .format(timeStamp)
    }

    fun getDateDDMMYYStringFromTimeStamp(timeStamp: Long) : String {
        return SimpleDateFormat("dd.MM.yy")
                .format(timeStamp)
    }

    // time is given in seconds
    fun getHHmmFromTimestamp(time: Long) : String {
        val cal = Calendar.getInstance()
        // Seconds become milliseconds, e.g. 3600 becomes 3600000, which is 01:00 in UTC.
        cal.timeInMillis = time * 1000
        var hour = cal.get(Calendar.HOUR_OF_DAY).toString()
        var minute = cal.get(Calendar.MINUTE).toString()
        // Pads single digits, so 7 and 5 become "07:05".
        if (minute.length == 1) minute = "0".plus(minute)
        if (hour.length == 1) hour = "0".plus(hour)
        return "$hour:$minute"
    }

    fun getTicketPrice(ticketCnt: Int, ticketPrice: Long) : Long {
        // The Int is widened to Long before multiplying, e.g. 3 tickets at 250 give 750.
        return ticketCnt * ticketPrice
    }

}
