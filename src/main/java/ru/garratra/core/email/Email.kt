package ru.garratra.core.email

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formattable
import ru.garratra.core.format.Formatter

/**
 * An e-mail address split at its '@'. Made by the parsers in this package.
 */
data class Email(
    val localPart: String,
    val domain: String,
    val caseSensitivity: CaseSensitivity
) : Formattable<Email> {

    enum class CaseSensitivity { None }

    @CheckReturnValue
    override fun format(formatter: Formatter<in Email>): String = formatter.format(this)

    companion object
}
