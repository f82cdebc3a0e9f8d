/*
 * Describes an image source to bind: a drawable resource, an in-memory Drawable or Bitmap, or a
 * raster or SVG URI with placeholder, fallback and crossfade settings.
 */
package cydator.views.wrapper

import androidx.annotation.DrawableRes

sealed interface Image {
    class Resource(@DrawableRes val resourceId: Int) : Image

    class Drawable(val drawable: android.graphics.drawable.Drawable) : Image

    class Bitmap(val bitmap: android.graphics.Bitmap) : Image

    /**
     * uri may be null; the binding adapter passes it unchanged to the loading helper.
     */
    class Uri(
        val uri: String?,
        val placeholder: Any? = null,
        val fallback: Any? = null,
        val crossfade: Boolean = true,
        val crossfadeDuration: Int = 100
    ) : Image

    class SvgUri(
        val uri: String?,
        val placeholder: Any? = null,
        val fallback: Any? = null,
        val crossfade: Boolean = true,
        val crossfadeDuration: Int = 100
    ) : Image
}
