/*
 * Declares a single hook through which a view holder asks for a drag to begin.
 */
package ru.garratra.search.dragndrop

import androidx.recyclerview.widget.RecyclerView

interface DragAdapterCallback {

    fun requestDrag(holder: RecyclerView.ViewHolder)
}
