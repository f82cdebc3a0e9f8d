/*
 * Extensions for ViewPager2: a stream of page positions selected once the pager has scrolled, and
 * a switch that turns off nested scrolling and overscroll on the pager's first child when it is a
 * RecyclerView.
 */
package ru.garratra.core__android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue

/**
 * Колбек на листание страниц для [ViewPager2]
 */
@CheckReturnValue
fun ViewPager2.onPageChanged(): Observable<Int> {

    return Observable.create { emitter ->
        val callback = object : ViewPager2.OnPageChangeCallback() {

            // Stays false until the first onPageScrolled and is never reset, so only selections
            // reported before any scroll are dropped.
            private var isPageSelectedAfterScroll = false

            override fun onPageSelected(position: Int) {
                if (isPageSelectedAfterScroll) {
                    emitter.onNext(position)
                }
            }

            /**
             * Используется для проверки того, что onPageSelected вызвался в результате скролла страницы
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                isPageSelectedAfterScroll = true
            }

        }
        registerOnPageChangeCallback(callback)
        // Disposing the subscription unregisters the callback, so the pager stops holding the
        // emitter.
        emitter.setCancellable { unregisterOnPageChangeCallback(callback) }
    }
}

fun ViewPager2.disableNestedScrolling() {
    (getChildAt(0) as? RecyclerView)?.apply {
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }
}
