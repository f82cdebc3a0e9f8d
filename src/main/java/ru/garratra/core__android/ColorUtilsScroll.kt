package ru.garratra.core__android

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as AndroidColorUtils

/**
 * [color] faded in by a scroll progress: [value] 0 gives it fully transparent, 1 with its own alpha.
 */
@ColorInt
fun ColorUtils.getColorByScroll(value: Float, @ColorInt color: Int): Int =
    AndroidColorUtils.setAlphaComponent(
        color,
        (value.coerceIn(0f, 1f) * android.graphics.Color.alpha(color)).toInt()
    )
