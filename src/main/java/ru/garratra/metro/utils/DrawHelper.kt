package ru.garratra.metro.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

object DrawHelper {

    /**
     * Draw a [ShapeDrawable] for showing the color of a station
     * @param ctx [Context]
     * @param color The color in string format
     * @param size The diameter in dp
     * @return The drawn [ShapeDrawable]
     */
    fun circleDraw(ctx: Context, color: String, size: Float = 24f): ShapeDrawable {
        val drawable = ShapeDrawable(OvalShape())
        drawable.paint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            // Color.parseColor throws IllegalArgumentException if the string is not a color it can
            // parse.
            this.color = Color.parseColor(color)
        }
        // The intrinsic size gives the circle's diameter in pixels, so 24dp at density 1.5 gives
        // 36px.
        drawable.intrinsicHeight = DisplayHelper.dp2px(ctx.resources, size)
        drawable.intrinsicWidth = DisplayHelper.dp2px(ctx.resources, size)
        return drawable
    }
}
