/*
 * Shows transport cards in a RecyclerView list and picks one of two row holders for each card.
 * ListAdapter diffs each new list with the item callback below, wrapped by rxAsyncDiffer.
 * getItemViewType maps the card type to a ViewType ordinal. onCreateViewHolder turns that number
 * back into a matching holder, and onBindViewHolder fills it. Both holders inflate the same item
 * binding and report a tap by sending the tapped row's adapter position to the shared subscriber.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.transport_cards

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlin.text.takeLast

import org.reactivestreams.Subscriber

import ru.garratra.core.enumValue
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.formatRubles
import ru.garratra.core.rx.invoke
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportCardStatus
import ru.garratra.feature__main.data.model.dashboard.TransportCardType
import ru.garratra.feature__main.databinding.MainMapTransportCardItemBinding

class MainMapTransportCardsAdapter(
    private val _onTransportCardClick: Subscriber<Int>,
    private val _displayFormat: DisplayFormat,
) : ListAdapter<TransportCard, MainMapTransportCardsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TransportCard>() {
        override fun areItemsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean {
            // Rows are matched by card id only, so a card whose balance or status changes is
            // updated in place rather than removed and re-inserted.
            return oldItem.card.id == newItem.card.id
        }

        override fun areContentsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean {
            // Whole-object equality decides whether a matched row is bound again.
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The number comes from getItemViewType, which returns ViewType ordinals, so both ends
        // stay consistent if the enum entries are reordered.
        val viewTypeParsed = enumValue(ViewType::class, viewType)
        return when (viewTypeParsed) {
            ViewType.Troika -> ViewHolder.TroikaViewHolder(
                binding = MainMapTransportCardItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                _onTransportCardClick = _onTransportCardClick,
                _displayFormat = _displayFormat,
            )
            ViewType.Virtual -> ViewHolder.VirtualViewHolder(
                binding = MainMapTransportCardItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                _onTransportCardClick = _onTransportCardClick,
            )
        }
    }

    // Only Troika cards get the Troika row, and every other card type falls through to Virtual.
    // For example, a Troika card yields ordinal 0 and any other yields 1.
    override fun getItemViewType(position: Int): Int {
        val context = getItem(position)
        return when (context.card.type) {
            TransportCardType.Troika -> ViewType.Troika
            else -> ViewType.Virtual
        }.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder class follows from the view type, so each branch receives a card of the kind
        // it was built for.
        when (holder) {
            is ViewHolder.TroikaViewHolder -> {
                holder.bind(getItem(position))
            }
            is ViewHolder.VirtualViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    enum class ViewType {
        Troika, Virtual,
    }

    // The private constructor keeps all subclasses nested here, which lets the `when` in
    // onBindViewHolder cover every case without an else.
    sealed class ViewHolder private constructor(
        binding: MainMapTransportCardItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        class TroikaViewHolder(
            private val binding: MainMapTransportCardItemBinding,
            private val _onTransportCardClick: Subscriber<Int>,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(binding) {
            fun bind(item: TransportCard) = with(itemView) {
                // Loads the card icon cropped with corners rounded by 10dp converted to pixels for
                // this screen.
                images
                    .load(item.card.icon)
                    .centerCropWithRoundCorners(context.dpToPx(10f))
                    .into(binding.icon)
                // The title is the first matching case: a pending payment bind, then the balance,
                // then a no-data message.
                binding.title.text = when {
                    // All four checks must pass because the branch body dereferences confirmPrice
                    // and dateLinkTo. It shows the bind price, a non-breaking space and the link
                    // deadline, all styled bold.
                    item.waitingLink && item.status?.alias == TransportCardStatus.WaitingBind && item.data.linkByPaymentState?.confirmPrice != null && item.data.linkByPaymentState!!.dateLinkTo != null -> {
                        context.spannedString {
                            it.append(
                                context.getString(
                                    R.string.main__dashboard___transport_cards__bind_payment,
                                    item.data.linkByPaymentState?.confirmPrice?.formatRubles()
                                )
                            )
                                .append('\u00a0')
                                .append(_displayFormat.dateTimeFormatter().format(item.data.linkByPaymentState?.dateLinkTo!!))
                                .styleBold()
                        }
                    }
                    // The balance amount is shown formatted as rubles.
                    item.data.balance != null -> {
                        item.data.balance!!.amount.formatRubles()
                    }
                    else -> {
                        // Used when no bind is pending and there is no balance.
                        context.getString(R.string.main__dashboard___transport_cards__no_tickets_data)
                    }
                }
                // The subtitle is the card name, a non-breaking space, two bullets, a space and
                // the last three characters of the number. For example, "1234567890" gives "890",
                // and a shorter number is shown whole.
                binding.subtitle.text = context.spannedString {
                    it.append(item.card.name).append('\u00a0').append("\u2022").append("\u2022").append('\u00a0').append(
                        item.card.number.takeLast(3)
                    )
                }
                // The position is read when the tap happens, not at bind time, so the reported
                // position stays correct after rows move without being rebound.
                setOnClickListener {
                    _onTransportCardClick(absoluteAdapterPosition)
                }
            }
        }
        class VirtualViewHolder(
            private val binding: MainMapTransportCardItemBinding,
            private val _onTransportCardClick: Subscriber<Int>,
        ) : ViewHolder(binding) {
            fun bind(item: TransportCard) = with(itemView) {
                images
                    .load(item.card.icon)
                    .centerCropWithRoundCorners(context.dpToPx(10f))
                    .into(binding.icon)
                // The title is the first ticket's name. It is null, leaving the title blank, when
                // there are no tickets or the ticket list is missing.
                binding.title.text = item.data.tickets?.firstOrNull()?.name
                binding.subtitle.text = context.spannedString {
                    it.append(item.card.name).append('\u00a0').append("\u2022").append("\u2022").append('\u00a0').append(
                        item.card.number.takeLast(3)
                    )
                }
                // This listener is replaced on every bind, so a recycled row never keeps a stale
                // click handler.
                setOnClickListener {
                    _onTransportCardClick(absoluteAdapterPosition)
                }
            }
        }
    }
}
