/*
 * Renders the fragment's Profile composable only when the state is Loaded, and Idle, Loading and
 * Error draw nothing here.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.runtime.Composable

internal class FacePayProfileStateContent(
    private val state: FacePayProfileState,
    private val fragment: FacePayProfileFragment
) {

    @Composable
    operator fun invoke() {
        if (state is FacePayProfileState.Loaded) {
            fragment.Profile(state)
        }
    }
}
