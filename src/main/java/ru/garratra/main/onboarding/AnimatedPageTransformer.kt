/*
 * Slides and fades each onboarding page's title and subtitle as the pager scrolls; the page's
 * other views stay still.
 */
package ru.garratra.main.onboarding

import android.view.View
import androidx.viewpager.widget.ViewPager
import ru.garratra.R
import kotlin.math.abs

class AnimatedPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val title = page.findViewById<View>(R.id.title)
        val subtitle = page.findViewById<View>(R.id.subtitle)
        if (position == 0f) {
            // center item is 0
        } else if (position < -1 || position > 1) {
            // out of bounds
        } else {
            transform(title, title.width, position)
            transform(subtitle, subtitle.width, position)
        }
    }

    private fun transform(view: View, width: Int, position: Float) {
        // At position 0.5 the view shifts half its own width right and its alpha is 0.5; at -1 it
        // sits one width left and is fully transparent.
        view.translationX = width * position
        view.alpha = 1 - abs(position)
    }
}
