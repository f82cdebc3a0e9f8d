/*
 * ViewPager2 page transformer that scales and slides each page according to its position relative
 * to the centred page.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class SliderTransformer(private val offsetPx: Float, private val pageMargin: Float) :
    ViewPager2.PageTransformer {
    // Shrinks pages away from the centre and shifts neighbours inwards so they peek at the edges
    override fun transformPage(page: View, position: Float) {
        val itemHeight = page.height.toFloat()
        // Scale falls linearly with distance and is floored at 0.85, so position 0.1 gives 0.9 and
        // position 0.5 gives 0.85.
        val scaleFactor = 0.85f.coerceAtLeast(1 - abs(position))
        val vertMargin = itemHeight * (1 - scaleFactor) / 2
        val horzMargin = page.width * (1 - scaleFactor) / 2
        // Pages on the left and right get mirrored margin terms.
        page.translationX =
            if (position < 0) horzMargin - vertMargin / 2 + position * -(2 * offsetPx + pageMargin)
            else -horzMargin + vertMargin / 2 + position * -(2 * offsetPx + pageMargin)

        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
    }
}
