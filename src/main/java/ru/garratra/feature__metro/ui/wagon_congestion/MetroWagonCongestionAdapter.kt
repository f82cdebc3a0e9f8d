/*
 * Shows wagon congestion entries as RecyclerView rows, each with a destination name, a nested list
 * of arrivals and an indicator. Diffing is wrapped by rxAsyncDiffer. Each holder keeps its nested
 * arrivals adapter and rebuilds it only when the carriage number changes.
 */
package ru.garratra.feature__metro.ui.wagon_congestion

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion
import ru.garratra.feature__metro.databinding.MetroWagonCongestionBinding

class MetroWagonCongestionAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MetroWagonCongestionAdapter.WagonCongestionItem, MetroWagonCongestionAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<MetroWagonCongestionAdapter.WagonCongestionItem>() {
        /**
         * Identity uses full data-class equality, the same test as contents, so any changed field
         * makes the row count as removed and reinserted rather than updated.
         */
        override fun areItemsTheSame(
            oldItem: MetroWagonCongestionAdapter.WagonCongestionItem,
            newItem: MetroWagonCongestionAdapter.WagonCongestionItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: MetroWagonCongestionAdapter.WagonCongestionItem,
            newItem: MetroWagonCongestionAdapter.WagonCongestionItem
        ): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    // Data-class equality over both fields drives both diff checks; carriageNumber is passed to
    // the nested arrivals adapter's constructor.
    data class WagonCongestionItem(
        val wagonCongestion: WagonCongestion,
        val carriageNumber: Int = -1
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        binding = MetroWagonCongestionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        _displayFormat = _displayFormat
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(
        private val binding: MetroWagonCongestionBinding,
        private val _displayFormat: DisplayFormat
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Records the carriage number the attached arrivals adapter was built with. It starts
         * null, so the first bind always builds a new adapter, because the non-null item number
         * never matches it.
         */
        private var arrivalsCarriageNumber: Int? = null

        fun bind(item: WagonCongestionItem): Unit = with(binding) {
            metroWagonCongestionTowardsName.setText(item.wagonCongestion.direction.toStopName)
            // Reuse the arrivals adapter already attached to this holder, creating it again when the carriage number changes
            val arrivalsAdapter = (metroWagonCongestionArrivals.adapter as? MetroWagonCongestionArrivalsAdapter)
                ?.takeIf { arrivalsCarriageNumber == item.carriageNumber }
                ?: MetroWagonCongestionArrivalsAdapter(_displayFormat, item.carriageNumber).also {
                    metroWagonCongestionArrivals.adapter = it
                    arrivalsCarriageNumber = item.carriageNumber
                }
            // The list is submitted on every bind, whether the adapter was reused or just created.
            arrivalsAdapter.submitList(item.wagonCongestion.arrivals)
            metroWagonCongestionIndicator.apply {
                // The indicator shows only with two or more arrivals: one arrival hides it.
                isVisible = item.wagonCongestion.arrivals.size > 1
                attachToRecyclerView(metroWagonCongestionArrivals)
            }
        }
    }
}
