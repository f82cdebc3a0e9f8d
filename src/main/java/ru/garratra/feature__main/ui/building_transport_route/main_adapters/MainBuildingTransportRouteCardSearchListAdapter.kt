/*
 * Drives the reorderable list of route points in the route-building card. With fewer than three
 * points, rows are labelled where_from and where_to. Otherwise each row is labelled with a letter
 * from alphabetRus, and only then are the close button and drag handle shown. Touching a row's
 * drag handle asks callback to start a drag. Each move swaps entries in searchList, reports the
 * new order, and calls onLastItemChanged when the last slot is involved. Row taps, drops, removals
 * and clears are published through onClickItem and onUpdateData.
 */
package ru.garratra.feature__main.ui.building_transport_route.main_adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.R as AppcompatR
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import java.util.Collections

import ru.garratra.core.rx.invoke
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.search.dragndrop.DragAdapterCallback
import ru.garratra.search.dragndrop.DragAndDropAdapter

/**
 * searchList is changed in place by drags and by the close button, so the caller's own list
 * reflects every swap, removal and clear.
 */
class MainBuildingTransportRouteCardSearchListAdapter(
    private val searchList: MutableList<SearchItem>,
    private val ctx: Context,
    private val onListOrderChanged: (List<SearchItem>) -> Unit = {},
    private val onLastItemChanged: (from: Int, to: Int) -> Unit
) : DragAndDropAdapter<RecyclerView.ViewHolder>() {

    // Rows bound while this is null get no touch listener on their drag handle, so no drag can
    // start from them.
    var callback: DragAdapterCallback? = null

    // Drags start only from the handle's touch listener, never from a long press on the row.
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    // Emits after a drop, a removal or a clear. Exposing it through hide() keeps outside code from
    // pushing events into it.
    private val _onUpdateData = PublishProcessor.create<Unit>()
    val onUpdateData: Flowable<Unit> = _onUpdateData.hide()

    // Carries the adapter position captured when the tapped row was last bound.
    private val _onClickItem = PublishProcessor.create<Int>()
    val onClickItem: Flowable<Int> = _onClickItem.hide()

    private var shouldCreateDivider: Boolean = false
    init { setDragEnabled(true) }
    // Letters are picked by position with elementAt, so position 2 gives the third letter, and
    // positions must stay below the range's size.
    var alphabetRus: CharRange = 'А'..'Я'

    companion object {
        const val ITEM_DIVIDER_TAG = "divider"
    }

    // Builds a full-width line one pixel high, with a 140-pixel left margin, tagged with
    // ITEM_DIVIDER_TAG.
    private fun createDivider(context: Context): View {
        val divider = View(context)
        val dividerParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )
        divider.setBackgroundColor(ContextCompat.getColor(ctx, AppcompatR.color.material_blue_grey_800))
        dividerParams.leftMargin =
            140
        divider.tag = ITEM_DIVIDER_TAG
        divider.layoutParams = dividerParams
        return divider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = LinearLayout(parent.context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = LinearLayout.VERTICAL

        if (shouldCreateDivider) {
            container.addView(createDivider(parent.context))
        }

        // Inflating against parent without attaching applies RecyclerView's layout params and
        // leaves adding the view to RecyclerView.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_search_list_item, parent, false)
        return SearchListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as SearchListViewHolder
        item.bindItem(searchList[position], position)
        // The handle listener is reset on every bind, so a callback assigned later takes effect as
        // rows are rebound.
        item.setDragAndDropCallback(callback)
    }

    override fun getItemCount(): Int = searchList.size

    // True only for index itemCount - 1.
    private fun isItemPositionIsLast(position: Int): Boolean {
        return (position == (itemCount - 1))
    }

    override fun onDropHolder(holder: RecyclerView.ViewHolder) {
        // A drop counts only while dragging is enabled, and then the holder emits onUpdateData.
        if (holder is SearchListViewHolder && isDragEnabled()) {
            holder.onDrop()
        }
    }

    inner class SearchListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onDrop() {
            _onUpdateData()
        }

        @SuppressLint("ClickableViewAccessibility")
        fun setDragAndDropCallback(callback: DragAdapterCallback?) {
            val anchor = itemView.findViewById<FrameLayout>(R.id.view_search_list_item__drag_container)
            if (callback == null) {
                anchor.setOnTouchListener(null)
            } else {
                // Only ACTION_DOWN requests the drag, but returning true consumes every touch
                // event on the handle.
                anchor.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        callback.requestDrag(this)
                    }
                    true
                }
            }
        }

        fun bindItem(searchItem: SearchItem, position: Int) {
            val dragAnchor = itemView.findViewById<FrameLayout>(R.id.view_search_list_item__drag_container)
            val searchPoint = itemView.findViewById<TextView>(R.id.view_search_list_item__search_point)
            val closeSearchList = itemView.findViewById<ImageView>(R.id.view_search_list_item__search_close)
            val divider = itemView.findViewById<View>(R.id.view_search_list_item__divider)

            searchPoint.text = searchItem.query

            // With one or two points, slot 0 reads where_from and slot 1 reads where_to. With
            // three or more points, every slot gets the point label plus its letter; for example,
            // position 1 of four gets the second letter.
            itemView.findViewById<TextView>(R.id.fragment__report_inaccuracies__desc_destination).text = when {
                (searchList.size < 3 && (position == 0)) -> itemView.resources.getString(R.string.where_from)
                (searchList.size < 3 && (position == 1)) -> itemView.resources.getString(R.string.where_to)
                else -> itemView.resources.getString(R.string.point) + " " + alphabetRus.elementAt(position).toString()
            }

            // Only the first slot gets the a-marker background; all other slots share the b
            // marker.
            itemView.findViewById<FrameLayout>(R.id.fragment__report_inaccuracies__imageDestination)
                .setBackgroundResource(
                    if (position == 0) R.drawable.ic_route_points_a
                    else R.drawable.ic_route_points_b
                )
            itemView.findViewById<TextView>(R.id.pointImageName).text = alphabetRus.elementAt(position).toString()

            // With two or fewer points, rows can be neither dragged nor removed, only cleared.
            if (searchList.size > 2) {
                closeSearchList.isEnabled = true
                closeSearchList.visibility = View.VISIBLE
                dragAnchor.visibility = View.VISIBLE

                // The last row hides its divider unless isExistWayAddPoint is set. For example,
                // with four points and the flag off, only position 3 hides it.
                divider.visibility = if (
                    position == searchList.size - 1 && !MainBuildingTransportRouteCardFragment.isExistWayAddPoint
                ) View.GONE else View.VISIBLE
            } else {
                closeSearchList.isEnabled = false
                closeSearchList.visibility = View.GONE
                dragAnchor.visibility = View.GONE

                // With two or fewer points, the first row always shows its divider, and the other
                // rows show it only when isExistWayAddPoint is set.
                divider.visibility = if (
                    (position == 0) || MainBuildingTransportRouteCardFragment.isExistWayAddPoint
                ) View.VISIBLE else View.GONE
            }

            itemView.setOnClickListener {
                _onClickItem(position)
            }

            searchPoint.setOnClickListener {
                _onClickItem(position)
            }

            searchPoint.movementMethod = ScrollingMovementMethod()

            val mFieldType = itemView.findViewById<TextView>(R.id.fragment__report_inaccuracies__desc_destination)

            // The check reads back the label set above. Rows labelled where_from or where_to are
            // reset to an empty SearchItem rather than removed, and so is every row when two or
            // fewer points exist. For example, with three points, closing position 2 removes it
            // and leaves two.
            closeSearchList.setOnClickListener {
                if (mFieldType.text != itemView.resources.getString(R.string.where_from) &&
                    mFieldType.text != itemView.resources.getString(R.string.where_to) &&
                    searchList.size > 2
                ) {
                    searchList.removeAt(position)
                } else {
                    searchList[position] = SearchItem("", "")
                }
                // Neither branch calls a notify method on the adapter; the change is signalled
                // only through onUpdateData.
                _onUpdateData()
            }
        }
    }

    override fun onItemMoved(from: Int, to: Int) {
        // Swapping first means onListOrderChanged receives the list already in its new order.
        Collections.swap(searchList, from, to)
        onListOrderChanged(searchList)

        // Fires when either end of the move is the last index. For example, with four items,
        // moving 3 to 2 or 2 to 3 triggers it, but moving 1 to 2 does not.
        if (isItemPositionIsLast(from) || isItemPositionIsLast(to)) {
            onLastItemChanged(from, to)
        }
        // The base handling runs after the list and both callbacks have been updated.
        super.onItemMoved(from, to)
    }
}
