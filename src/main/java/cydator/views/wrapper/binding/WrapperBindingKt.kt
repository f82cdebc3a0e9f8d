/*
 * Data binding adapters that let layout XML bind the Text, Color and Image wrappers to TextView,
 * ImageView, MaterialToolbar and MaterialCardView attributes. Each adapter resolves the wrapper
 * with the view's own context, and images go to the bindCoilImage and bindCoilVectorImage helpers.
 */
@file:JvmName("WrapperBindingKt")

package cydator.views.wrapper.binding

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import cydator.views.databinding.adapter.bindCoilImage
import cydator.views.databinding.adapter.bindCoilVectorImage
import cydator.views.wrapper.Color
import cydator.views.wrapper.Image
import cydator.views.wrapper.Text

@BindingAdapter("android:text")
fun TextView.bindText(data: Text?) {
    // null is grouped with the plain variants, so a null binding clears the text instead of
    // keeping the old value.
    when (data) {
        is Text.Raw,
        is Text.Resource,
        is Text.ResourceWithArgs,
        is Text.ResourcePlural,
        null,
        -> {
            text = data?.toString(context)
        }

        is Text.Spannable -> {
            text = data.text
            // LinkMovementMethod lets ClickableSpans in the spannable respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/**
 * Binding Adapters - Color
 */

@BindingAdapter("android:textColor")
fun TextView.bindColor(data: Color?) {
    // Unlike the other color adapters, null leaves the current color in place instead of clearing
    // it.
    if (data == null) return

    setTextColor(data.getColor(context))
}

@BindingAdapter("app:tint")
fun ImageView.bindTintColor(data: Color?) {
    // A null Color sets a null tint list, which removes any tint.
    imageTintList = data?.let { ColorStateList.valueOf(data.getColor(context)) }
}

@BindingAdapter("app:cardBackgroundColor")
fun MaterialCardView.bindCardBackgroundColor(data: Color?) {
    if (data != null) {
        setCardBackgroundColor(data.getColor(context))
    } else {
        setCardBackgroundColor(null)
    }
}

@BindingAdapter("app:title")
fun MaterialToolbar.bindTitle(data: Text?) {
    // Uses toString, so binding a Spannable title throws.
    title = data?.toString(context)
}

@BindingAdapter("app:strokeColor")
fun MaterialCardView.bindCardStrokeColor(data: Color?) {
    if (data != null) {
        setStrokeColor(data.getColor(context))
    } else {
        setStrokeColor(null)
    }
}

/**
 * Binding Adapters - Image, SVG
 */

@BindingAdapter(value = ["android:src"])
fun ImageView.bindSource(data: Image?) {
    when (data) {
        is Image.Resource -> {
            // Local sources load without crossfade.
            bindCoilImage(data.resourceId, crossfade = false, crossfadeDuration = 0)
        }

        is Image.Drawable -> {
            bindCoilImage(data.drawable, crossfade = false, crossfadeDuration = 0)
        }

        is Image.Bitmap -> {
            bindCoilImage(data.bitmap, crossfade = false, crossfadeDuration = 0)
        }

        is Image.Uri -> {
            bindCoilImage(
                data.uri,
                placeholder = data.placeholder,
                fallback = data.fallback,
                crossfade = data.crossfade,
                crossfadeDuration = data.crossfadeDuration
            )
        }

        is Image.SvgUri -> {
            bindCoilVectorImage(
                data.uri,
                placeholder = data.placeholder,
                fallback = data.fallback,
                crossfade = data.crossfade,
                crossfadeDuration = data.crossfadeDuration
            )
        }

        null -> {
            // ResourcesCompat.ID_NULL (0) tells the helper there is no image to show.
            bindCoilImage(ResourcesCompat.ID_NULL)
        }
    }
}
