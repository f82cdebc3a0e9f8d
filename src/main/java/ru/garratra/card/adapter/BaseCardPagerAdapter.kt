package ru.garratra.card.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * A pager of plain views. Subclasses create a page in instantiateItem, add it to the container and
 * keep it in views under its position; destroyItem takes it out of both.
 */
abstract class BaseCardPagerAdapter<T : View> : PagerAdapter() {

    protected val views = SparseArray<T>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        views.remove(position)
    }
}
