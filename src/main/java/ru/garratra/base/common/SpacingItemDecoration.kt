package ru.garratra.base.common

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.dimentions.dimensions

/**
 * Puts [space] between neighbouring items of a horizontal or vertical list, none before the first
 * item. A negative space makes the items overlap.
 */
class SpacingItemDecoration private constructor(
    private val space: Dimension,
    private val isHorizontal: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        val spacePx = view.context.dimensions().toPX(space).toInt()
        if (isHorizontal) outRect.left = spacePx else outRect.top = spacePx
    }

    companion object {
        fun horizontalSpace(space: Dimension): SpacingItemDecoration = SpacingItemDecoration(space, true)

        fun verticalSpace(space: Dimension): SpacingItemDecoration = SpacingItemDecoration(space, false)
    }
}
