/*
 * Declares a clock source that provides current date-time, date, local date-time and hour, plus a
 * sync trigger.
 */
package ru.garratra.base.core.current_time

import java.time.LocalDate
import java.time.LocalDateTime

interface CurrentTimeManager {

    val currentDateTime: LocalDateTime

    val currentDate: LocalDate

    val currentLocalDateTime: LocalDateTime

    val currentHour:Int

    fun sync()
}
