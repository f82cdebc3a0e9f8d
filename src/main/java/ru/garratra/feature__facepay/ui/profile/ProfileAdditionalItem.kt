/*
 * Renders the fragment's Additional section as a lazy list entry followed by an 8 dp gap.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProfileAdditionalItem(
    private val fragment: FacePayProfileFragment
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // run makes the fragment the receiver, which is what lets Additional be called here.
        fragment.run { Additional() }
        Spacer(Modifier.height(8.dp))
    }
}
