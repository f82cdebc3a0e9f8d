/*
 * Defines the single user action asking the edit-name screen to save.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

import ru.garratra.base.core.base.BaseAction

sealed class FacePayEditNameAction : BaseAction {
    object SaveChanges : FacePayEditNameAction()
}
