/*
 * Builds a filled, anti-aliased circle drawable in the given color, sized in dp.
 */
package ru.garratra.card.view.metro.helpers

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import ru.garratra.metro_old.utils.DisplayHelper

object DrawHelper {
	fun circleDraw(ctx: Context, color: String, size: Float = 24.toFloat()): ShapeDrawable {
		val shapeDrawable = ShapeDrawable(OvalShape())
		shapeDrawable.paint.style = Paint.Style.FILL
		shapeDrawable.paint.isAntiAlias = true
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse.
		shapeDrawable.paint.color = Color.parseColor(color)
		shapeDrawable.intrinsicHeight = DisplayHelper.dp2px(ctx.resources, size)
		// Width and height come from the same size, so the shape stays round; the default is 24
		// dp.
		shapeDrawable.intrinsicWidth = DisplayHelper.dp2px(ctx.resources, size)
		return shapeDrawable
	}
}
