/*
 * Builds a filled, anti-aliased circle drawable in a color given as a string, with its size given
 * in dp and converted to pixels through DisplayHelper.
 */
package ru.garratra.metro_old.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

object DrawHelper {

    /**
     * Рисует цветного округлого круга и возврашает его в виде ShapeDrawable
     */
    fun circleDraw(ctx: Context, color: String, size: Float = 24F): ShapeDrawable {
        val d = ShapeDrawable(OvalShape())
        d.paint.style = Paint.Style.FILL
        d.paint.isAntiAlias = true
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // color must be a valid hex or named color.
        d.paint.color = Color.parseColor(color)
        // The intrinsic size is how large the drawable reports itself to views; the default 24 dp
        // becomes 48 px at density 2.
        d.intrinsicHeight = DisplayHelper.dp2px(ctx.resources, size)
        d.intrinsicWidth = DisplayHelper.dp2px(ctx.resources, size)
        return d
    }
}
