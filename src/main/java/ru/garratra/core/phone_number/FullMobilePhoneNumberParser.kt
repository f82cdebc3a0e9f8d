/*
 * Checks free-form text and turns it into a libphonenumber PhoneNumber. parse runs validate first
 * and returns the found Error through invalid(); otherwise it parses the same text again and wraps
 * the result through valid(). validate applies its checks in order, and the first one that fails
 * decides the Error.
 */
package ru.garratra.core.phone_number

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

import javax.annotation.CheckReturnValue

import ru.garratra.core.Validated
import ru.garratra.core.invalid
import ru.garratra.core.valid
import ru.garratra.core.format.Parser

object FullMobilePhoneNumberParser : Parser<PhoneNumber, FullMobilePhoneNumberParser.Error> {

    enum class Error {
        Empty,
        TooShort,
        InvalidFormat
    }

    const val expectedDigitCount = 11

    @CheckReturnValue
    override fun parse(source: CharSequence?): Validated<Error, PhoneNumber> {
        val error = validate(source)
        if (source == null || error != null) {
            @Suppress("UNCHECKED_CAST")
            return (error as Error).invalid()
        }

        return PhoneNumberUtil.getInstance().parse(source, null).valid()
    }

    @CheckReturnValue
    override fun validate(data: CharSequence?): Error? {
        if (data.isNullOrBlank()) return Error.Empty
        // Exactly 11 digits are needed, and any other count, higher as well as lower, yields
        // TooShort.
        if (data.count { it.isDigit() } != expectedDigitCount) return Error.TooShort

        return try {
            // With a null default region, libphonenumber only accepts text with an international
            // prefix such as a leading '+', for example "+7 900 000-00-00" with 11 digits; any
            // other text throws and maps to InvalidFormat.
            PhoneNumberUtil.getInstance().parse(data, null)
            null
        } catch (e: NumberParseException) {
            Error.InvalidFormat
        }
    }

}
