/*
 * Immutable screen state; the view model replaces it with copies on change.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

data class FacePayEditNameState(
    val firstName: String,
    val lastName: String,
    val firstNameShowError: Boolean,
    val isSaving: Boolean,
)
