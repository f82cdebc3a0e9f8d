/*
 * Shows a station's transfers as a RecyclerView list: a header row at position 0, then one row per
 * SubwayTransfer. updateSubwayTransfers replaces the backing list and forces a full rebind.
 * getItemViewType and getItemCount map adapter positions onto that list, shifted by one. Each
 * transfer row picks one of three badge styles, based on isMCC(), a fixed set of D path numbers,
 * or the transfer's color. The divider is hidden on the final row.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.transitions

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.databinding.MetroRvSubwayStationItemOldBinding
import ru.garratra.databinding.MetroRvTitleBinding
import ru.garratra.metro_old.data.SubwayTransfer
import ru.garratra.metro_old.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.utils.Utils

open class SubwayTransferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * The adapter owns this list: updateSubwayTransfers copies the elements in, so later changes
     * to the caller's list are not seen until the next update.
     */
    private var subwayTransfers = ArrayList<SubwayTransfer>()

    fun updateSubwayTransfers(transfers: ArrayList<SubwayTransfer>) {
        subwayTransfers.clear()

        subwayTransfers.addAll(transfers)

        // Whole-list refresh: no per-item change events are sent, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType only ever returns TYPE_HEADER or TYPE_ITEM, so the else branch is a
        // fallback that builds a title row.
        return when (viewType) {
            TYPE_ITEM -> {

                val binding = MetroRvSubwayStationItemOldBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                TransferViewHolder(binding)
            }
            TYPE_HEADER -> {

                val binding = MetroRvTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                TitleViewHolder(binding)
            }
            else -> {

                val binding = MetroRvTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TitleViewHolder(binding)
            }
        }
    }

    // One extra row for the header when there is anything to show
    override fun getItemCount(): Int {
        // For example, 3 transfers give 4 rows, while an empty list gives 0, so not even the
        // header is shown.
        return if (subwayTransfers.size != 0) subwayTransfers.size + 1
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every bound holder is marked non-recyclable, so RecyclerView will not reuse it for
        // another position. bindItem sets different view properties in each branch, so a reused
        // row could otherwise carry a badge style over from an earlier transfer.
        holder.setIsRecyclable(false)

        if (holder is TitleViewHolder) {
            holder.bindItem(R.string.metro_station_transfer_title)
        } else if (holder is TransferViewHolder) {
            // Position 0 is the header, so transfer i sits at position i + 1. With 3 transfers,
            // positions 1 to 3 read indices 0 to 2, and position 3 is passed as last.
            val currentTransfer = subwayTransfers[position - 1]

            holder.bindItem(currentTransfer, position == subwayTransfers.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    /**
     * Fills one transfer row: station name, path name and a line badge in subwayNumber, whose
     * style depends on the kind of path.
     */
    private class TransferViewHolder(
        private val binding: MetroRvSubwayStationItemOldBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: SubwayTransfer, isLast: Boolean) {
            binding.subwayName.text = item.name
            binding.routeName.text = item.pathName

            // This badge shows the path number in black 14sp text over the drawable background,
            // with 3dp of top padding.
            if (item.isMCC()) {
                binding.subwayNumber.text = item.pathNumber
                binding.subwayNumber.setTextColor(Color.parseColor("#000000"))
                binding.subwayNumber.textSize = 14.0F
                binding.subwayNumber.setPadding(
                    0,
                    Utils.dp2px(itemView.context.resources, 3f).toInt(),
                    0,
                    0
                )
                binding.subwayNumber.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.metro_ic_mcc_sign_bcg
                )

            } else if (item.pathNumber == "D1" || item.pathNumber == "D2" || item.pathNumber == "D3" || item.pathNumber == "D4" || item.pathNumber == "D4A" || item.pathNumber == "D5") {
                // For the listed D path numbers, the badge gets new wrap-content params. They
                // center it vertically and pin it to the parent's start with a 16dp margin,
                // replacing the params from the layout. The background comes from
                // RouteHelper.getMCDIcon, and no text is set.
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.setMarginStart(DisplayHelper.dp2px(itemView.context.resources, 16f))

                binding.subwayNumber.layoutParams = params
                binding.subwayNumber.background = ContextCompat.getDrawable(
                    itemView.context,
                    RouteHelper(itemView.context).getMCDIcon(item.pathNumber)
                )
            } else {
                // When color is null, neither the background nor the text is set, so the badge
                // keeps whatever the layout defines.
                item.color?.let {
                    binding.subwayNumber.background =
                        DrawHelper.circleDraw(itemView.context, it)

                    binding.subwayNumber.text = item.pathNumber
                }
            }

            // Only the row flagged as last by onBindViewHolder drops its divider; every other row
            // shows it.
            binding.subwayStationDivider.root.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    private class TitleViewHolder(
        private val binding: MetroRvTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(titleInt: Int) {
            // The string resource id is resolved through the row's context.
            binding.rvTitle.text = itemView.context.getString(titleInt)
        }
    }
}
