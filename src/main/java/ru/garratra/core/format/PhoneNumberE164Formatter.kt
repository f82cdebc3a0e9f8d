/*
 * Formats a libphonenumber PhoneNumber as E.164, with a plus sign, country code and national
 * number and no separators, via the shared PhoneNumberUtil instance.
 */
package ru.garratra.core.format

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

import javax.annotation.CheckReturnValue

object PhoneNumberE164Formatter : Formatter<PhoneNumber> {

    @CheckReturnValue
    override fun format(data: PhoneNumber): String {
        return PhoneNumberUtil.getInstance().format(data, PhoneNumberUtil.PhoneNumberFormat.E164)
    }
}
