/*
 * Screen states: idle before any request, a started session holding the fetched link data,
 * finished, or failed loading.
 */
package ru.garratra.feature__facepay.ui.add_photo

import ru.garratra.feature__facepay.data.model.link_photo.FacePayLinkPhotoUrl

/**
 * Состояния стейт машины
 */
sealed class FacePayAddPhotoState {
    object Idle : FacePayAddPhotoState()
    data class SessionStarted(val data: FacePayLinkPhotoUrl) : FacePayAddPhotoState()
    object SessionFinished : FacePayAddPhotoState()
    object LoadingFailed : FacePayAddPhotoState()
}
