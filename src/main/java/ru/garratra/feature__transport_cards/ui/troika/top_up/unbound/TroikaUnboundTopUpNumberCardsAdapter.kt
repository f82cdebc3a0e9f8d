/*
 * Displays transport cards as tappable rows, each showing the card name and the last three
 * characters of its number, coloured by whether the item is checked. Submitted lists are diffed by
 * card id for identity and by whole-Item equality for content. Every view holder shares the
 * adapter's one PublishProcessor, so a tap on any row emits that row's TransportCard to
 * subscribers of onItemClick.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaUnboundTopUpCardsItemBinding

class TroikaUnboundTopUpNumberCardsAdapter : ListAdapter<TroikaUnboundTopUpNumberCardsAdapter.Item, TroikaUnboundTopUpNumberCardsAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Identity is the card id alone, so a card whose isChecked flips stays the same row
            // and is only rebound.
            return oldItem.transportCard.id == newItem.transportCard.id
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Item is a data class, so this compares both the card and isChecked, and a change in
            // either triggers a rebind.
            return oldItem == newItem
        }

    }.rxAsyncDiffer
) {

    private val _onItemClick = PublishProcessor.create<TransportCard>()
    // A PublishProcessor delivers only to current subscribers, so taps made before anyone
    // subscribes are not replayed.
    val onItemClick: Flowable<TransportCard> get() = _onItemClick.hide()

    data class Item(
        val transportCard: TransportCard,
        val isChecked: Boolean,
    )

    class ViewHolder(
        private val binding: TransportCardsTroikaUnboundTopUpCardsItemBinding,
        private val _onItemClick: Subscriber<TransportCard>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Item) {

            // Set on every bind so a recycled holder reports the card it now shows rather than the
            // one it showed before.
            binding.root.setOnClickListener { _onItemClick(data.transportCard) }

            // For a number "1234567890", takeLast(3) gives "890"; a number shorter than three
            // characters is used whole.
            binding.transportCardsTroikaUnboundTopUpCardsItem.text = binding
                .root
                .context
                .getString(
                    R.string.transport_cards___troika__unbound_top_up__card_number,
                    data.transportCard.name,
                    data.transportCard.number.takeLast(3),
                )

            binding.transportCardsTroikaUnboundTopUpCardsItem.backgroundTintList =
                binding.root.context.getColorStateList(
                    if (data.isChecked) ru.garratra.base.R.color.application___original_red else ru.garratra.base.R.color.application___edit_text_background
                )

            binding.transportCardsTroikaUnboundTopUpCardsItem.setTextColor(
                binding.root.context.getColor(
                    if (data.isChecked) ru.garratra.core__android.R.color.application___white else ru.garratra.base.R.color.application___text_second
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TransportCardsTroikaUnboundTopUpCardsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            _onItemClick as Subscriber<TransportCard>,
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
