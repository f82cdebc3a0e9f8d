/*
 * A zero-width view as tall as the platform status bar dimension, in pixels.
 */
package ru.garratra.core__android.spacer

import android.content.Context
import android.util.AttributeSet
import android.view.View

public class StatusBarSpacer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : View(context, attrs) {

  private var statusHeight = 60

  init {
    // Looked up by name in the android package; the result replaces the starting 60.
    statusHeight = resources.getDimensionPixelSize(
      resources.getIdentifier("status_bar_height", "dimen", "android")
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(0, statusHeight)
  }
}
