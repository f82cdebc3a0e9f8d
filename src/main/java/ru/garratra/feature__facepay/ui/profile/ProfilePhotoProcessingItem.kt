/*
 * Shows the photo-processing notice as a lazy list entry: the fragment's FacePayMessage with the
 * processing string, then a 40 dp gap, laid out like the add-payment and retake-photo entries.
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

internal class ProfilePhotoProcessingItem(
    private val fragment: FacePayProfileFragment
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        fragment.FacePayMessage(stringResource(R.string.facepay_message_photo_processing))
        Spacer(Modifier.height(40.dp))
    }
}
