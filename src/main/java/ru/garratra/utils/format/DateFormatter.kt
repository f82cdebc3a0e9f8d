/*
 * Shows nowString when the date equals LocalDate.now() in the system default zone, and otherwise
 * delegates to the wrapped formatter.
 */
package ru.garratra.utils.format

import java.time.LocalDate

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter

class DateFormatter(
    private val _dateFormatter: Formatter<LocalDate>,
    private val nowString: String
) : Formatter<LocalDate> {

    @CheckReturnValue
    override fun format(data: LocalDate): String =
        if (data == LocalDate.now()) nowString else _dateFormatter.format(data)

}
