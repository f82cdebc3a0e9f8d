/*
 * Lists the actions the FacePay profile screen can dispatch: loading and reloading data, toggling
 * FacePay, and removing FacePay or a linked card.
 */
package ru.garratra.feature__facepay.ui.profile

import ru.garratra.base.core.base.BaseAction

sealed class FacePayProfileAction : BaseAction {
  object LoadData : FacePayProfileAction()

  data class ChangeFacePayEnabled(val enabled : Boolean) : FacePayProfileAction()
  object ReloadFacePayData : FacePayProfileAction()
  object ReloadUserData : FacePayProfileAction()

  object RemoveFacePay : FacePayProfileAction()
  object RemoveLinkedCard : FacePayProfileAction()
}
