/*
 * Top-level constructors for each Image variant, with the same defaults, so callers write
 * Image(...) instead of nested class names.
 */
@file:JvmName("ImageKt")

package cydator.views.wrapper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

fun Image(@DrawableRes resourceId: Int) = Image.Resource(resourceId)

fun Image(drawable: Drawable) = Image.Drawable(drawable)

fun Image(bitmap: Bitmap) = Image.Bitmap(bitmap)

fun Image(
    uri: String?,
    placeholder: Any? = null,
    fallback: Any? = null,
    crossfade: Boolean = true,
    crossfadeDuration: Int = 100
) = Image.Uri(uri, placeholder, fallback, crossfade, crossfadeDuration)

/**
 * Named ImageSvg because its parameters match the raster URI overload exactly, so an overload with
 * the same name could not tell them apart.
 */
fun ImageSvg(
    uri: String?,
    placeholder: Any? = null,
    fallback: Any? = null,
    crossfade: Boolean = true,
    crossfadeDuration: Int = 100
) = Image.SvgUri(uri, placeholder, fallback, crossfade, crossfadeDuration)
