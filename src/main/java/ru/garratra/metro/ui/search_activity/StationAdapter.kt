/*
 * Shows a list of subway stations in a RecyclerView, where each row has the station name, its line
 * name, a line badge and an optional closure notice. The adapter reads the public subwayStations
 * list directly for both the item count and binding, so code that changes that list has to tell
 * the RecyclerView afterwards for the change to appear. onBindViewHolder passes each station to
 * StationViewHolder.bindItem, along with a flag for the last row. bindItem picks one of three
 * badge styles and sends row clicks out by station id through StationAdapterListeners.
 */
package ru.garratra.metro.ui.search_activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.metro.data.ClosedStatus
import ru.garratra.metro.data.SubwayStation
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.DisplayHelper
import ru.garratra.metro.utils.DrawHelper
import ru.garratra.utils.Utils

/**
 * A single listener is shared by every view holder this adapter creates.
 */
class StationAdapter(
    private val listeners: StationAdapterListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list order is the display order. Each position indexes this list directly, so it must
     * not change size between getItemCount and binding.
     */
    val subwayStations = ArrayList<SubwayStation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.metro_rv_subway_station_item, parent, false)
        return StationViewHolder(itemView, listeners)
    }

    override fun getItemCount(): Int {
        return subwayStations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bindItem only sets the message views and the badge for the cases that match, and it
        // never resets them. Marking the holder as not recyclable means views set up for one
        // station are not reused for another.
        holder.setIsRecyclable(false)
        with(holder as StationViewHolder) {
            // Only the final index counts as last: with 5 stations, only position 4 hides its
            // divider.
            bindItem(subwayStations[position], position == subwayStations.size - 1)
        }
    }

    private class StationViewHolder : RecyclerView.ViewHolder {
        private lateinit var subwayStation: SubwayStation
        private val listeners: StationAdapterListeners

        constructor(
            itemView: View,
            listeners: StationAdapterListeners
        ) : super(itemView) {
            this.listeners = listeners
        }

        fun bindItem(item: SubwayStation, isLast: Boolean) {
            subwayStation = item
            itemView.findViewById<TextView>(R.id.subwayName).text = item.name
            itemView.findViewById<TextView>(R.id.routeName).text = item.lineName
            // The click handler reads the subwayStation field when the click happens, so it
            // reports the id of the station most recently bound to this holder.
            itemView.setOnClickListener { listeners.onItemClick(subwayStation.id) }
            // Both without_transit and only_transit count as closed, and partially_closed counts
            // as restricted. For any other status the message views are left as they were
            // inflated.
            val isClosed = item.closedStatus == ClosedStatus.without_transit ||
                    item.closedStatus == ClosedStatus.only_transit
            val isRestricted = item.closedStatus == ClosedStatus.partially_closed
            if (isClosed || isRestricted) {
                itemView.findViewById<LinearLayout>(R.id.subwayStationMessageContainer).visibility =
                    if (isClosed || isRestricted) View.VISIBLE else View.GONE
                // Closed is checked first, so the text and icon choices come down to the closed
                // notice or the restrictions notice.
                itemView.findViewById<TextView>(R.id.subwayStationMessageText).text =
                    if (isClosed) itemView.context.getString(R.string.metro_scheme_station_closed) else
                        if (isRestricted) itemView.context.getString(R.string.metro_scheme_restrictions) else ""
                itemView.findViewById<ImageView>(R.id.subwayStationMessageIcon).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        if (isClosed) R.drawable.ic_message_closed else
                            if (isRestricted) R.drawable.ic_message_attention else 0,
                    )
                )
            }
            // MCC stations get a black 14sp line number on mcc_circle_bg, with 3dp of top padding
            // to shift the number down inside the background.
            if (item.isMCC) {
                itemView.findViewById<TextView>(R.id.subwayNumber).text = item.lineNumber
                itemView.findViewById<TextView>(R.id.subwayNumber).setTextColor(Color.parseColor("#000000"))

                itemView.findViewById<TextView>(R.id.subwayNumber).textSize = 14f
                itemView.findViewById<TextView>(R.id.subwayNumber).setPadding(
                    0, Utils.dp2px(itemView.context.resources, 3f).toInt(), 0, 0
                )
                itemView.findViewById<TextView>(R.id.subwayNumber).background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.mcc_circle_bg
                    )

            } else if (item.lineNumber == "D1" || item.lineNumber == "D2") {
                // The D1 and D2 badges replace the inflated layout params with new ones: a 32x24dp
                // box tied to the parent's top, bottom and start, so it is centred vertically with
                // a 16dp start margin. The line number text is not set, because the icon from
                // getMCDIcon is the badge.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.width = Utils.dp2px(itemView.context.resources, 32f).toInt()
                layoutParams.height = Utils.dp2px(itemView.context.resources, 24f).toInt()
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.marginStart = DisplayHelper.dp2px(itemView.context.resources, 16f)

                itemView.findViewById<TextView>(R.id.subwayNumber).layoutParams = layoutParams
                itemView.findViewById<TextView>(R.id.subwayNumber).background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        RouteHelper(itemView.context).getMCDIcon(item.lineNumber)
                    )
            } else {
                // When lineColor is null, neither the circle background nor the number text is
                // set, so the badge keeps its inflated look.
                item.lineColor?.let {
                    itemView.findViewById<TextView>(R.id.subwayNumber).background =
                        DrawHelper.circleDraw(itemView.context, item.lineColor)
                    itemView.findViewById<TextView>(R.id.subwayNumber).text = item.lineNumber
                }
            }
            // INVISIBLE still keeps the divider's space, so the last row stays the same height as
            // the others.
            itemView.findViewById<View>(R.id.subwayStationDivider).visibility =
                if (isLast) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * The caller gets only the station id string, not the SubwayStation object.
     */
    interface StationAdapterListeners {
        fun onItemClick(id: String)
    }
}
