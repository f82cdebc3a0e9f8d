/*
 * Stateless formatting helpers for the payment screens. They turn an epoch-millisecond timestamp
 * into localized day and month text or fixed numeric date patterns, and multiply a ticket count by
 * a unit price.
 */
package ru.garratra.ui.cppk_payment.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.text.toLongOrNull

object CppkUtilsHelper {
    fun getDayMonthWeekdayFromTimeStamp(timeStamp: String, localeTag: String): String {
        val calendar = Calendar.getInstance()
        // A timestamp that does not parse as Long returns an empty string before any formatting. A
        // parsed value is read in the device's default time zone.
        timeStamp.toLongOrNull()?.also { calendar.timeInMillis = it }
            ?: return ""
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.forLanguageTag(localeTag)) as String
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val weekday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.forLanguageTag(localeTag)) as String
        // There is a space before the month and none after the comma, so the result looks like "5
        // <month>,<weekday>", with the names in the locale given by localeTag.
        return "$day $month,$weekday"
    }

    fun getDayMonthFromTimeStamp(timeStamp: String, localeTag: String): String {
        val calendar = Calendar.getInstance()
        timeStamp.toLongOrNull()?.also { calendar.timeInMillis = it }
            ?: return ""
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.forLanguageTag(localeTag)) as String
        return "${calendar.get(Calendar.DAY_OF_MONTH)} $month"
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone, and
     * format treats the Long as epoch milliseconds.
     */
    fun getDateYYYYMMDDStringFromTimeStamp(timeStamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(timeStamp)
    }

    fun getDateDDMMYYStringFromTimeStamp(timeStamp: Long): String {
        val sdf = SimpleDateFormat("dd.MM.yy")
        return sdf.format(timeStamp)
    }

    fun getTicketPrice(
        ticketCnt: Int,
        ticketPrice: Long
    ): Long {
        // The Int is widened to Long before multiplying, so 3 tickets at 150 give 450 with no Int
        // overflow.
        return (ticketCnt * ticketPrice)
    }
}
