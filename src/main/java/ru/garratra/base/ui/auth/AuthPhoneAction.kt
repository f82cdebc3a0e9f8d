/*
 * Lists every user input the phone sign-in screen can send, some carrying typed text or a Google
 * sign-in result, as one closed set.
 */
package ru.garratra.base.ui.auth

import ru.garratra.base.core.base.BaseAction

sealed class AuthPhoneAction : BaseAction {
    data class InputPhone(val input: String) : AuthPhoneAction()
    object CheckAgreement : AuthPhoneAction()
    object ConfirmPhone : AuthPhoneAction()
    data class InputCode(val input: String) : AuthPhoneAction()
    object BackToInputPhone : AuthPhoneAction()
    object ResendCode : AuthPhoneAction()
    /**
     * The email is nullable, so a Google result may arrive without one.
     */
    data class OnGoogleAuthSuccess(val authCode: String, val email: String?) : AuthPhoneAction()
}
