/*
 * A RecyclerView ListAdapter that shows a list of route points, each with a name, an optional
 * reached time and a divider. Diffing runs through rxAsyncDiffer on a callback that matches route
 * points by routeName and compares their contents by data-class equality. onBindViewHolder sets
 * position flags on the item itself, then hands it to ItemViewHolder.bind, which fills the views.
 * Because the flags are mutable fields, binding changes the items the adapter holds.
 */
package ru.garratra.feature__main.ui.building_transport_route.finished_journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R

class FinishedJourneyCardAdapter(private val _displayFormat: DisplayFormat) :
    ListAdapter<FinishedJourneyCardAdapter.Item, FinishedJourneyCardAdapter.ItemViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            /**
             * When both items are route points, two points with the same routeName count as one
             * item whose contents may differ. Any other pair falls back to equality.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return if (oldItem is Item.RoutePointItem && newItem is Item.RoutePointItem) {
                    oldItem.routeName == newItem.routeName
                } else
                    oldItem == newItem
            }

            /**
             * Equality here also covers routeTime and the isLast/isFirst flags. So an item whose
             * flag was set during binding differs from a copy whose flags are still false.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.main__finished_journey_card___content__point_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position).let {
            when (it) {
                is Item.RoutePointItem -> {
                    // The last position is checked first, so in a one-item list the single item
                    // gets isLast and never isFirst. With three items, position 2 gets isLast,
                    // position 0 gets isFirst and position 1 gets neither.
                    if (position == itemCount - 1)
                        it.isLast = true
                    else if(position == 0)
                        it.isFirst = true

                    it
                }
            }
        }?.run {
            holder.bind(this)
        }
    }

    // RoutePointItem is the only subtype. Its flags are `var` so the adapter can set them while
    // binding.
    sealed class Item {
        data class RoutePointItem(
            val routeName: String,
            val routeTime: String? = null,
            var isLast: Boolean = false,
            var isFirst: Boolean = false
        ) : Item()
    }

    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Item.RoutePointItem) = with(view) {
            val rpoint = findViewById<MaterialTextView>(R.id.main__finished_journey__route_point__item__point_name)
            val time = findViewById<MaterialTextView>(R.id.main__finished_journey__route_point__item__point_time_reached)
            val divider = findViewById<View>(R.id.main__finished_journey__route_point__item__divider)

            rpoint.text = item.routeName
            // A null routeTime clears the time view's text.
            time.text = item.routeTime

            // Only items not marked first show the divider and the blue start icon. Nothing here
            // hides the divider or clears the icon for a first item.
            if (!item.isFirst) {
                divider.visible()
                rpoint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main__finished_journey_card_point_icon_blue, 0, 0, 0)
            }
        }
    }
}
