/*
 * Adapts an ItemTouchHelper to DragAdapterCallback, so a drag requested for a view holder is
 * started by that touch helper.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.search.dragndrop.DragAdapterCallback

internal class DragCallbackFromTouchHelper(
    private val touchHelper: ItemTouchHelper
) : DragAdapterCallback {

    override fun requestDrag(holder: RecyclerView.ViewHolder) = touchHelper.startDrag(holder)
}
