/*
 * Maps each allowed media filter to the request object that the visual media picker launchers
 * take; callers choose a subclass, and the pickers read its request when they launch.
 */
package cydator.views.media.picker

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

sealed class MediaPickerConstraints {

    /**
     * Each subclass defines this as a getter, so a new request is built on every read.
     */
    abstract val request: PickVisualMediaRequest

    /**
     * Limits the picker to the one MIME type string given here, passed through unchanged.
     */
    class SingleMimeType(val mimeType: String) : MediaPickerConstraints() {
        override val request: PickVisualMediaRequest
            get() = PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.SingleMimeType(mimeType)
            )
    }

    class ImageAndVideo : MediaPickerConstraints() {
        override val request: PickVisualMediaRequest
            get() = PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageAndVideo
            )
    }

    class ImageOnly : MediaPickerConstraints() {
        override val request: PickVisualMediaRequest
            get() = PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
    }

    class VideoOnly : MediaPickerConstraints() {
        override val request: PickVisualMediaRequest
            get() = PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.VideoOnly
            )
    }
}
