/*
 * Renders the FacePay switch as a lazy list entry, showing isActive from the Loaded state and
 * passing user toggles to the fragment, then a 40 dp gap.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProfileFacePayToggleItem(
    private val fragment: FacePayProfileFragment,
    private val state: FacePayProfileState.Loaded
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        with(fragment) {
            FacePayToggle(
                enableFacePay = state.facePayEnabledSwitchState.isActive,
                onToggle = {
                    // Ignore toggling while a previous change is still being processed
                    if (!state.facePayEnabledSwitchState.processing) {
                        // This forwards the value the toggle reports. The processing flag is read
                        // from the Loaded state captured at construction, so a newer state needs a
                        // new instance of this item.
                        changeFacePayEnabledState(it)
                    }
                }
            )
        }
        Spacer(Modifier.height(40.dp))
    }
}
