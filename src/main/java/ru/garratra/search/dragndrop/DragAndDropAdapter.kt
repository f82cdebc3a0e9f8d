/*
 * Base adapter that plugs into ItemMoveCallback.ItemMoveAdapter: moves are only announced to the
 * RecyclerView, and long-press dragging follows a flag that starts off false.
 */
package ru.garratra.search.dragndrop

import androidx.recyclerview.widget.RecyclerView

abstract class DragAndDropAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>(), ItemMoveCallback.ItemMoveAdapter {
    private var dragEnabled: Boolean = false

    open fun isDragEnabled(): Boolean = dragEnabled

    open fun setDragEnabled(isDragEnabled: Boolean) {
        dragEnabled = isDragEnabled
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Goes through the open getter, so a subclass overriding isDragEnabled also controls
     * long-press dragging.
     */
    override fun isLongPressDragEnabled(): Boolean = isDragEnabled()

    override fun onDropHolder(holder: RecyclerView.ViewHolder) {}
}
