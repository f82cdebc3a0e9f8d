/*
 * Shows a list of transfer rows under a single title row in a RecyclerView. updateSubwayTransfers
 * replaces the held list and triggers a full rebind. Position 0 is the header and position n is
 * transfer n-1, a mapping that getItemCount, getItemViewType and onBindViewHolder must all keep.
 * onCreateViewHolder picks the holder class from the view type, while onBindViewHolder dispatches
 * on the holder's class, so the two stay in step only through that type mapping.
 */
package ru.garratra.card.view.metro.subway.fragments.transitions

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import ru.garratra.R
import ru.garratra.card.view.metro.helpers.DrawHelper
import ru.garratra.card.view.metro.helpers.RouteHelper
import ru.garratra.databinding.MetroRvSubwayStationItemBinding
import ru.garratra.databinding.MetroRvTitleBinding
import ru.garratra.metro_old.data.SubwayTransfer
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.utils.Utils

internal class SubwayTransferAdapter : RecyclerView.Adapter<ViewHolder>() {
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Holds the adapter's own copy of the transfers; changes made later to the caller's list show
     * up only after the next updateSubwayTransfers call.
     */
    private val subwayTransfers = ArrayList<SubwayTransfer>()

    fun updateSubwayTransfers(transfers: ArrayList<SubwayTransfer>) {
        subwayTransfers.clear()
        subwayTransfers.addAll(transfers)
        // The whole list is replaced and no per-item diff is tracked, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        lateinit var holder: ViewHolder

        // Any unknown view type falls back to a title row, the same as TYPE_HEADER.
        when (viewType) {
            TYPE_ITEM -> {
                val view = MetroRvSubwayStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = TransferViewHolder(view)
            }
            TYPE_HEADER -> {
                val view = MetroRvTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = TitleViewHolder(view)
            }
            else -> {
                val view = MetroRvTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = TitleViewHolder(view)
            }
        }

        return holder
    }

    // One extra row for the header, none at all when the list is empty
    override fun getItemCount() = if (subwayTransfers.size == 0) 0 else subwayTransfers.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Transfer rows can get their layout params, padding and text size changed and never
        // reset, so holders are kept out of recycling to stop those changes carrying over to other
        // rows.
        holder.setIsRecyclable(false)

        when (holder) {
            is TitleViewHolder -> holder.bindItem(R.string.subway_transitions_title)
            is TransferViewHolder -> {
                // Subtract one to skip the header: with 3 transfers, positions 1..3 map to indices
                // 0..2, and position 3 equals size, which marks the last row.
                val item = subwayTransfers[position - 1]
                holder.bindItem(item, (position == subwayTransfers.size))
            }
        }
    }

    /**
     * Only position 0 is the header; every later position is a transfer row.
     */
    override fun getItemViewType(position: Int) =
            when (position) {
                0 -> TYPE_HEADER
                else -> TYPE_ITEM
            }

    @SuppressLint("ResourceType")
    private class TransferViewHolder(private val binding: MetroRvSubwayStationItemBinding) : ViewHolder(binding.root) {
        fun bindItem(item: SubwayTransfer, isLast: Boolean) = with(binding) {
            subwayName.text = item.name
            routeName.text = item.pathName

            // There are three exclusive styles: MCC rows show the number in black 14sp text over
            // toggle_bg; the listed D path numbers get an icon from RouteHelper instead of text;
            // other rows get a coloured circle behind the number when a colour is present. Rows
            // that match none of these show only the two names.
            if (item.isMCC()) {
                subwayNumber.text = item.pathNumber
                subwayNumber.setTextColor(Color.parseColor("#000000"))
                subwayNumber.textSize = 14f
                subwayNumber.setPadding(0, Utils.dp2px(itemView.context.resources, 3f).toInt(), 0, 0)
                subwayNumber.background = ContextCompat.getDrawable(itemView.context, R.drawable.toggle_bg)
            } else if (item.pathNumber == "D1" ||
                    item.pathNumber == "D2" ||
                    item.pathNumber == "D3" ||
                    item.pathNumber == "D4" ||
                    item.pathNumber == "D4A" ||
                    item.pathNumber == "D5") {
                // These new params replace the layout's own. They centre the number vertically
                // against the parent and pin it to the parent's start edge with a 16dp margin.
                val param = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                param.bottomToBottom = ConstraintSet.PARENT_ID
                param.topToTop = ConstraintSet.PARENT_ID
                param.startToStart = ConstraintSet.PARENT_ID
                param.marginStart = DisplayHelper.dp2px(itemView.context.resources, 16f)
                subwayNumber.layoutParams = param
                subwayNumber.background = ContextCompat.getDrawable(itemView.context, RouteHelper.getMCDIcon(item.pathNumber))
            } else if (item.color != null) {
                // The colour was null-checked in the condition above, which is why the non-null
                // assertion is used here.
                subwayNumber.background = DrawHelper.circleDraw(itemView.context, item.color!!)
                subwayNumber.text = item.pathNumber
            }

            // The divider is hidden on the final row only, so nothing is drawn under the last
            // transfer.
            subwayStationDivider.root.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    /**
     * Binds a string resource id, which is resolved against the item view's context.
     */
    private class TitleViewHolder(private val binding: MetroRvTitleBinding) : ViewHolder(binding.root) {
        fun bindItem(titleInt: Int) {
            binding.rvTitle.text = itemView.context.getString(titleInt)
        }
    }

}
