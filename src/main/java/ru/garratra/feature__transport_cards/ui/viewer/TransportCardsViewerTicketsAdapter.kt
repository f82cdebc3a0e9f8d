/*
 * Shows a transport card's tickets and balance entries as rows of a single RecyclerView layout.
 * Callers submit a list of Item values. The ListAdapter diffs each new list with the differ that
 * rxAsyncDiffer builds from the item callback. onCreateViewHolder inflates the shared row binding,
 * and onBindViewHolder passes the item at each position to ViewHolder.bind. bind fills the title,
 * icon, subtitle and date by item kind, formatting every date and time with the DisplayFormat
 * given at construction. Because rows are recycled, bind sets the visibility of the subtitle and
 * date views on every call.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.formatRubles
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.roundCorners
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.Ticket
import ru.garratra.feature__transport_cards.data.model.TicketType
import ru.garratra.feature__transport_cards.data.model.TransportCardBalance
import ru.garratra.feature__transport_cards.databinding.TransportCardsViewerTicketsItemBinding

/**
 * Lists RecyclerView rows for tickets and balance entries in one view type. The rows are diffed
 * through the async differ that rxAsyncDiffer returns.
 */
class TransportCardsViewerTicketsAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<TransportCardsViewerTicketsAdapter.Item, TransportCardsViewerTicketsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Items of different kinds fall through to plain equality, which is false for a
            // TicketItem against a BalanceItem because data class equals also compares the class.
            return when {
                // Tickets are matched by whole-Ticket equality rather than by a key. Whenever that
                // equality fails between two lists, the row is treated as removed and re-added,
                // not as changed.
                oldItem is Item.TicketItem && newItem is Item.TicketItem -> {
                    oldItem.ticket == newItem.ticket
                }

                // Balance entries are identified by their date
                oldItem is Item.BalanceItem && newItem is Item.BalanceItem -> {
                    oldItem.balanceItem.date == newItem.balanceItem.date
                }

                else -> oldItem == newItem
            }
        }

        /**
         * Relies on the data class equality of Item, which delegates to the equals of the wrapped
         * Ticket or TransportCardBalance.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    // viewType is ignored because both item kinds share one row layout. Passing false leaves
    // attaching the view to the RecyclerView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = TransportCardsViewerTicketsItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), _displayFormat = _displayFormat
        )
    }

    // getItem reads from the list that the differ last committed.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // bind's when expression has exactly one branch for each of these two subclasses.
    sealed class Item {
        data class TicketItem(
            val ticket: Ticket,
        ) : Item()

        data class BalanceItem(
            val balanceItem: TransportCardBalance,
        ) : Item()
    }

    class ViewHolder(
        private val binding: TransportCardsViewerTicketsItemBinding,
        private val _displayFormat: DisplayFormat,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            with(binding) {
                // The date is set before branching so that a recycled holder that last showed a
                // balance hides its date when it shows a ticket.
                transportCardsViewerTicketsItemDate.isVisible = item is Item.BalanceItem
                when (item) {
                    is Item.TicketItem -> {

                        transportCardsViewerTicketsItemTitle.text = item.ticket.name

                        // Ticket icons get 4dp corners converted to pixels, while the balance icon
                        // below uses 3dp.
                        images.load(item.ticket.icon).roundCorners(root.context.dpToPx(4f))
                            .into(transportCardsViewerTicketsItemIcon)

                        transportCardsViewerTicketsItemSubtitle.text = when (item.ticket.type) {
                            // For NONE, enableTill takes precedence over enableFrom when both are
                            // set. With neither set, the text is empty, and the view is hidden
                            // below unless one of the counts is non-null.
                            TicketType.NONE -> when {
                                item.ticket.enableTill != null -> {
                                    root.context.getString(
                                        R.string.transport_cards___ticket__enable_till,
                                        _displayFormat.fullDateFormatter()
                                            .format(item.ticket.enableTill)
                                    )
                                }

                                item.ticket.enableFrom != null -> {
                                    root.context.getString(
                                        R.string.transport_cards___ticket__enable_from,
                                        _displayFormat.fullDateFormatter()
                                            .format(item.ticket.enableFrom)
                                    )
                                }

                                else -> ""
                            }

                            // The non-breaking space keeps the trip count on the same line as its
                            // label.
                            TicketType.TRIP -> root.context.spannedString {
                                it.append(R.string.transport_cards___viewer__ticket__remain_trips)
                                    .append('\u00a0')
                                    .append(
                                        item.ticket.remainTripCount.toString()
                                    ).styleBold()
                            }

                            // A null or non-positive day count falls to the fixed remain_day
                            // string. For example, 3 shows the label, a non-breaking space and 3,
                            // while 0 or null shows the fixed text.
                            TicketType.PERIOD -> if ((item.ticket.remainDayCount ?: 0) > 0) {
                                root.context.spannedString {
                                    it.append(R.string.transport_cards___viewer__ticket__remain_days)
                                        .append('\u00a0')
                                        .append(
                                            item.ticket.remainDayCount.toString()
                                        ).styleBold()
                                }
                            } else {
                                root.context.getString(R.string.transport_cards___viewer__ticket__remain_day)
                            }
                        }

                        // Visibility depends only on whether any of these four fields is non-null,
                        // not on the ticket type.
                        transportCardsViewerTicketsItemSubtitle.isVisible =
                            item.ticket.enableTill != null ||
                                    item.ticket.remainDayCount != null ||
                                    item.ticket.remainTripCount != null ||
                                    item.ticket.enableFrom != null
                    }

                    is Item.BalanceItem -> {
                        transportCardsViewerTicketsItemTitle.text =
                            root.context.getString(R.string.transport_cards___viewer__ticket__balance_title)
                        images
                            .load(R.drawable.transport_cards___viewer__tickets__balance)
                            .roundCorners(root.context.dpToPx(3f))
                            .into(transportCardsViewerTicketsItemIcon)
                        // The label and the amount are kept in separate values so their lengths
                        // can place the bold span.
                        val balance = root.context.getString(R.string.transport_cards___viewer__ticket__balance)
                        val balance_nm = item.balanceItem.amount.formatRubles()
                        transportCardsViewerTicketsItemSubtitle.text =
                            SpannableString("${balance} ${balance_nm}").apply {
                                // The bold span covers only the amount and skips the joining
                                // space. For example, a 7-character label and a 5-character amount
                                // give a 13-character text, and bold runs from index 8 up to 13.
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    balance.length + 1,
                                    balance_nm.length + balance.length + 1,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }

                        // Balance rows always have subtitle text. Setting the view visible again
                        // undoes any hiding left over when the holder last bound a ticket.
                        transportCardsViewerTicketsItemSubtitle.isVisible = true

                        // The same date is formatted twice, once as a full date and once as a
                        // time, and both are inserted into the balance__date string.
                        transportCardsViewerTicketsItemDate.text = root.context.getString(
                            R.string.transport_cards___viewer__ticket__balance__date,
                            _displayFormat.fullDateFormatter().format(item.balanceItem.date),
                            _displayFormat.timeFormatter().format(item.balanceItem.date)
                        )
                    }


                }
            }
        }
    }
}
