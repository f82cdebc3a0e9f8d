/*
 * Turns a value into text; the date-aware variant returns an empty string unless overridden.
 */
package ru.garratra.core.format

import java.time.LocalDateTime

interface Formatter<in Data> {

    fun format(data: Data): String

    fun formatWithLocalDateTime(data: Data, dateTimeFrom: LocalDateTime? = null): String = ""

}
