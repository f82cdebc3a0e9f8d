/*
 * Wraps a DateTimeFormatter as a Formatter for any TemporalAccessor subtype; formatting throws if
 * the value lacks a field the pattern needs.
 */
package ru.garratra.core.format

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

import javax.annotation.CheckReturnValue

@CheckReturnValue
fun <Data : TemporalAccessor> DateTimeFormatter.toFormatter(): Formatter<Data> =
    object : Formatter<Data> {
        override fun format(data: Data): String = this@toFormatter.format(data)
    }
