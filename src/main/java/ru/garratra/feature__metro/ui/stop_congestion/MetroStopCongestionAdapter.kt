/*
 * Shows a row of hourly congestion bars for a metro stop in a RecyclerView. Each
 * StopCongestionData is wrapped in a CongestionItem that carries a selection flag, lists are
 * diffed through rxAsyncDiffer, and each view holder sizes and colours its bar from the ball
 * value. A tap hands the item's data to the listener given to the adapter. The adapter never
 * changes selection itself, so a new list must be submitted for the highlight to move.
 */
package ru.garratra.feature__metro.ui.stop_congestion

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData
import ru.garratra.feature__metro.databinding.MetroStopCongestionItemBinding
import ru.garratra.feature__metro.utils.OnItemClickListener

class MetroStopCongestionAdapter(
    private val _onItemClickListener: OnItemClickListener<StopCongestionData>
) : ListAdapter<MetroStopCongestionAdapter.CongestionItem, MetroStopCongestionAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<CongestionItem>() {
            override fun areItemsTheSame(oldItem: CongestionItem, newItem: CongestionItem): Boolean {
                // Identity is the hour alone, so flipping isSelected for an hour counts as a
                // content change of the same item and is rebound in place rather than removed and
                // inserted.
                return oldItem.data.hour == newItem.data.hour
            }

            override fun areContentsTheSame(oldItem: CongestionItem, newItem: CongestionItem): Boolean {
                // Data class equality compares both data and isSelected, so a selection change
                // alone makes DiffUtil rebind the row.
                return oldItem == newItem
            }
        }.rxAsyncDiffer
) {
    data class CongestionItem(
        val data: StopCongestionData,
        val isSelected: Boolean
    )

    class ViewHolder(
        private val binding: MetroStopCongestionItemBinding,
        private val onItemClickListener: OnItemClickListener<StopCongestionData>
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CongestionItem, itemCount: Int, position: Int) {
            val isSelected = item.isSelected
            binding.metroStopCongestionItemPointer.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            binding.metroStopCongestionItemTopPointer.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE

            val progressLayoutParams = binding.metroStopCongestionItemProgress.layoutParams
            // Bar height grows with ball: 0 gives 12dp, 1 gives 24dp and 2 gives 36dp, while any
            // other value gets a 6dp stub.
            progressLayoutParams.height = binding.root.context.dpToPx(when(item.data.ball) {
                0 -> 12f
                1 -> 24f
                2 -> 36f
                else -> 6f
            })
            // The params are assigned back so the view requests a layout with the new height.
            binding.metroStopCongestionItemProgress.layoutParams = progressLayoutParams
            // Colours follow the same ball cases, with a separate selected shade for 0 to 2. Any
            // other value uses the no-congestion colour whether selected or not.
            binding.metroStopCongestionItemProgress.backgroundTintList = ColorStateList.valueOf(when(item.data.ball) {
                0 -> binding.root.context.getColor(
                    if (item.isSelected) R.color.metro___low_stop_congestion_selected
                    else R.color.metro___low_stop_congestion
                )
                1 -> binding.root.context.getColor(
                    if (item.isSelected) R.color.metro___medium_stop_congestion_selected
                    else R.color.metro___medium_stop_congestion
                )
                2 -> binding.root.context.getColor(
                    if (item.isSelected) R.color.metro___high_stop_congestion_selected
                    else R.color.metro___high_stop_congestion
                )
                else -> binding.root.context.getColor(R.color.metro___no_congestion)
            })
            // The outer edges drop their ticks: the last position hides the right tick and the
            // first hides the left, so a single-item list shows neither.
            binding.metroStopCongestionItemTimeTickRight.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
            binding.metroStopCongestionItemTimeTickLeft.visibility = if (position != 0) View.VISIBLE else View.GONE

            // Every third hour gets a taller tick mark
            val leftTickLayoutParams = binding.metroStopCongestionItemTimeTickLeft.layoutParams
            // The left tick marks the start of this hour and the right tick the start of the next.
            // For example, hour 8 gets a 1dp left tick and a 3dp right tick, since 9 % 3 == 0.
            leftTickLayoutParams.height = binding.root.context.dpToPx(if (item.data.hour % 3 == 0) 3f else 1f)
            binding.metroStopCongestionItemTimeTickLeft.layoutParams = leftTickLayoutParams

            val rightTickLayoutParams = binding.metroStopCongestionItemTimeTickRight.layoutParams
            rightTickLayoutParams.height = binding.root.context.dpToPx(if ((item.data.hour + 1) % 3 == 0) 3f else 1f)
            binding.metroStopCongestionItemTimeTickRight.layoutParams = rightTickLayoutParams

            // The click listener is replaced on every bind, so a recycled holder reports the item
            // it currently shows.
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item.data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MetroStopCongestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, _onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // itemCount is passed along so the holder can recognise the first and last positions when
        // hiding edge ticks.
        holder.bind(getItem(position), itemCount, position)
    }
}
