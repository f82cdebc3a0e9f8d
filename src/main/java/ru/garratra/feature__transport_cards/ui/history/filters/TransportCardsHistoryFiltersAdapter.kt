/*
 * Shows transport cards as a RecyclerView list for the history filter. Each row shows the card
 * name, its number passed through normalizeTroikaNumber, an icon with 8dp rounded corners, and a
 * selected or deselected marker. The divider is hidden on the final row. Every view holder
 * receives the adapter's one PublishProcessor, so a tap on any row emits its card into a single
 * stream that callers read through onItemClick. List diffing goes through the rxAsyncDiffer
 * configuration built from the item callback.
 */
package ru.garratra.feature__transport_cards.ui.history.filters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.roundCorners
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.history.TransportCard
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryFiltersCardsItemBinding

class TransportCardsHistoryFiltersAdapter :
    ListAdapter<TransportCard, TransportCardsHistoryFiltersAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<TransportCard>() {

                override fun areContentsTheSame(
                    oldItem: TransportCard,
                    newItem: TransportCard
                ): Boolean = oldItem == newItem

                override fun areItemsTheSame(
                    oldItem: TransportCard,
                    newItem: TransportCard
                ): Boolean = oldItem.id == newItem.id
            }.rxAsyncDiffer
    ) {

    // A PublishProcessor keeps no history, so taps made before anything subscribes to onItemClick
    // are not delivered later.
    private val _onItemClick = PublishProcessor.create<TransportCard>()

    // hide() exposes only the Flowable side, so callers can read taps but cannot push cards into
    // the processor.
    val onItemClick: Flowable<TransportCard>
        get() = _onItemClick.hide()

    class ViewHolder(
        private val binding: TransportCardsHistoryFiltersCardsItemBinding,
        private val _onItemClick: Subscriber<TransportCard>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: TransportCard,
            isLast: Boolean
        ) = with(binding) {
            // The listener is set again on every bind, so a recycled row reports the card it
            // currently shows.
            root.setOnClickListener { _onItemClick(item) }

            transportCardsHistoryFiltersCardsItemDivider.isGone = isLast

            transportCardsHistoryFiltersCardsItemName.text = item.name

            transportCardsHistoryFiltersCardsItemNumber.text = item.number.normalizeTroikaNumber()

            this@ViewHolder.images
                .load(item.icon)
                .roundCorners(root.context.dpToPx(8F))
                .into(transportCardsHistoryFiltersCardsItemIcon)

            // The marker drawable follows the card's isSelected flag alone.
            transportCardsHistoryFiltersCardsItemSelected.setBackgroundResource(
                if (item.isSelected) R.drawable.transport_cards___history__filters__selected
                else R.drawable.transport_cards___history__filters__deselected
            )
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // Only the row at itemCount - 1 counts as last; with three cards, position 2 hides its
        // divider and positions 0 and 1 keep theirs.
        val isLast = position == itemCount - 1
        holder.bind(
            item = item,
            isLast = isLast
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        TransportCardsHistoryFiltersCardsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        _onItemClick
    )
}
