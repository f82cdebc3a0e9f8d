/*
 * Shows subway stations as RecyclerView rows, each with the station name, line name, any closure
 * notice and a line badge. The caller fills the public subwayStations list. The adapter creates
 * one StationViewHolder per row and hands it that row's station, plus a flag marking the final
 * position. Tapping a row passes the station id to StationAdapterListeners. The badge style is
 * chosen in a set order: MCC first, then the D lines, then a plain colored circle.
 */
package ru.garratra.metro_old.ui.search_activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.databinding.MetroRvSubwayStationItemOldBinding
import ru.garratra.feature__metro.R
import ru.garratra.metro_old.data.ClosedStatus
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.utils.Utils

class StationAdapter(
    private val listeners: StationAdapterListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Host callback that receives the id of the station whose row was tapped.
     */
    interface StationAdapterListeners {
        fun onItemClick(id: String)
    }


    /**
     * Rows are indexed straight into this list. The adapter never signals changes itself, so
     * whoever edits it must notify the adapter afterwards.
     */
    val subwayStations: ArrayList<SubwayStation> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StationViewHolder(
            MetroRvSubwayStationItemOldBinding.inflate(inflater, parent, false),
            listeners
        )
    }

    override fun getItemCount() = subwayStations.size

    /**
     * The final index gets isLast = true. With 5 stations, position 4 hides its divider.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false)

        (holder as StationViewHolder).bindItem(subwayStations[position], position == subwayStations.size - 1)
    }

    private class StationViewHolder(
        private val binding: MetroRvSubwayStationItemOldBinding,
        private val listeners: StationAdapterListeners
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Keeps the most recently bound station so the click listener reads its id when the tap
         * happens.
         */
        private lateinit var subwayStation: SubwayStation

        fun bindItem(item: SubwayStation, isLast: Boolean) {
            subwayStation = item

            binding.subwayName.text = item.name
            binding.routeName.text = item.lineName

            // The listener is set again on every bind and always reports the current
            // subwayStation.
            itemView.setOnClickListener {
                listeners.onItemClick(subwayStation.id)
            }

            // Отобразить закрыта ли переходом из другой ветки или закрыта на вход и на переход
            val subwayClosed =
                item.closedStatus == ClosedStatus.without_transit || item.closedStatus == ClosedStatus.only_transit
            // without_transit and only_transit both count as fully closed. partially_closed is
            // tracked on its own.
            val partialClosed = item.closedStatus == ClosedStatus.partially_closed

            // A fully closed station shows the closed-stop text with cap_2. A partially closed one
            // shows cap_1 with empty text.
            if (partialClosed || subwayClosed) {
                binding.subwayStationMessageContainer.visibility =
                    if(partialClosed || subwayClosed) VISIBLE else GONE

                binding.subwayStationMessageText.text = if (subwayClosed) itemView.context.getString(R.string.metro__search___closed_stop) else ""
                binding.subwayStationMessageIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context,
                    if (subwayClosed) R.drawable.metro_button_big_cap_2 else if (partialClosed) R.drawable.metro_button_big_cap_1 else 0))
            }

            // MCC badge: black 14sp line number on the MCC background, pushed down by 3dp of top
            // padding.
            if (item.isMCC()) {
                binding.subwayNumber.text = item.lineNumber
                binding.subwayNumber.setTextColor(Color.parseColor("#000000"))
                binding.subwayNumber.textSize = 14F
                binding.subwayNumber.setPadding(0, Utils.dp2px(itemView.context.resources, 3F).toInt(), 0, 0)
                binding.subwayNumber.background = ContextCompat.getDrawable(itemView.context, R.drawable.button_mcc)
            } else if (item.lineNumber == "D1" || item.lineNumber == "D2" || item.lineNumber == "D3" || item.lineNumber == "D4" || item.lineNumber == "D4A" || item.lineNumber == "D5") {
                // D lines (D1, D2, D3, D4, D4A, D5) get a fixed 32x24dp badge. It is pinned to the
                // parent's top, bottom and start with a 16dp start margin, its icon comes from
                // RouteHelper, and no number text is set.
                val newParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                newParams.width = Utils.dp2px(itemView.context.resources, 32f).toInt()
                newParams.height = Utils.dp2px(itemView.context.resources, 24f).toInt()

                newParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                newParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                newParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID

                newParams.marginStart = DisplayHelper.dp2px(itemView.context.resources, 16f)

                binding.subwayNumber.layoutParams = newParams

                binding.subwayNumber.background = ContextCompat.getDrawable(itemView.context, RouteHelper(itemView.context).getMCDIcon(item.lineNumber))
            } else if (item.lineColor != null) {
                // Any other line with a color gets a circle in that color plus its number. With no
                // color and no match above, the badge stays as inflated.
                binding.subwayNumber.background = DrawHelper.circleDraw(itemView.context, item.lineColor)

                binding.subwayNumber.text = item.lineNumber
            }

            // INVISIBLE rather than GONE hides the last row's divider but keeps its space.
            binding.subwayStationDivider.root.visibility = if (isLast) INVISIBLE else VISIBLE
        }
    }
}
