/*
 * Holds a phone-code auth session: its id, code length, earliest retry time and phone.
 */
package ru.garratra.base.data.model.auth

import com.google.i18n.phonenumbers.Phonenumber

import java.time.LocalDateTime

data class AuthPhoneCode(
    val sessionId: String,
    val codeLength: Int,
    val retryFrom: LocalDateTime,
    val phone: Phonenumber.PhoneNumber
)
