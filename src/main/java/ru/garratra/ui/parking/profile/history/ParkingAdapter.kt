/*
 * Shows ParkingFull entries as rows with name, address and an optional distance, and passes a
 * tapped row's item to the given listener; the ListAdapter base compares each new list with the
 * old one, matching rows by id and then by equality, so only rows that changed are rebound.
 */
package ru.garratra.ui.parking.profile.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.data.parking.ParkingFull
import ru.garratra.databinding.ParkingHistorySearchParkingItemBinding
import ru.garratra.utils.Utils

class ParkingAdapter(
    private val searchParkingClickListener: SearchParkingClickListener
) : ListAdapter<ParkingFull, ParkingAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<ParkingFull>() {
        /**
         * Matching by id keeps a parking's row in place when its fields change; the check below
         * then decides whether the row must be rebound.
         */
        override fun areItemsTheSame(oldItem: ParkingFull, newItem: ParkingFull) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ParkingFull, newItem: ParkingFull) = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ParkingHistorySearchParkingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, searchParkingClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: ParkingHistorySearchParkingItemBinding,
        private val searchParkingClickListener: SearchParkingClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ParkingFull) {
            binding.parkingHistorySearchParkingItemName.text = item.name
            binding.parkingHistorySearchParkingItemAddress.text = item.address
            // A null distance writes an empty string, so a recycled row never keeps the distance
            // of the item it showed before.
            binding.parkingHistorySearchParkingItemDistance.text =
                item.distance?.let { Utils.getDistanceString(binding.root.context, it) } ?: ""
            // The listener is set again on every bind, so a tap reports the item now shown and not
            // one from an earlier use of this recycled holder.
            binding.root.setOnClickListener { searchParkingClickListener.omItemClick(item) }
        }
    }
}
