/*
 * Models phone sign-in as three states: phone entry with an agreement checkbox, code entry, and
 * success. Each transition returns a new immutable value. Code entry is built from an
 * AuthPhoneCode, and its retry countdown is recomputed from retryFrom against the current clock.
 */
package ru.garratra.base.ui.auth

import com.google.i18n.phonenumbers.Phonenumber
import java.time.Duration
import java.time.LocalDateTime
import ru.garratra.base.data.model.auth.AuthPhoneCode
import ru.garratra.core.Validated
import ru.garratra.core.phone_number.FullMobilePhoneNumberParser
import ru.garratra.core.unreachable

sealed class AuthPhoneState {

    data class InputPhoneState(
        val input: String? = null,
        val isAgreementChecked: Boolean = false,
    ) : AuthPhoneState() {
        fun inputPhone(input: String) = copy(input = input)

        /**
         * Flips the flag, so two CheckAgreement actions leave it unchecked again.
         */
        fun checkAgreement() = copy(isAgreementChecked = !isAgreementChecked)

        fun isNextEnabled() = FullMobilePhoneNumberParser.parse(input).isValid && isAgreementChecked

        /**
         * The invalid branch goes to unreachable(), so call this only after isNextEnabled has
         * confirmed that the input parses.
         */
        fun getPhoneNumber(): Phonenumber.PhoneNumber = FullMobilePhoneNumberParser.parse(input).let {
            when (it) {
                is Validated.Invalid -> unreachable()
                is Validated.Valid -> it.a
            }
        }

        fun goToInputCodeState(authPhoneResponse: AuthPhoneCode) = InputCodeState(
            phoneCode = authPhoneResponse,
            secondsRemainToRetry = getSecondsRemain(authPhoneResponse.retryFrom),
        )
    }

    data class InputCodeState(
        val phoneCode: AuthPhoneCode,
        val secondsRemainToRetry: Int,
        val input: String = "",
    ) : AuthPhoneState() {
        /**
         * No countdown is stored between calls; each call subtracts the current time from the same
         * retryFrom.
         */
        fun updateSecondsRemainToRetry() = copy(secondsRemainToRetry = getSecondsRemain(phoneCode.retryFrom))

        fun recreateState(phoneCode: AuthPhoneCode) = copy(
            phoneCode = phoneCode,
            secondsRemainToRetry = getSecondsRemain(phoneCode.retryFrom),
        )

        /**
         * The new state starts empty, so the typed phone and the agreement tick are lost.
         */
        fun backToInputPhoneState() = InputPhoneState()

        fun inputCode(input: String) = copy(input = input)
    }

    object AuthSuccessState : AuthPhoneState()

    /**
     * Past times clamp to zero: retryFrom 30 seconds ahead gives 30, and 5 seconds ago gives 0.
     */
    fun getSecondsRemain(from: LocalDateTime): Int = Duration.between(LocalDateTime.now(), from).seconds.coerceIn(0, Long.MAX_VALUE).toInt()
}
