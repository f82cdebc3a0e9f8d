/*
 * Formats and parses dates and durations for display, and keeps a small set of shuttle ticket
 * dates in the default shared preferences. Server timestamps arrive as GMT strings and are shown
 * either as a time of day (if today) or as "day month". Durations in seconds or minutes become
 * hour and minute text, clock-style strings or HH:mm ranges built from the current time. Saving
 * stores today and tomorrow as "dd.MM.yyyy" strings, and each read drops dates that are no longer
 * today or tomorrow and writes the pruned set back.
 */
package ru.garratra.utils

import android.content.Context
import androidx.preference.PreferenceManager
import ru.garratra.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val MESSAGE_TIME_FORMAT = "HH:mm"
    private const val TOOLBAR_TIME_FORMAT = "HH:mm"
    private const val MESSAGE_DATE_FORMAT = "%d %s"
    private const val GMT = "GMT"

    /**
     * The current moment, read anew on each access.
     */
    val today: Date
        /**
         * The JvmName keeps this getter's JVM signature from clashing with the getToday() function
         * below.
         */
        @JvmName("today") get() = Date()

    /**
     * Returns null when time is null or does not match the server pattern, since stringToDate then
     * yields null.
     */
    fun getMessageDate(ctx: Context?, time: String?): String? {
        var text: String? = null
        val date = stringToDate(time)
        if (date != null) {
            text = getMessageDate(ctx, date.time)
        }
        return text
    }

    /**
     * A moment that falls on the current day gives HH:mm, for example "14:05". Any other day gives
     * the day of month and the long month name in the locale from Utils.getLocale(ctx), for
     * example "5 March".
     */
    fun getMessageDate(ctx: Context?, timestamp: Long): String {
        val calendar: Calendar = GregorianCalendar().apply {
            timeInMillis = timestamp
        }
        return if (android.text.format.DateUtils.isToday(timestamp)) {
            buildTimeString(ctx, calendar)
        } else {
            buildDateString(ctx, calendar)
        }
    }

    private fun buildDateString(ctx: Context?, calendar: Calendar): String {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.getDisplayName(
            Calendar.MONTH,
            Calendar.LONG,
            Utils.getLocale(ctx)
        )
        // Only the day number goes through this locale; the month name was already localised
        // above.
        return String.format(Locale.getDefault(), MESSAGE_DATE_FORMAT, day, month)
    }

    private fun buildTimeString(ctx: Context?, calendar: Calendar): String {
        val dateFormat = SimpleDateFormat(MESSAGE_TIME_FORMAT, Utils.getLocale(ctx))
        return dateFormat.format(calendar.time)
    }

    /**
     * Parsing in GMT treats server strings as UTC. A ParseException is caught and printed, so
     * unparseable input returns null instead of throwing.
     */
    private fun stringToDate(dateTime: String?): Date? {
        var parsedDate: Date? = null
        val dateFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(GMT)
        }
        try {
            parsedDate = if (dateTime == null) null else {
                dateFormat.parse(dateTime)
            }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return parsedDate
    }

    /**
     * Takes a duration in seconds. 3725 gives 1 hour with 125 seconds left, which rounds to 2
     * minutes, so the result is "1 <str_h> 2 <str_m>".
     */
    fun timeIntToString(context: Context?, time: Int): String {
        var time = time
        val timeString = StringBuilder()

        if (time / 3600 > 0) {
            val hours = time / 3600
            time %= 3600
            timeString
                .append(hours)
                .append(" ")
                .append(context?.getString(R.string.str_h))
        }

        // Minutes are rounded and capped at 59, so 3599 seconds gives 59 rather than 60. Anything
        // under 30 seconds rounds to 0 and falls through to the "0" case below.
        val minutes = Math.min(Math.round(time / 60.0).toInt(), 59)
        if (minutes > 0) {
            if (timeString.toString().isNotEmpty()) timeString.append(" ")
            timeString
                .append(minutes)
                .append(" ")
                .append(context?.getString(R.string.str_m))
        }

        if (timeString.toString().isEmpty()) {
            timeString.append("0 ").append(context?.getString(R.string.str_m))
        }

        return timeString.toString()
    }

    /**
     * GMT keeps the epoch-based Date from being shifted by the device zone. Only minutes and
     * seconds are printed, so 3725 seconds shows "02:05" and whole hours wrap away.
     */
    fun secondsToMMss(time: Int): String =
        SimpleDateFormat(
            "mm:ss",
            Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone(GMT) }.format(Date((time * 1000).toLong()))


    fun timeIntToHHmmString(seconds: Long): String {
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault())
            .format(formatter)
    }

    /**
     * The month is printed as its full name in the formatter's default locale.
     */
    fun timeIntToHHMmYyString(seconds: Int): String {
        val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        return LocalDateTime.ofInstant(
            Instant.ofEpochSecond(seconds.toLong()),
            ZoneId.systemDefault()
        ).format(formatter)
    }

    fun timeIntToDdMmYyString(seconds: Long): String {
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yy")
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault())
            .format(formatter)
    }

    /**
     * Returns the Europe/Moscow UTC offset in force at the given instant, so daylight-saving rules
     * for that moment apply.
     */
    fun convertTimeZoneToMoscow(instant: Instant): ZoneOffset {
        val moscowZoneId = ZoneId.of("Europe/Moscow")
        return moscowZoneId.rules.getOffset(instant)
    }

    /**
     * Seconds are split into hours and minutes and placed on today's calendar for HH:mm
     * formatting. For example, 5400 gives hours 1 and minutes 30, so the result is "01:30".
     */
    fun parseTimeForToolbar(time: Int): String {
        var time = time

        val hours = if (time / 3600 > 0) {
            time / 3600
        } else {
            0
        }

        if (hours > 0) time %= 3600
        val minutes = Math.min(time / 60, 59)
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hours
        calendar[Calendar.MINUTE] = minutes

        val dateFormat = SimpleDateFormat(TOOLBAR_TIME_FORMAT, Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    fun isToday(date: Date): Boolean = android.text.format.DateUtils.isToday(date.time)

    /**
     * Shifting the date back one day and asking whether that is today tests whether the original
     * falls on tomorrow's calendar day.
     */
    fun isTomorrow(date: Date): Boolean =
        android.text.format.DateUtils.isToday(date.time - android.text.format.DateUtils.DAY_IN_MILLIS)

    fun saveActualShuttleTicketsDates(ctx: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        prefs.edit().putStringSet(
            "shuttle_ticket_dates", parseShuttleTicketDates(listOf(getToday(), getTomorrow()))
        ).apply()
    }

    /**
     * The stored strings parse to midnight of each day, so the today/tomorrow checks compare
     * calendar days only. The pruned set is written back before returning, so stale dates
     * disappear from storage after each read.
     */
    fun getShuttleTicketDates(ctx: Context): MutableList<Date> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val ticketDates = convertShuttleTicketDatesToStrings(
            prefs.getStringSet(
                "shuttle_ticket_dates", emptySet()
            )
        )
        val iter = ticketDates.iterator()
        while (iter.hasNext()) {
            val date = iter.next()
            if (!isTomorrow(date) && !isToday(date)) {
                iter.remove()
            }
        }
        prefs.edit().remove("shuttle_ticket_dates")
            .putStringSet("shuttle_ticket_dates", parseShuttleTicketDates(ticketDates)).apply()
        return ticketDates
    }

    /**
     * The collection must not be null. If any string fails to parse, the whole result is an empty
     * list rather than the dates parsed so far.
     */
    fun convertShuttleTicketDatesToStrings(datesStrings: Collection<String>?): MutableList<Date> {
        try {
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
            val dates: MutableList<Date> = ArrayList<Date>(datesStrings!!.size)
            for (dateString in datesStrings) {
                val date = dateFormat.parse(dateString)
                dates.add(date)
            }
            return dates
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ArrayList(datesStrings!!.size)
    }

    /**
     * A HashSet removes dates that format to the same day, and it keeps no order.
     */
    private fun parseShuttleTicketDates(dates: Collection<Date>): Set<String> {
        val datesStrings: MutableSet<String> = HashSet<String>(dates.size)
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        for (date in dates) {
            val dateString = dateFormat.format(date)
            datesStrings.add(dateString)
        }
        return datesStrings
    }

    fun getToday(): Date = Calendar.getInstance().time

    fun getTodayTimeOfDay(): String {
        val today = getToday()
        val formatter = SimpleDateFormat(TOOLBAR_TIME_FORMAT, Locale.getDefault())
        return formatter.format(today)
    }

    fun getTomorrow(): Date {
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)
        return tomorrow.time
    }

    /**
     * timeSet is an epoch time in seconds and 0 means now. At 10:00 with timeSet 0 and secondsDiff
     * 5400, the range is "10:00 - 11:30".
     */
    fun getTimeDiff(secondsDiff: Int, timeSet: Long): String {
        val seconds = if (timeSet == 0L) 0 else (timeSet - Calendar.getInstance().timeInMillis / 1000).toInt()

        val text = StringBuilder()

        Calendar.getInstance().also {
            it.add(Calendar.SECOND, seconds)
            it?.let { c ->
                timeBuild(c, text)
            }
            text.append(" - ")
            // The end time is added on top of the already shifted start, so secondsDiff is the
            // length of the range.
            it.add(Calendar.SECOND, secondsDiff)
            timeBuild(it, text)
        }
        return text.toString()
    }

    /**
     * Gives only the end of the range that getTimeDiff builds, as one HH:mm string.
     */
    fun getEndTimeDate(secondsDiff: Int, timeSet: Long): String {
        val seconds = if (timeSet != 0L) {
            secondsDiff + (timeSet - Calendar.getInstance().timeInMillis / 1000).toInt()
        } else {
            secondsDiff
        }

        val text = StringBuilder()

        Calendar.getInstance().also {
            it.add(Calendar.SECOND, seconds)
            it?.let { c ->
                timeBuild(c, text)
            }
        }
        return text.toString()
    }

    /**
     * Hour and minute are zero-padded to two digits, so 9:05 appends "09:05".
     */
    private fun timeBuild(calendar: Calendar, timeStringBuilder: StringBuilder) {
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            timeStringBuilder.append("0").append(calendar.get(Calendar.HOUR_OF_DAY))
        } else {
            timeStringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
        }
        timeStringBuilder.append(":")
        if (calendar.get(Calendar.MINUTE) < 10) {
            timeStringBuilder.append("0").append(calendar.get(Calendar.MINUTE))
        } else {
            timeStringBuilder.append(calendar.get(Calendar.MINUTE))
        }
    }

    fun getDateCurrentTimeZone(pattern: String?, timestamp: Long): String {
        // timestamp is in seconds and is scaled to milliseconds for Date.
        val netDate = Date(timestamp * 1000)
        val sdf = SimpleDateFormat(pattern)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(netDate)
    }

    /**
     * 125 minutes gives "2 <str_h> 5 <str_m>". Zero or a negative value falls back to "1 <str_m>",
     * unlike timeIntToString, which falls back to "0".
     */
    fun timeMinToString(context: Context, min: Int): String {
        val text = StringBuilder()
        var minute = min

        if (minute / 60 > 0) {
            val hours = minute / 60
            minute %= 60
            text
                .append(hours)
                .append(" ")
                .append(context.getString(R.string.str_h))
        }

        if (minute > 0) {
            if (text.toString().isNotEmpty()) text.append(" ")
            text
                .append(minute)
                .append(" ")
                .append(context.getString(R.string.str_m))
        }

        if (text.toString().isEmpty()) {
            text.append("1 ").append(context.getString(R.string.str_m))
        }

        return text.toString()
    }

    /**
     * Neither number is zero-padded, apart from the literal "00:" used under an hour, so 65 gives
     * "1:5" and 5 gives "00:5".
     */
    fun timeMinToStringWithoutMinHoursChars(min: Int): String {
        val text = StringBuilder()
        val hours = min / 60
        if (min / 60 > 0) {
            text
                .append(hours)
                .append(":")
        } else {
            text.append("00:")
        }
        text.append(min % 60)

        return text.toString()
    }

    /**
     * 3725 gives "01:02:05". Below an hour the hour field is dropped, so 125 gives "02:05".
     */
    fun timeSecondToString(secs: Int): String {
        return if (secs >= 3600) {
            String.format("%02d:%02d:%02d", secs / 3600, ((secs % 3600) / 60), (secs % 60))
        } else {
            String.format("%02d:%02d", ((secs % 3600) / 60), (secs % 60))
        }
    }

    /**
     * Seconds are discarded: 3725 gives "01:02".
     */
    fun timeHourMinSecondToString(secs: Int): String {
        return String.format("%02d:%02d", secs / 3600, ((secs % 3600) / 60))
    }
}
