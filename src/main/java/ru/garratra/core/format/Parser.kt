/*
 * Parses nullable text into a Validated of Error and Output, and also serves as a Validator of
 * that text.
 */
package ru.garratra.core.format

import javax.annotation.CheckReturnValue

import ru.garratra.core.Validated
import ru.garratra.core.Validator

interface Parser<out Output, Error> : Validator<CharSequence?, Error?> {

    @CheckReturnValue
    fun parse(source: CharSequence?): Validated<Error, Output>
}
