/*
 * Renders the fragment's UserInfoRow for a Loaded profile state as a lazy list entry, followed by
 * a 16 dp gap.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProfileUserInfoItem(
    private val fragment: FacePayProfileFragment,
    private val state: FacePayProfileState.Loaded
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        with(fragment) {
            // with puts the fragment in scope as the receiver that UserInfoRow is called on.
            UserInfoRow(state)
        }
        Spacer(Modifier.height(16.dp))
    }
}
