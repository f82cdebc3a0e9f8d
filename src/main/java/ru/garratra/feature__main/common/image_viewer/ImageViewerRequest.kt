/*
 * Carries the images and zero-based start position for the image viewer.
 */
package ru.garratra.feature__main.common.image_viewer

import android.net.Uri
import kotlinx.collections.immutable.PersistentList

data class ImageViewerRequest(
    val images: PersistentList<Uri>,
    val currentImagePosition: Int,
)
