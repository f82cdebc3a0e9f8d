@file:JvmName("EmailDefaultParserKt")

package ru.garratra.core.email

import javax.annotation.CheckReturnValue
import ru.garratra.core.email.Email.CaseSensitivity

/**
 * @see EmailDefaultParser.parse
 */
@CheckReturnValue
fun Email.Companion.parseDefault(source: CharSequence?, caseSensitivity: CaseSensitivity = CaseSensitivity.None) =
    EmailDefaultParser(caseSensitivity).parse(source)

/**
 * @see EmailDefaultParser.validate
 */
@CheckReturnValue
fun Email.Companion.validateDefault(data: CharSequence?, caseSensitivity: CaseSensitivity = CaseSensitivity.None) =
    EmailDefaultParser(caseSensitivity).validate(data)

/**
 * @see EmailDefaultWithCyrillicParser
 */
@CheckReturnValue
fun Email.Companion.parseDefaultWithCyrillic(
    source: CharSequence?, caseSensitivity: CaseSensitivity = CaseSensitivity.None
) = EmailDefaultWithCyrillicParser(caseSensitivity).parse(source)
