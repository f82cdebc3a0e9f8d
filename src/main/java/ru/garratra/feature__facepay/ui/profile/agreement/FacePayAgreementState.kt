/*
 * Defines the screen's three states: Idle before loading, Loaded with HTML, and Error.
 */
package ru.garratra.feature__facepay.ui.profile.agreement

internal sealed class FacePayAgreementState {
    object Idle : FacePayAgreementState()
    data class Loaded(val content: String) : FacePayAgreementState()
    object Error : FacePayAgreementState()
}
