/*
 * Lists the user's cards, followed by one fixed row for adding a card. The item count is the list
 * size plus one, and the view type tells card rows from the add row by comparing the position with
 * the list size. Card rows bind from the list and report clicks by adapter position. The add row
 * is never bound, and its click is set once when it is created. Diffs run through rxAsyncDiffer.
 */
package ru.garratra.feature__transport_cards.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.databinding.ProfileTransportCardsItemBinding
import ru.garratra.feature__transport_cards.utils.TransportCardsClickListener

/**
 * The profile's card strip: one row per card, then a last row to add a card. A card row reports
 * its position, which is the card's index in [getCurrentList].
 */
class TransportCardsAdapter(
    private val _displayFormat: DisplayFormat,
    private val _clickListener: TransportCardsClickListener,
) : ListAdapter<TransportCard, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<TransportCard>() {
        /**
         * The id decides identity, and full equality decides whether a card row is redrawn.
         */
        override fun areItemsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    // The extra row is the add row; with no cards, it is the only row, at position 0.
    override fun getItemCount(): Int = super.getItemCount() + 1

    // With 3 cards, positions 0 to 2 are cards and position 3 is the add row.
    override fun getItemViewType(position: Int): Int =
        if (position < currentList.size) VIEW_TYPE_CARD else VIEW_TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CARD -> CardViewHolder(
                ProfileTransportCardsItemBinding.inflate(inflater, parent, false),
                _displayFormat,
                _clickListener
            )
            else -> AddViewHolder(
                inflater.inflate(R.layout.profile___transport_cards__add_item, parent, false),
                _clickListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only card rows read from the list; getItem on the add row's position would be out of
        // range.
        if (holder is CardViewHolder) holder.bind(getItem(position))
    }

    class CardViewHolder(
        private val binding: ProfileTransportCardsItemBinding,
        private val _displayFormat: DisplayFormat,
        private val _clickListener: TransportCardsClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(card: TransportCard) {
            with(binding) {
                // The position is read at click time, not at bind time, so a row that has since
                // moved reports its current index; for a row no longer in the adapter it is
                // RecyclerView.NO_POSITION.
                root.setOnClickListener { _clickListener.onItemClick(absoluteAdapterPosition) }
                images.load(card.image).into(profileTransportCardsItemImage)
                profileTransportCardsItemTitle.text = card.name
                profileTransportCardsItemNumber.text = card.normalizedNumber
                profileTransportCardsItemStatusText.text = card.status.title
                // The status colour is set on every bind, because the holder may be reused for a
                // card with a different status.
                profileTransportCardsItemStatusText.setTextColor(card.status.color.valueInt)
                profileTransportCardsItemStatusIcon.isVisible = card.status.icon != null
                card.status.icon?.let { images.load(it).into(profileTransportCardsItemStatusIcon) }
                // The first ticket stands for the card; its end date, when it has one.
                val ticket = card.tickets.firstOrNull()
                // Text and visibility are set on every bind, so a reused row never shows an
                // earlier card's ticket; with no tickets both views are hidden.
                profileTransportCardsItemTicketText.isVisible = ticket != null
                profileTransportCardsItemTicketText.text = ticket?.name
                profileTransportCardsItemTicketDate.isVisible = ticket?.enableTill != null
                // With no end date, the text is null and the view is hidden just above.
                profileTransportCardsItemTicketDate.text = ticket?.enableTill?.let {
                    root.context.getString(
                        R.string.transport_cards___ticket__enable_till,
                        _displayFormat.fullDateFormatter().format(it)
                    )
                }
            }
        }
    }

    class AddViewHolder(
        view: View,
        private val _clickListener: TransportCardsClickListener,
    ) : RecyclerView.ViewHolder(view) {
        init {
            // The add row carries no data, so the listener is attached once, when the holder is
            // created.
            view.setOnClickListener { _clickListener.onAddCard() }
        }
    }

    private companion object {
        /**
         * getItemViewType returns one of these two values, and onCreateViewHolder treats any value
         * other than VIEW_TYPE_CARD as the add row.
         */
        const val VIEW_TYPE_CARD = 0
        const val VIEW_TYPE_ADD = 1
    }
}
