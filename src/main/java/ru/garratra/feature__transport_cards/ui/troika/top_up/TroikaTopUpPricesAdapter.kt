/*
 * Shows preset top-up amounts as tappable chips in a RecyclerView, where each Item pairs a Price
 * with whether it is the selected one. The item callback is wrapped by rxAsyncDiffer before it
 * reaches ListAdapter, and it compares Items by data-class equality. Each ViewHolder gets the
 * adapter's single PublishProcessor, so a tap on any row sends that row's Price into the one
 * onItemClick stream. To move the selection, the caller submits a new list with a different
 * isChecked flag. The row is then restyled when it is bound again.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import org.reactivestreams.Subscriber

import ru.garratra.base.R
import ru.garratra.core.price.Price
import ru.garratra.core.price.formatRubles
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaTopUpPriceItemBinding

class TroikaTopUpPricesAdapter : ListAdapter<TroikaTopUpPricesAdapter.Item, TroikaTopUpPricesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TroikaTopUpPricesAdapter.Item>() {
            /**
             * Identity uses full equality, including isChecked, so flipping the flag makes
             * DiffUtil treat the row as removed and reinserted rather than changed.
             */
            override fun areItemsTheSame(
                oldItem: TroikaTopUpPricesAdapter.Item,
                newItem: TroikaTopUpPricesAdapter.Item
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: TroikaTopUpPricesAdapter.Item,
                newItem: TroikaTopUpPricesAdapter.Item
            ): Boolean = oldItem == newItem
        }.rxAsyncDiffer
) {
    data class Item(
        val price: Price,
        val isChecked: Boolean
    )

    // One processor is shared by every holder. A PublishProcessor delivers only to subscribers
    // that are present at the moment of the tap, so taps made before anyone subscribes are lost.
    private val _onItemClick = PublishProcessor.create<Price>()

    // hide() exposes the stream without the processor itself, so outside code cannot push prices
    // into it.
    val onItemClick: Flowable<Price>
        get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TransportCardsTroikaTopUpPriceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, _onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(
        private val binding: TransportCardsTroikaTopUpPriceItemBinding,
        private val _onItemClick: Subscriber<Price>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            // The listener is replaced on every bind, so a recycled holder emits the price of the
            // item it now shows, not the one it showed first.
            binding.root.setOnClickListener { _onItemClick(item.price) }
            binding.transportCardsTroikaTopUpPriceItem.text = item.price.formatRubles()
            // A checked item gets the red background tint with white text; an unchecked one gets
            // the edit-text background tint with the secondary text colour.
            binding.transportCardsTroikaTopUpPriceItem.backgroundTintList = binding
                .root
                .context
                .getColorStateList(
                    if (item.isChecked) {
                        R.color.application___original_red
                    } else {
                        R.color.application___edit_text_background
                    }
                )
            binding.transportCardsTroikaTopUpPriceItem.setTextColor(
                binding.root.context.getColor(
                    if (item.isChecked) {
                        ru.garratra.core__android.R.color.application___white
                    } else {
                        R.color.application___text_second
                    }
                )
            )
        }
    }

    companion object {
        /**
         * Preset top-up amounts offered for selection.
         */
        val items: PersistentList<Price> = persistentListOf(
            Price.ofRubles(100),
            Price.ofRubles(200),
            Price.ofRubles(300),
            Price.ofRubles(400)
        )
    }
}
