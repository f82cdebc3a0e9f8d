/*
 * Renders the result of an NFC card read as a list with a balance row, ticket rows and an empty
 * placeholder row. Each Item subtype maps to a ViewType, and that entry's ordinal is the integer
 * view type RecyclerView passes back to onCreateViewHolder to inflate the matching binding.
 * onBindViewHolder then casts the item at the position to the subtype paired with the holder's
 * class. List updates are diffed through the rxAsyncDiffer configuration, and the DisplayFormat
 * from the constructor is handed only to ticket holders for date text.
 */
package ru.garratra.feature__transport_cards.ui.nfc_read

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.annotation.CheckReturnValue
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.Price
import ru.garratra.core.price.formatRubles
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TicketType
import ru.garratra.feature__transport_cards.data.model.nfc_read.Ticket
import ru.garratra.feature__transport_cards.databinding.TransportCardsNfcReadResultBalanceItemBinding
import ru.garratra.feature__transport_cards.databinding.TransportCardsNfcReadResultEmptyItemBinding
import ru.garratra.feature__transport_cards.databinding.TransportCardsNfcReadResultTicketItemBinding

class TransportCardsNfcReadAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<TransportCardsNfcReadAdapter.Item, TransportCardsNfcReadAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TransportCardsNfcReadAdapter.Item>() {
        /**
         * Identity uses full equality, so an item whose data changed counts as a different item
         * and DiffUtil reports a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(
            oldItem: TransportCardsNfcReadAdapter.Item,
            newItem: TransportCardsNfcReadAdapter.Item
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: TransportCardsNfcReadAdapter.Item,
            newItem: TransportCardsNfcReadAdapter.Item
        ): Boolean = oldItem == newItem
    }.rxAsyncDiffer
) {
    // Entries travel as ordinals. getItemViewType and onCreateViewHolder both go through the
    // ordinal, so the two ends agree whatever the entry order is.
    enum class ViewType {
        Balance,
        Ticket,
        Empty
    }

    // The data classes give the structural equality the diff callback relies on, and EmptyItem,
    // being an object, equals only itself.
    sealed class Item {
        data class Balance(
            val price: Price
        ) : Item()

        data class TicketItem(
            val ticket: Ticket
        ) : Item()

        object EmptyItem : Item()
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class Balance(
            private val binding: TransportCardsNfcReadResultBalanceItemBinding
        ) : ViewHolder(binding.root) {
            fun bind(item: Item.Balance) {
                // Produces the balance label, a non-breaking space and the formatted rubles
                // amount, so the label and the amount are never wrapped apart.
                binding.transportCardsNfcReadResultBalanceItemSum.text = itemView.context.spannedString {
                    it
                        .append(R.string.transport_cards___nfc_read__result__balance)
                        .append('\u00A0')
                        .append(item.price.formatRubles())
                        .styleBold()
                }
            }
        }

        class Ticket(
            private val binding: TransportCardsNfcReadResultTicketItemBinding,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(binding.root) {
            fun bind(item: Item.TicketItem) {
                binding.transportCardsNfcReadResultTicketItemTitle.text = item.ticket.name
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // ticket.color must hold a color string such as "#RRGGBB".
                binding.transportCardsNfcReadResultTicketItemTitle.setBackgroundColor(
                    Color.parseColor(item.ticket.color)
                )

                // Visibility depends only on whether either count is present, not on the ticket
                // type, so a NONE ticket with a count shows a visible but empty subtitle.
                binding.transportCardsNfcReadResultTicketItemSubtitle.isVisible =
                    item.ticket.remainTripCount != null || item.ticket.remainDayCount != null

                binding.transportCardsNfcReadResultTicketItemSubtitle.text =
                    when (item.ticket.type) {
                        // Trip tickets show the trip label, a non-breaking space and
                        // remainTripCount as text.
                        TicketType.TRIP -> itemView.context.spannedString {
                            it
                                .append(R.string.transport_cards___viewer__ticket__remain_trips)
                                .append('\u00A0')
                                .append(item.ticket.remainTripCount.toString())
                                .styleBold()
                        }

                        // Only a positive day count is shown as a number. For example,
                        // remainDayCount = 5 gives the days label, a non-breaking space and "5",
                        // while 0, a negative value or null falls back to the remain_day string.
                        TicketType.PERIOD ->
                            if ((item.ticket.remainDayCount ?: 0) > 0) {
                                itemView.context.spannedString {
                                    it
                                        .append(R.string.transport_cards___viewer__ticket__remain_days)
                                        .append('\u00A0')
                                        .append(item.ticket.remainDayCount.toString())
                                        .styleBold()
                                }
                            } else {
                                itemView.context.getString(R.string.transport_cards___viewer__ticket__remain_day)
                            }

                        TicketType.NONE -> ""
                    }

                // The date row is shown when either bound exists. When both are set, enableTill
                // wins because the when checks it first.
                binding.transportCardsNfcReadResultTicketItemDate.isVisible =
                    item.ticket.enableTill != null || item.ticket.enableFrom != null

                binding.transportCardsNfcReadResultTicketItemDate.text =
                    when {
                        item.ticket.enableTill != null ->
                            itemView.context.getString(
                                R.string.transport_cards___ticket__enable_till,
                                _displayFormat.fullDateFormatter().format(item.ticket.enableTill)
                            )
                        item.ticket.enableFrom != null ->
                            itemView.context.getString(
                                R.string.transport_cards___ticket__enable_from,
                                _displayFormat.fullDateFormatter().format(item.ticket.enableFrom)
                            )
                        else -> ""
                    }
            }
        }

        /**
         * This holder has no bind method. onBindViewHolder leaves it untouched, so its layout is
         * shown as inflated.
         */
        class Empty(
            binding: TransportCardsNfcReadResultEmptyItemBinding
        ) : ViewHolder(binding.root)
    }

    // Returns the ordinal of the ViewType for the item's subtype, and onCreateViewHolder later
    // receives this same number.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int =
        getItem(position)
            .getItemViewType()
            .ordinal

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType here is an ordinal from getItemViewType, turned back into a ViewType so the
        // when can cover all three entries.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.Balance ->
                TransportCardsNfcReadResultBalanceItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        ViewHolder.Balance(it)
                    }

            ViewType.Ticket ->
                TransportCardsNfcReadResultTicketItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        ViewHolder.Ticket(it, _displayFormat)
                    }
            ViewType.Empty ->
                TransportCardsNfcReadResultEmptyItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        ViewHolder.Empty(it)
                    }
        }
    }

    // The casts hold because each holder was created for the view type of the item at this
    // position, and Item subtypes and holder classes pair one to one.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Ticket -> {
                holder.bind(getItem(position) as Item.TicketItem)
            }
            is ViewHolder.Balance -> {
                holder.bind(getItem(position) as Item.Balance)
            }

            is ViewHolder.Empty -> {
                // do nothing
            }
        }
    }

    companion object {
        /**
         * Declared on a nullable receiver, so the null case must be handled inside the function
         * and is turned into a ContractException.
         */
        @CheckReturnValue
        private fun Item?.getItemViewType(): ViewType =
            when (this) {
                is Item.TicketItem ->
                    ViewType.Ticket

                is Item.Balance ->
                    ViewType.Balance

                is Item.EmptyItem ->
                    ViewType.Empty

                // A null item has no view type, so this throws instead of returning one.
                null ->
                    throw ContractException("Unsupported view type")
            }
    }
}
