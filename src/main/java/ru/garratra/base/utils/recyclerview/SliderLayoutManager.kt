package ru.garratra.base.utils.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * A LinearLayoutManager whose list stops with an item in its centre after each fling or drag.
 */
class SliderLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val snapHelper = LinearSnapHelper()

    private val _onItemSelectedPosition = PublishProcessor.create<Int>()

    /**
     * The adapter position of the item that comes to rest in the centre after each scroll.
     */
    val onItemSelectedPosition: Flowable<Int> get() = _onItemSelectedPosition.hide()

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapHelper.findSnapView(this)?.let { _onItemSelectedPosition.onNext(getPosition(it)) }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
    }
}
