/*
 * Displays the editable list of route points as a drag-and-drop RecyclerView, labelling each row
 * from its position and the list size and routing taps to a search screen via
 * MapHelpersKit.routeHelper. onCreateViewHolder builds each row, optionally wrapped with a
 * divider, and bindItem sets label, marker colour, control visibility and listeners. The adapter
 * mutates searchList directly: the close button removes or blanks entries, and onItemMoved swaps
 * entries before reporting the new order. Both the bind and close paths also toggle views in
 * MapHelpersKit.toolbarHelper.routeBar, so that bar must exist before rows are bound.
 */
package ru.garratra.search.adapter

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.garratra.R
import ru.garratra.databinding.ViewSearchListItemBinding
import ru.garratra.search.data.SearchItem
import ru.garratra.search.dragndrop.DragAndDropAdapter
import ru.garratra.utils.MapHelpersKit

class SearchListAdapter(
    private val searchList: MutableList<SearchItem> = mutableListOf(),
    private val ctx: Context,
    private val onListOrderChanged: (MutableList<SearchItem>) -> Unit = {},
    private val onLastItemChanged: (Int, Int) -> Unit
    ): DragAndDropAdapter<RecyclerView.ViewHolder>() {
    // Read only in onCreateViewHolder, so changing it affects newly created rows, not ones already
    // built.
    var shouldCreateDivider = false
    // Position indexes into this range for the "point X" label, e.g. position 2 gives the third
    // letter 'В'.
    var alphabetRus = 'А'..'Я'
    // Checked in onDropHolder, so while false a drop does not reach the view holder.
    private var dragEnabled: Boolean = true
    override fun isDragEnabled() = dragEnabled
    override fun setDragEnabled(isDragEnabled: Boolean) { dragEnabled = isDragEnabled }


    inner class SearchListViewHolder(private val binding: ViewSearchListItemBinding):
        RecyclerView.ViewHolder((binding.root.parent as? View) ?: binding.root) {
        fun bindItem(searchItem: SearchItem, position: Int) {
            var name = "${itemView.resources.getString(R.string.point)} ${alphabetRus.elementAt(position).toString()}"
            binding.viewSearchListItemSearchPoint.text = searchItem.query
            when(position) {
                0 -> {
                    binding.fragmentReportInaccuraciesImageDestination.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.red))
                    // With only two points the rows read as "from"/"to"; with three or more the
                    // first row keeps its lettered label.
                    name = if(searchList.size <= 2) itemView.resources.getString(R.string.where_from) else name
                }
                1 -> {
                    name = if(searchList.size <= 2) itemView.resources.getString(R.string.where_to) else name
                    binding.fragmentReportInaccuraciesImageDestination.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.green))
                }
            }

            if (position > 1) {
                name = "${itemView.resources.getString(R.string.point)} ${alphabetRus.elementAt(position).toString()}"
            }

            // The close button and drag handle appear only when a point can be removed without
            // dropping below two; the route bar's swap button is shown only for exactly the
            // two-point case.
            if (searchList.size > 2) {
                binding.viewSearchListItemSearchClose.visibility = View.VISIBLE
                binding.viewSearchListItemDragContainer.visibility = View.VISIBLE
                MapHelpersKit.toolbarHelper.routeBar.findViewById<FrameLayout>(R.id.main__building_transport_route_card__btn_switch_point_container).visibility = View.INVISIBLE
            } else {
                binding.viewSearchListItemSearchClose.visibility = View.GONE
                binding.viewSearchListItemDragContainer.visibility = View.GONE
                MapHelpersKit.toolbarHelper.routeBar.findViewById<FrameLayout>(R.id.main__building_transport_route_card__btn_switch_point_container).visibility = View.VISIBLE
            }

            binding.fragmentReportInaccuraciesDescDestination.text = name
            // Query, label, marker and divider all open search for this row's position, which is
            // read at tap time.
            binding.viewSearchListItemSearchPoint.setOnClickListener {
                MapHelpersKit.routeHelper.showSearchFragment(adapterPosition, binding.viewSearchListItemSearchPoint.text.toString())
            }

            binding.fragmentReportInaccuraciesDescDestination.setOnClickListener {
                MapHelpersKit.routeHelper.showSearchFragment(adapterPosition, binding.viewSearchListItemSearchPoint.text.toString())
            }

            binding.fragmentReportInaccuraciesImageDestination.setOnClickListener {
                MapHelpersKit.routeHelper.showSearchFragment(adapterPosition, binding.viewSearchListItemSearchPoint.text.toString())
            }

            binding.viewSearchListItemDivider.setOnClickListener {
                MapHelpersKit.routeHelper.showSearchFragment(adapterPosition, binding.viewSearchListItemSearchPoint.text.toString())
            }

            binding.viewSearchListItemSearchPoint.movementMethod = ScrollingMovementMethod()

            binding.viewSearchListItemSearchClose.setOnClickListener {

                // This branch blanks the slot in place instead of removing it, keeping the list
                // size unchanged.
                if (name == itemView.resources.getString(R.string.where_from) && name == itemView.resources.getString(R.string.where_to)) {
                    MapHelpersKit.routeHelper.routeFragment?.setTopMarginRoute()
                    this@SearchListAdapter.searchList[adapterPosition] = SearchItem("","")
                } else {
                    // Removing shifts every later position, so the labels, colours and visibility
                    // computed from position and size become stale for all rows.
                    this@SearchListAdapter.searchList.removeAt(adapterPosition)
                    MapHelpersKit.routeHelper.routeFragment?.setTopMarginRoute()
                        MapHelpersKit.toolbarHelper._searchList.value?.let {
                            // Re-posts the toolbar helper's list only when every entry has both a
                            // query and a result.
                            if (it.all { it.query.isNotEmpty() && it.searchResult != null}) {
                                MapHelpersKit.toolbarHelper._searchList.postValue(MapHelpersKit.toolbarHelper.searchList.value)
                            }
                        }
                }
                // A full rebind is used rather than a single removal notification because each
                // row's label and controls depend on the total size.
                this@SearchListAdapter.notifyDataSetChanged()
                // The add-point control is restored unless the toolbar helper's list holds exactly
                // five entries.
                if(MapHelpersKit.toolbarHelper.searchList.value?.size != 5) {
                    MapHelpersKit.toolbarHelper.routeBar.findViewById<ConstraintLayout>(R.id.view_routes_action_bar__add_point_container).visibility = View.VISIBLE
                }

            }
            MapHelpersKit
                .toolbarHelper
                .routeBar
                .findViewById<RecyclerView>(R.id.view_routes_action_bar__search_list)
                .requestLayout()
        }
        fun onDrop(){
            val isListCompleted = MapHelpersKit.toolbarHelper._searchList.value?.all { it.query.isNotEmpty() && it.searchResult != null} ?: false
        }
    }
    // The height of 1 and the left margin of 35 + 72 + 33 = 140 are raw pixels, not dp, since
    // MarginLayoutParams takes pixel values.
    fun createDivider(context: Context): View {
        val dividerView = View(context)
        val marginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )
        dividerView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.grey_back))
        val margin = 35 + 72 + 33
        marginLayoutParams.leftMargin = margin
        // The tag lets other code find divider views among the row's children.
        dividerView.tag = ITEM_DIVIDER_TAG
        dividerView.layoutParams = marginLayoutParams
        return dividerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val linearLayout = LinearLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        // The divider is added before the row so it draws above it inside the vertical wrapper.
        if (shouldCreateDivider) linearLayout.addView(createDivider(parent.context))
        val binding = ViewSearchListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        if (shouldCreateDivider) linearLayout.addView(binding.root)
        return SearchListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchListViewHolder).bindItem(searchList[position], position)
    }

    override fun getItemCount(): Int = searchList.size

   // Example: with three items only position 2 counts as last.
   private fun isItemPositionIsLast(position: Int) = position == itemCount - 1

    override fun onDropHolder(holder: RecyclerView.ViewHolder) {
        if (holder is SearchListViewHolder && isDragEnabled()) {
            holder.onDrop()
        }
    }
    // The swap happens before the callbacks, so onListOrderChanged receives the live, already
    // reordered list rather than a copy.
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        Collections.swap(searchList, fromPosition, toPosition)
        onListOrderChanged(searchList)
        // Fires when either end of the move is the last slot, e.g. with three items a move from 1
        // to 2 reports (1, 2).
        if (isItemPositionIsLast(fromPosition) || isItemPositionIsLast(toPosition)) {
            onLastItemChanged(fromPosition, toPosition)
        }
        super.onItemMoved(fromPosition, toPosition)
    }


    // Long-press never starts a drag, so dragging must be started some other way.
    override fun isLongPressDragEnabled(): Boolean = false
    companion object {
        const val ITEM_DIVIDER_TAG = "divider"
    }


}
