package ru.garratra.core.email

import java.util.regex.Pattern
import javax.annotation.CheckReturnValue
import ru.garratra.core.Validated
import ru.garratra.core.email.Email.CaseSensitivity
import ru.garratra.core.format.Parser
import ru.garratra.core.invalid
import ru.garratra.core.valid

/**
 * Парсер [Email] с поддержкой кириллицы.
 */
class EmailDefaultWithCyrillicParser(val caseSensitivity: CaseSensitivity) :
    Parser<Email, EmailDefaultWithCyrillicParser.Error> {

    enum class Error { Empty, InvalidFormat }

    @CheckReturnValue
    override fun parse(source: CharSequence?): Validated<Error, Email> = validate(source)?.invalid()
        ?: source!!.split('@', limit = 2).let { Email(it[0], it[1], caseSensitivity).valid() }

    @CheckReturnValue
    override fun validate(data: CharSequence?): Error? = when {
        data.isNullOrEmpty() -> Error.Empty
        !_pattern.matcher(data).matches() -> Error.InvalidFormat
        else -> null
    }

    companion object {
        private val _pattern: Pattern = Pattern.compile("")
    }
}
