/*
 * Binding adapters that load images into an ImageView through Coil's shared image loader, driven
 * by layout attributes that may each be omitted. Placeholder and fallback accept a Drawable or a
 * resource Int. The general adapter also uses fallback as the error image. The vector adapter
 * decodes with SvgDecoder and skips null URLs.
 */
@file:JvmName("CoilDataBindingKt")

package cydator.views.databinding.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import coil.decode.SvgDecoder

@BindingAdapter(
    value = [
        "app:coilSrc",
        "app:coilPlaceholder",
        "app:coilFallback",
        "app:coilCrossfade",
        "app:coilCrossfadeDuration",
    ], requireAll = false
)
/**
 * With requireAll false, data binding passes null, false or 0 for omitted attributes, not these
 * Kotlin defaults.
 */
fun ImageView.bindCoilImage(
    url: Any?,
    placeholder: Any? = null,
    fallback: Any? = null,
    crossfade: Boolean = true,
    crossfadeDuration: Int = 100
) {
    val loader = Coil.imageLoader(context)
    val builder = ImageRequest.Builder(context)
        .data(url)
        .target(this)

    // Only a Drawable or an Int is applied; any other type, such as a String, is ignored.
    when (placeholder) {
        is Drawable -> builder.placeholder(placeholder)
        is Int -> builder.placeholder(placeholder)
    }

    when (fallback) {
        is Drawable -> builder.fallback(fallback)
        is Int -> builder.fallback(fallback)
    }

    // The same fallback becomes the error image, so a failed load looks like a null URL.
    when (fallback) {
        is Drawable -> builder.error(fallback)
        is Int -> builder.error(fallback)
    }

    // Crossfade duration is in milliseconds.
    if (crossfade) builder.crossfade(crossfadeDuration)

    loader.enqueue(builder.build())
}

@BindingAdapter(
    value = [
        "app:coilVectorSrc",
        "app:coilVectorPlaceholder",
        "app:coilVectorFallback",
        "app:coilVectorCrossfade",
        "app:coilVectorCrossfadeDuration",
    ], requireAll = false
)
fun ImageView.bindCoilVectorImage(
    url: String?,
    placeholder: Any? = null,
    fallback: Any? = null,
    crossfade: Boolean = true,
    crossfadeDuration: Int = 100
) {
    // A null URL enqueues nothing, so the view keeps whatever it showed before.
    if (url == null) return
    val loader = Coil.imageLoader(context)
    val builder = ImageRequest.Builder(context)
        .data(url)
        .target(this)
    
    // Every response is decoded as SVG, whatever the URL's type.
    builder.decoderFactory { result, options, _ -> SvgDecoder(result.source, options) }

    when (placeholder) {
        is Drawable -> builder.placeholder(placeholder)
        is Int -> builder.placeholder(placeholder)
    }

    when (fallback) {
        is Drawable -> builder.fallback(fallback)
        is Int -> builder.fallback(fallback)
    }

    if (crossfade) builder.crossfade(crossfadeDuration)

    loader.enqueue(builder.build())
}
