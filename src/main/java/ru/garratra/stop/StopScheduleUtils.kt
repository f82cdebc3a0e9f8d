/*
 * Helpers for stop schedules. getMinuteIndex finds the next departure minute within an hour's
 * list. getDayString formats today's date shifted by a number of days in the locale saved in
 * preferences. For that locale it swaps in custom Russian short month names when the locale is
 * "ru".
 */
package ru.garratra.stop

import android.content.Context

import androidx.preference.PreferenceManager

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

import ru.garratra.utils.Utils

object StopScheduleUtils {
    /**
     * Returns the index of the smallest minute strictly after minuteCalendar, or -1 if there is
     * none. For example, with mins [5, 20, 40] and 18, index 1 (20) is returned. With 45, -1 is
     * returned.
     */
    fun getMinuteIndex(mins: ArrayList<Int>, minuteCalendar: Int): Int {
        // Start bound: gaps of 999 or more are never chosen. The strict comparison keeps the first
        // of equal minutes.
        var minRemainedTime = 999
        var firstMinute = -1
        mins.forEachIndexed { index, minute ->
            val remainedTimeToMinute = minuteCalendar - minute
            if (abs(remainedTimeToMinute) < minRemainedTime) {
                if (minute > minuteCalendar) {
                    minRemainedTime = abs(remainedTimeToMinute)
                    firstMinute = index
                }
            }
        }
        return firstMinute
    }

    fun getDayString(addDay: Int, fullDate: Boolean = false, context: Context): String {
        val months =
            arrayOf(
                "янв.",
                "фев.",
                "мар.",
                "апр.",
                "май.",
                "июн.",
                "июл.",
                "авг.",
                "сен.",
                "окт.",
                "ноя.",
                "дек."
            );

        // The "locale" preference wins, and the app's locale string is the fallback.
        val loc = Locale(
            PreferenceManager.getDefaultSharedPreferences(context).getString(
                "locale",
                Utils.getLocaleString(context)
            )
        )
        val dfs = DateFormatSymbols.getInstance(loc)
        dfs.shortMonths = months

        val df = SimpleDateFormat(if (fullDate) "yyyy-MM-dd" else "EEEE d MMM", loc)
        // The abbreviations are applied only when the locale string is exactly "ru" (case
        // ignored). Other locales keep their default month names.
        if (loc.toString().equals("ru", ignoreCase = true)) {
            df.dateFormatSymbols = dfs
        }
        val cal = Calendar.getInstance(loc)
        // addDay 0 gives today and 1 gives tomorrow. Negative values go back in time.
        cal.add(Calendar.DAY_OF_YEAR, addDay)

        return df.format(cal.time).toString()
    }
}
