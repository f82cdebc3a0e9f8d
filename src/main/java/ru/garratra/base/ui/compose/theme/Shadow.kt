/*
 * Adds a modifier that draws a blurred, offset rounded-rectangle shadow behind the content. It
 * does this through the Android framework Paint's shadow layer, which is reached from the Compose
 * canvas.
 */
package ru.garratra.base.ui.compose.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The alpha argument replaces the color's own alpha rather than scaling it. With the default zero
 * blur radius, the framework removes the shadow layer, so nothing visible is drawn.
 */
fun Modifier.extendedShadow(
	color: Color = Color.Black,
	alpha: Float = 1f,
	cornersRadius: Dp = 0.dp,
	shadowBlurRadius: Dp = 0.dp,
	offsetY: Dp = 0.dp,
	offsetX: Dp = 0.dp
): Modifier = drawBehind {

	val shadowColor = color.copy(alpha = alpha).toArgb()
	val transparentColor = color.copy(alpha = 0f).toArgb()

	drawIntoCanvas {
		val paint = Paint()
		val frameworkPaint = paint.asFrameworkPaint()
		// The shape itself is filled with the fully transparent copy, so only the shadow, tinted
		// with shadowColor, appears on screen.
		frameworkPaint.color = transparentColor

		frameworkPaint.setShadowLayer(
			shadowBlurRadius.toPx(),
			offsetX.toPx(),
			offsetY.toPx(),
			shadowColor
		)

		// Covers the element's full size from the origin, so the shadow follows its bounds shifted
		// by the offsets. Equal x and y radii give circular corners.
		it.drawRoundRect(
			0f,
			0f,
			this.size.width,
			this.size.height,
			cornersRadius.toPx(),
			cornersRadius.toPx(),
			paint
		)
	}
}
