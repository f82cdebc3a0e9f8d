/*
 * Extension helpers that render a PhoneNumber to a String through a Formatter; formatE164 is the
 * same call with PhoneNumberE164Formatter fixed.
 */
@file:JvmName("PhoneNumberExtensionsKt")

package ru.garratra.core.phone_number

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

import javax.annotation.CheckReturnValue

import ru.garratra.core.format.Formatter
import ru.garratra.core.format.PhoneNumberE164Formatter

@CheckReturnValue
fun PhoneNumber.formatE164(): String = format(PhoneNumberE164Formatter)

@CheckReturnValue
fun PhoneNumber.format(formatter: Formatter<in PhoneNumber>): String = formatter.format(this)
