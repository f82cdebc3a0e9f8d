/*
 * Translates ItemTouchHelper drag events into calls on an ItemMoveAdapter. Long-press start is
 * left to the adapter, each step over another row becomes onItemMoved, and the end of the drag
 * becomes onDropHolder.
 */
package ru.garratra.search.dragndrop

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags rows up and down an ItemMoveAdapter's list; no swipe. The adapter moves its own data and
 * learns when a dragged row is dropped.
 */
class ItemMoveCallback(private val adapter: ItemMoveAdapter) : ItemTouchHelper.Callback() {

    interface ItemMoveAdapter {
        fun onItemMoved(fromPosition: Int, toPosition: Int)

        fun isLongPressDragEnabled(): Boolean

        fun onDropHolder(holder: RecyclerView.ViewHolder)
    }

    override fun isLongPressDragEnabled(): Boolean = adapter.isLongPressDragEnabled()

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Only up and down are drag directions; the swipe directions are 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        adapter.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the row has moved to the target's position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // super first resets the dragged view, then the adapter is told of the drop.
        adapter.onDropHolder(viewHolder)
    }
}
