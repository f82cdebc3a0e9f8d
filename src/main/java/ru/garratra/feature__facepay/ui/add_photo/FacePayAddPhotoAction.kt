/*
 * Two parameterless actions that start and finish a photo upload session.
 */
package ru.garratra.feature__facepay.ui.add_photo

import ru.garratra.base.core.base.BaseAction

/**
 * Действия
 */
sealed class FacePayAddPhotoAction : BaseAction {
    object InitSession : FacePayAddPhotoAction()
    object FinishSession : FacePayAddPhotoAction()
}
