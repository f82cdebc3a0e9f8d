/*
 * Binds paged history operations into list rows. The diff callback treats items with equal dates
 * as the same row and compares whole items to detect content changes. Each ViewHolder fills in the
 * title, status text and colour, a two-colour card label, the ticket, date, time and price. The
 * DisplayFormat given to the adapter is passed to every ViewHolder for date and time formatting.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.formatRubles
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.OperationStatus
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryOperationsItemBinding

class TransportCardsHistoryOperationsAdapter(
    private val _displayFormat: DisplayFormat,
) : PagingDataAdapter<HistoryOperationItem, TransportCardsHistoryOperationsAdapter.ViewHolder>(object :
    DiffUtil.ItemCallback<HistoryOperationItem>() {
    /**
     * Row identity is the date alone, so two operations with equal dates are treated as the same
     * row.
     */
    override fun areItemsTheSame(
        oldItem: HistoryOperationItem,
        newItem: HistoryOperationItem
    ) = oldItem.date == newItem.date

    /**
     * Content equality relies on HistoryOperationItem's equals.
     */
    override fun areContentsTheSame(
        oldItem: HistoryOperationItem,
        newItem: HistoryOperationItem
    ) = oldItem == newItem
}) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)!!

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TransportCardsHistoryOperationsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            _displayFormat
        )
    }

    class ViewHolder(
        private val binding: TransportCardsHistoryOperationsItemBinding,
        private val _displayFormat: DisplayFormat
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryOperationItem) {
            binding.transportCardsOperationsItemTitle.setText(item.operation)

            // The when has no else branch, so adding an OperationStatus value stops compilation
            // here until it is mapped.
            binding.transportCardsOperationsItemStatus.text = binding.root.context.getString(when (item.operationStatus) {
                OperationStatus.Success -> R.string.transport_cards___history__operations__success
                OperationStatus.Fail -> R.string.transport_cards___history__operations__fail
                OperationStatus.Processing -> R.string.transport_cards___history__operations__processing
            })
            // The same status mapping picks the colour, keeping the label and its colour
            // consistent.
            binding.transportCardsOperationsItemStatus.setTextColor(binding.root.context.getColor(when (item.operationStatus) {
                OperationStatus.Success -> R.color.transport_cards___history__operations__success
                OperationStatus.Fail -> R.color.transport_cards___history__operations__fail
                OperationStatus.Processing -> R.color.transport_cards___history__operations__processing
            }))

            // The card name is black and the card data is secondary-coloured, with one uncoloured
            // space between them.
            binding.transportCardsOperationsItemCard.text = SpannableString(item.cardName + " " + item.normalizedCardData).apply {
                setSpan(
                    ForegroundColorSpan(binding.root.context.getColor(ru.garratra.core__android.R.color.application___black)),
                    0,
                    item.cardName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The span starts after the space. With cardName "Metro" (5 chars) and data of 6
                // chars, the text is 12 chars: the name spans 0..5 and the data spans 6..12.
                // INCLUSIVE_EXCLUSIVE gives text inserted at a span's start that span's colour.
                setSpan(
                    ForegroundColorSpan(binding.root.context.getColor(ru.garratra.base.R.color.application___text_second)),
                    item.cardName.length + 1,
                    item.cardName.length + item.normalizedCardData.length + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            binding.transportCardsOperationsItemTicket.text = item.ticketName

            // Date and time both come from item.date, formatted by separate DisplayFormat
            // formatters.
            binding.transportCardsOperationsItemDate.text = _displayFormat.fullDateFormatter().format(item.date)
            binding.transportCardsOperationsItemTime.text = _displayFormat.timeFormatter().format(item.date)

            // A null price sets empty text, which clears any price left over from the row this
            // holder showed before.
            binding.transportCardsOperationsItemPrice.text = item.price?.formatRubles() ?: ""
        }
    }
}
