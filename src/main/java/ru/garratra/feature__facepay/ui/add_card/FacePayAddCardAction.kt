/*
 * Sealed set of one-off actions for the add-card flow: start a session, or finish with success,
 * cancel or error.
 */
package ru.garratra.feature__facepay.ui.add_card

import ru.garratra.base.core.base.BaseAction

sealed class FacePayAddCardAction : BaseAction {
    object InitSession : FacePayAddCardAction()
    object FinishWithSuccess : FacePayAddCardAction()
    object FinishWithCancel : FacePayAddCardAction()
    object FinishWithError : FacePayAddCardAction()
}
