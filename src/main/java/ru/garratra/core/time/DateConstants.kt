/*
 * Date and time patterns in SimpleDateFormat syntax, used as formatting defaults.
 */
package ru.garratra.core.time

object DateConstants {

    const val DATE_FORMAT_DAY_MONTH_YEAR_DOTS = "dd.MM.yyyy"

    const val DATE_FORMAT_TIME_HOUR_MINUTES_SECONDS = "HH:mm:ss"

    const val DATE_FORMAT_TIME_MINUTES_SECONDS = "mm:ss"
}
