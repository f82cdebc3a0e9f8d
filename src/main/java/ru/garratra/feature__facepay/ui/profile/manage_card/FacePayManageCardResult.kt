/*
 * Holds the two actions a user can choose in the card management sheet.
 */
package ru.garratra.feature__facepay.ui.profile.manage_card

sealed class FacePayManageCardResult {
    object OpenChangeCard : FacePayManageCardResult()

    object DeleteCard : FacePayManageCardResult()
}
