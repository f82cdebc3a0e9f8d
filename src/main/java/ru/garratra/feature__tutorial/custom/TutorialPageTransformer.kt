/*
 * Moves each page's image sideways by the page position times the image width. For example,
 * position 0.5 with a 300 px image gives a 150 px shift while swiping.
 */
package ru.garratra.feature__tutorial.custom

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import ru.garratra.feature__tutorial.R

/**
 * Для эффекта смещения изображения на странице по мере Drag'а
 */
class TutorialPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val itemImage = page.findViewById<View>(R.id.tutorial___pager__item__image)
        val width = itemImage.width.toFloat()
        itemImage.translationX = position * width
    }

}
