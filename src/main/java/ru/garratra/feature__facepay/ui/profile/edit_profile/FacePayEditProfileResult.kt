/*
 * Two singleton results without data; a `when` over the sealed class can cover both exhaustively.
 */
package ru.garratra.feature__facepay.ui.profile.edit_profile

sealed class FacePayEditProfileResult {
    object OpenChangeName: FacePayEditProfileResult()
    object DeleteProfile: FacePayEditProfileResult()
}
