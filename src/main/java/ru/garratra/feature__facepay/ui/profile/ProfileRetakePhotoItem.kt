/*
 * Shows the retake-photo prompt as a lazy list entry through the fragment's FacePayMessage, then a
 * 40 dp gap; it differs from the photo-processing entry only in the string resource it uses.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.feature__facepay.R

internal class ProfileRetakePhotoItem(
    private val fragment: FacePayProfileFragment
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        fragment.FacePayMessage(stringResource(R.string.facepay_message_retake_photo))
        Spacer(Modifier.height(40.dp))
    }
}
