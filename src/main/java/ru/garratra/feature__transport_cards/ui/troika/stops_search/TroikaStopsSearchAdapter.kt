/*
 * Lists found stops and turns taps into a stream. All holders share one PublishProcessor; a tap
 * emits that row's stop, and callers read the taps through onItemClick. Rows are matched by id,
 * and the divider is hidden on the row bound at the last position.
 */
package ru.garratra.feature__transport_cards.ui.troika.stops_search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaStopsSearchItemBinding

/**
 * Found stops; a tap on a row emits its stop through [onItemClick].
 */
class TroikaStopsSearchAdapter : ListAdapter<Stop, TroikaStopsSearchAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Stop>() {
        override fun areItemsTheSame(oldItem: Stop, newItem: Stop): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Stop, newItem: Stop): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    // Shared by every holder. As a PublishProcessor it keeps no history, so taps made while
    // nothing is subscribed are lost.
    private val _onItemClick: PublishProcessor<Stop> = PublishProcessor.create()

    // hide() exposes the stream as a plain Flowable, so callers can subscribe but cannot emit into
    // it.
    val onItemClick: Flowable<Stop>
        get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            TransportCardsTroikaStopsSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            _onItemClick
        )

    // The divider is hidden under the last row.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 5 stops, only position 4 is bound with isLast true.
        holder.bind(getItem(position), isLast = position == itemCount - 1)
    }

    class ViewHolder(
        private val binding: TransportCardsTroikaStopsSearchItemBinding,
        private val _onClick: PublishProcessor<Stop>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Stop, isLast: Boolean) {
            with(binding) {
                // The listener is set again on every bind, so it always emits the stop now shown
                // in the row.
                root.setOnClickListener { _onClick.onNext(item) }
                transportCardsTroikaStopsSearchItemName.text = item.name
                images.load(item.icon).into(transportCardsTroikaStopsSearchItemIcon)
                transportCardsTroikaStopsSearchItemDivider.isVisible = !isLast
            }
        }
    }
}
