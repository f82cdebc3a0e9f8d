package ru.garratra.base.utils.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.base.R

/**
 * Tells [listener] whether this scrolling view is at its top (true) after each scroll, so a bottom
 * sheet holding it can be dragged only then and scrolling the content does not move the sheet.
 */
fun View.addOnBottomSheetScrollListener(listener: (isAtTop: Boolean) -> Unit) {
    if (this is RecyclerView) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                listener(!recyclerView.canScrollVertically(-1))
            }
        })
    } else {
        setOnScrollChangeListener { view, _, _, _, _ -> listener(!view.canScrollVertically(-1)) }
    }
}

/** Adds a vertical divider between the items, none after the last one. */
fun RecyclerView.addItemDecorationWithoutLastDivider() {
    addItemDecorationWithoutLastDividerReturn()
}

/** Like [addItemDecorationWithoutLastDivider], returning the added decoration. */
fun RecyclerView.addItemDecorationWithoutLastDividerReturn(): RecyclerView.ItemDecoration {
    val decoration = object : RecyclerView.ItemDecoration() {
        private val divider = ContextCompat.getDrawable(context, R.drawable.application___recyclerview_item_divider)

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val divider = divider ?: return
            val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) == lastPosition) continue
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                    child.translationY.toInt()
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
                divider.draw(c)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val isLast = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
            outRect.set(0, 0, 0, if (isLast) 0 else divider?.intrinsicHeight ?: 0)
        }
    }
    addItemDecoration(decoration)
    return decoration
}
