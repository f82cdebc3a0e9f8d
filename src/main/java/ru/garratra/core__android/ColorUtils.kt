package ru.garratra.core__android

import android.graphics.Color

import androidx.annotation.ColorInt

object ColorUtils {

    /**
     * The colour of a "#RRGGBB"/"#AARRGGBB" string from the server; a missing or malformed one
     * gives transparent, so the view keeps what lies beneath.
     */
    @ColorInt
    fun tryParse(color: String?): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT

    /**
     * The colour faded in with the scroll: transparent at 0, fully opaque at 1.
     */
    @ColorInt
    fun getColorByScroll(value: Float, @ColorInt color: Int): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(color, (value.coerceIn(0f, 1f) * 255).toInt())
}
