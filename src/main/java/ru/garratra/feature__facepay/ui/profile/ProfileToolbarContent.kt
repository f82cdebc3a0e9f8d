/*
 * Supplies the collapsing toolbar for the profile screen, binding ToolbarWithContent to the given
 * CollapsingLayoutState with empty content.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.collapsing.CollapsingLayoutState
import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScope
import ru.garratra.base.ui.compose.toolbar.ToolbarWithContent

internal class ProfileToolbarContent(
    private val collapsingLayoutState: CollapsingLayoutState,
    private val fragment: FacePayProfileFragment
) {
    @Composable
    operator fun CollapsingToolbarScope.invoke() {
        // Back finishes the whole host activity, not just this fragment; requireActivity throws
        // IllegalStateException when the fragment is not attached.
        ToolbarWithContent(
            state = collapsingLayoutState,
            onBackPressed = {
                fragment.requireActivity().finish()
            },
            content = {}
        )
    }
}
