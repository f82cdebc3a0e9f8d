/*
 * Reserves space equal to the platform navigation bar: a zero-width view whose height is that
 * dimension in pixels.
 */
package ru.garratra.core__android.spacer

import android.content.Context
import android.util.AttributeSet
import android.view.View

public class NavigationBarSpacer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : View(context, attrs) {

  private var navigationHeight = 56

  init {
    navigationHeight = resources.getDimensionPixelSize(
      resources.getIdentifier("navigation_bar_height", "dimen", "android")
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Ignores both measure specs, so parent constraints never change the size.
    setMeasuredDimension(0, navigationHeight)
  }
}
