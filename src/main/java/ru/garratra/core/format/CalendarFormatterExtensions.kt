/*
 * Wraps a SimpleDateFormat as a Calendar Formatter that formats the calendar's Date, using the
 * format's zone rather than the calendar's.
 */
package ru.garratra.core.format

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.annotation.CheckReturnValue

@CheckReturnValue
fun SimpleDateFormat.toFormatter(): Formatter<Calendar> =
    object : Formatter<Calendar> {
        override fun format(data: Calendar): String {
            return this@toFormatter.format(data.time)
        }
    }
