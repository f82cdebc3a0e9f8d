/*
 * Analytics event name constants, grouped by the profile screen and the intro flow.
 */
package ru.garratra.feature__facepay.core

/**
 * Because these are const val, their values are inlined at each use site, so callers must be
 * recompiled for a change to take effect.
 */
object FacePayAnalytics {

    // profile
    const val profileShow: String = "profile_facepay_screen"
    const val profileTurnFeatureOn: String = "profile_facepay_turn_on"
    const val profileTurnFeatureOff: String = "profile_facepay_turn_off"
    const val profileChangeNameClick: String = "profile_facepay_change_name_button"
    const val profileChangeCardClick: String = "profile_facepay_change_card_button"
    const val profileRetakePictureClick: String = "profile_facepay_retake_pic_button"
    const val profileDeleteClick: String = "profile_facepay_delete_button"

    // intro
    const val introTakePictureButtonClick: String = "facepay_take_a_pic_button"
    /**
     * The intro add-card and skip events both carry the "first" wording.
     */
    const val introAddCardButtonClick: String = "facepay_first_add_card_button"
    const val introCloseAddCardButtonClick: String = "facepay_first_skip_button"
}
