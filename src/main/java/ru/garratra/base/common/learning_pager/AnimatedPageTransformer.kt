/*
 * Animates instruction pages in a ViewPager2 by sliding and fading only the title and message
 * views of each page while it moves; other views on the page get no change here.
 */
package ru.garratra.base.common.learning_pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import ru.garratra.base.R
import kotlin.math.abs

class AnimatedPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val title = page.findViewById<View>(R.id.common___instruction__item__title)
        val description = page.findViewById<View>(R.id.common___instruction__item__message)

        when {
            position == 0F -> {}
            // Only pages within one page of the center are changed, and a page resting at 0 is
            // left as it is.
            position >= -1F && position <= 1F -> {
                transform(title, title.width, position)
                transform(description, description.width, position)
            }
        }
    }

    /**
     * Shifts by the view's own width and fades linearly, e.g. width 300 at position -0.5 gives
     * translationX -150 and alpha 0.5.
     */
    private fun transform(view: View, pageWidth: Int, position: Float) {
        val translationX = pageWidth * position

        view.translationX = translationX
        view.alpha = (1F - abs(position))
    }
}
