/*
 * Draws an image span centred on the text's ascent-to-descent band. getSize copies the paint's
 * font metrics unchanged, so the span asks for no extra line height, and it reports the drawable's
 * right bound as its width.
 */
package ru.garratra.core__android.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * An [ImageSpan] with accurate vertical alignment
 */
public class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

  private var _drawableRef: WeakReference<Drawable>? = null

  /**
   * Calls getDrawable() again only after the weakly held drawable has been collected.
   */
  private val cachedDrawable: Drawable
    get() {
      var drawable = _drawableRef?.get()

      if (drawable == null) {
        drawable = getDrawable()
        _drawableRef = WeakReference(drawable!!)
      }

      return drawable!!
    }

  public override fun getSize(
    paint: Paint,
    text: CharSequence,
    start: Int,
    end: Int,
    fontMetrics: Paint.FontMetricsInt?,
  ): Int {
    val drawable = cachedDrawable
    val rect = drawable.bounds
    if (fontMetrics != null) {
      val fontMetricsInt = paint.fontMetricsInt
      fontMetrics.apply {
        ascent = fontMetricsInt.ascent
        descent = fontMetricsInt.descent
        top = fontMetricsInt.top
        bottom = fontMetricsInt.bottom
      }
    }
    return rect.right
  }

  public override fun draw(
    canvas: Canvas, text: CharSequence, start: Int, end: Int,
    x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
  ) {
    val drawable = cachedDrawable
    canvas.save()
    val intrinsicHeight = drawable.intrinsicHeight
    val ascent = paint.fontMetricsInt.ascent
    val descent = paint.fontMetricsInt.descent
    // Puts the image bottom on the line bottom, then shifts it by half the gap between the image
    // height and the text height. For example, bottom 100, bounds bottom 40, height 40, ascent -30
    // and descent 10 give 60.
    val translateY = bottom - drawable.bounds.bottom + (intrinsicHeight - descent + ascent) / 2
    canvas.translate(x, translateY.toFloat())
    drawable.draw(canvas)
    canvas.restore()
  }
}
