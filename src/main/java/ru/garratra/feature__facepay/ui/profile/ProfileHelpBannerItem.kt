/*
 * Renders the shared help banner as a lazy list entry whose click opens feedback through the
 * fragment; unlike the other profile entries, it adds no trailing spacer.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garratra.base.ui.compose.banner.HelpBanner

internal class ProfileHelpBannerItem(
    private val fragment: FacePayProfileFragment
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        HelpBanner(onClick = {
            fragment.openFeedback()
        })
    }
}
