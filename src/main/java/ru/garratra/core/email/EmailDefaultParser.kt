package ru.garratra.core.email

import android.util.Patterns
import javax.annotation.CheckReturnValue
import ru.garratra.core.Validated
import ru.garratra.core.email.Email.CaseSensitivity
import ru.garratra.core.format.Parser
import ru.garratra.core.invalid
import ru.garratra.core.valid

class EmailDefaultParser(private val caseSensitivity: CaseSensitivity = CaseSensitivity.None) :
    Parser<Email, EmailDefaultParser.Error> {

    enum class Error { Empty, InvalidFormat }

    @CheckReturnValue
    override fun parse(source: CharSequence?): Validated<Error, Email> = validate(source)?.invalid()
        ?: source!!.split('@', limit = 2).let { Email(it[0], it[1], caseSensitivity).valid() }

    /**
     * Должен соответствовать [Patterns.EMAIL_ADDRESS].
     *
     * @see EmailDefaultFormatter
     */
    @CheckReturnValue
    override fun validate(data: CharSequence?): Error? = when {
        data.isNullOrEmpty() -> Error.Empty
        !Patterns.EMAIL_ADDRESS.matcher(data).matches() -> Error.InvalidFormat
        else -> null
    }
}
