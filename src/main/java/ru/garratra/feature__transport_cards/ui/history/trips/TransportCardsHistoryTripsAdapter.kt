/*
 * Shows paged trip history items, one row per item, with each row built from a binding. Rows are
 * matched by id and redrawn when the item is no longer equal. The holder fills the title and an
 * optional icon. It also builds a card line in two colours and writes the date and time from one
 * timestamp, using the shared DisplayFormat.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.images
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryTripsItemBinding

/**
 * Trips of the history, one row each: the place, the card it was paid with, the ticket and when.
 */
class TransportCardsHistoryTripsAdapter(
    private val displayFormat: DisplayFormat,
) : PagingDataAdapter<HistoryTripItem, TransportCardsHistoryTripsAdapter.ViewHolder>(object :
    DiffUtil.ItemCallback<HistoryTripItem>() {
    /**
     * Rows with the same id count as the same trip and are animated in place; a change in any
     * other field triggers a rebind.
     */
    override fun areItemsTheSame(oldItem: HistoryTripItem, newItem: HistoryTripItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HistoryTripItem, newItem: HistoryTripItem) = oldItem == newItem
}) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem is null for a placeholder, so this requires paging without placeholders; a null
        // here throws.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TransportCardsHistoryTripsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            displayFormat
        )
    }

    class ViewHolder(
        private val binding: TransportCardsHistoryTripsItemBinding,
        private val _displayFormat: DisplayFormat
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryTripItem) {
            binding.transportCardsHistoryTripsItemTitle.text = item.title
            // The icon view is hidden when there is no icon, so a reused row does not keep an
            // image from an earlier trip.
            binding.transportCardsHistoryTripsItemIcon.isVisible = item.icon != null
            item.icon?.let { images.load(it).into(binding.transportCardsHistoryTripsItemIcon) }

            // As in the operations list: the card name in black, its number in the secondary colour.
            binding.transportCardsHistoryTripsItemCard.text = SpannableString(item.cardName + " " + item.normalizedCardData).apply {
                // Card name "Work" and data "1234" give "Work 1234": the first span covers 0 to 4
                // and the second 5 to 9, and the space at 4 stays in the default colour.
                setSpan(
                    ForegroundColorSpan(binding.root.context.getColor(ru.garratra.core__android.R.color.application___black)),
                    0,
                    item.cardName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(binding.root.context.getColor(ru.garratra.base.R.color.application___text_second)),
                    item.cardName.length + 1,
                    item.cardName.length + item.normalizedCardData.length + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            binding.transportCardsHistoryTripsItemTicket.text = item.ticketName

            // One timestamp is formatted twice: the full date in one view and the time of day in
            // the other.
            binding.transportCardsHistoryTripsItemDate.text = _displayFormat.fullDateFormatter().format(item.date)
            binding.transportCardsHistoryTripsItemTime.text = _displayFormat.timeFormatter().format(item.date)
        }
    }
}
