/*
 * Shifts each page's image by its own width times the page position, for example 1000px × 0.5 =
 * 500px.
 */
package ru.garratra.feature__transport_cards.utils.slider

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import ru.garratra.feature__transport_cards.R

internal class SliderPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val myView: View = page.findViewById(R.id.tutorial___pager__item__image)

        myView.apply {
            myView.translationX = width * position
        }
    }

}
