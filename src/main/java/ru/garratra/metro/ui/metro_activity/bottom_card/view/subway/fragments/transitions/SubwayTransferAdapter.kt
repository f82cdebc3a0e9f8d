/*
 * Shows the lines a station transfers to as a list under a title row, with the title and list
 * hidden when there are no transfers. updateSubwayTransfers replaces the backing list and triggers
 * a full rebind. getItemViewType marks position 0 as the title, and every later position binds the
 * transfer one index lower. The last row is flagged so its divider is hidden. The line badge is
 * styled in one of three ways: from isMCC, from the path numbers D1 and D2 (using an icon from
 * RouteHelper), or as a circle drawn in the line's colour.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.transitions

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.metro.data.SubwayTransfer
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.DisplayHelper
import ru.garratra.metro.utils.DrawHelper
import ru.garratra.utils.Utils

class SubwayTransferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val subwayTransfers = ArrayList<SubwayTransfer>()

    /**
     * The list is cleared before adding, so repeated calls never duplicate rows, and
     * notifyDataSetChanged redraws every row, title included.
     */
    fun updateSubwayTransfers(transfers: ArrayList<SubwayTransfer>) {
        subwayTransfers.clear()
        subwayTransfers.addAll(transfers)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TRANSFER_TITLE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.metro_rv_title, parent, false)
                TitleViewHolder(view)
            }
            TRANSFER_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.metro_rv_subway_station_item, parent, false)
                TransferViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.metro_rv_title, parent, false)
                TitleViewHolder(view)
            }
        }
    }

    // The title row is shown only when there are transfers
    override fun getItemCount(): Int = if (subwayTransfers.size == 0) 0 else subwayTransfers.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bound holder is marked non-recyclable, so a view styled for one transfer type is
        // not reused for another position.
        holder.isRecyclable = false
        if (holder is TitleViewHolder) holder.bindItem(R.string.transfers)
        else if (holder is TransferViewHolder) holder.bindItem(subwayTransfers[position-1], position == subwayTransfers.size)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TRANSFER_TITLE_ITEM else TRANSFER_ITEM

    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(titleInt: Int) {
            itemView.findViewById<TextView>(R.id.rvTitle).text = itemView.context.getString(titleInt)
        }
    }

    private class TransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Name and route text are always set, then exactly one badge style is chosen, checking
         * isMCC before the D1 and D2 path numbers.
         */
        fun bindItem(item: SubwayTransfer, isLast: Boolean) {
            itemView.findViewById<TextView>(R.id.subwayName).text = item.name
            itemView.findViewById<TextView>(R.id.routeName).text = item.pathName
            // The badge shows the path number in black at 14 with 3dp top padding on the
            // mcc_circle_bg drawable.
            if (item.isMCC) {
                itemView.findViewById<TextView>(R.id.subwayNumber).text = item.pathNumber
                itemView.findViewById<TextView>(R.id.subwayNumber).setTextColor(Color.parseColor("#000000"))
                itemView.findViewById<TextView>(R.id.subwayNumber).textSize = 14f
                itemView.findViewById<TextView>(R.id.subwayNumber).setPadding(0, Utils.dp2px(itemView.context.resources, 3f).toInt(), 0, 0)
                itemView.findViewById<TextView>(R.id.subwayNumber).background = ContextCompat.getDrawable(itemView.context, R.drawable.mcc_circle_bg)
            } else if (item.pathNumber == "D1" || item.pathNumber == "D2") {
                // MCD lines are shown with their own icon instead of a coloured circle
                val params = ConstraintLayout.LayoutParams(-2, -2).apply {
                    bottomToBottom = 0
                    topToTop = 0
                    startToStart = 0
                    marginStart = DisplayHelper.dp2px(itemView.context.resources, 16f)
                }
                itemView.findViewById<TextView>(R.id.subwayNumber).layoutParams = params
                itemView.findViewById<TextView>(R.id.subwayNumber).background = ContextCompat.getDrawable(itemView.context, RouteHelper(itemView.context).getMCDIcon(item.pathNumber))
            } else {
                // When color is null the number view keeps its inflated look and shows no path
                // number.
                if (item.color != null) {
                    itemView.findViewById<TextView>(R.id.subwayNumber).background = DrawHelper.circleDraw(itemView.context, item.color!!)
                    itemView.findViewById<TextView>(R.id.subwayNumber).text = item.pathNumber
                }
            }
            // The divider is hidden under the last row only, so no line trails below the list.
            itemView.findViewById<View>(R.id.subwayStationDivider).apply { visibility = if (!isLast) View.VISIBLE else View.GONE }
        }
    }

    companion object {
        private const val TRANSFER_TITLE_ITEM = 0
        private const val TRANSFER_ITEM = 1
    }
}
