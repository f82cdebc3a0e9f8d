/*
 * Shows the TransportCard list for a Troika transfer and reports taps as a stream. New lists are
 * diffed through ListAdapter, using an item callback wrapped by rxAsyncDiffer. Every ViewHolder
 * receives the adapter's single PublishProcessor and pushes its card into it on click, and callers
 * read these taps from onItemClick.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaTransferCardItemBinding

class TroikaTransferCardsAdapter :
    ListAdapter<TransportCard, TroikaTransferCardsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<TransportCard>() {
                /**
                 * Identity is the id alone, so a card whose other fields change is rebound in
                 * place rather than removed and re-added.
                 */
                override fun areItemsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: TransportCard, newItem: TransportCard): Boolean =
                    oldItem == newItem
            }.rxAsyncDiffer
    ) {

    // Shared by every holder this adapter creates. A PublishProcessor delivers only to current
    // subscribers, so taps made before anyone subscribes are lost.
    private val _onItemClick: PublishProcessor<TransportCard> = PublishProcessor.create()

    val onItemClick: Flowable<TransportCard>
        get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            TransportCardsTroikaTransferCardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            _onClick = _onItemClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(
            item = getItem(position),
            isLast = position == (itemCount - 1)
        )
    }

    class ViewHolder(
        private val binding: TransportCardsTroikaTransferCardItemBinding,
        private val _onClick: Subscriber<TransportCard>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TransportCard, isLast: Boolean) {
            with(binding) {
                transportCardsTroikaTransferCardItemTitle.text = item.name
                // Cards with transfer disabled fade their title, icon and subtitle to 0.3 alpha
                // and show the message row.
                transportCardsTroikaTransferCardItemTitle.alpha = if (item.isTransferEnabled) 1F else 0.3F

                images.load(item.image).into(transportCardsTroikaTransferCardItemIcon)
                transportCardsTroikaTransferCardItemIcon.alpha = if (item.isTransferEnabled) 1F else 0.3F

                transportCardsTroikaTransferCardItemSubtitle.text = item.number
                transportCardsTroikaTransferCardItemSubtitle.alpha = if (item.isTransferEnabled) 1F else 0.3F

                transportCardsTroikaTransferCardItemDivider.isVisible = !isLast

                transportCardsTroikaTransferCardItemMessage.isVisible = !item.isTransferEnabled

                // A disabled root does not perform clicks, so taps on disabled cards never reach
                // the listener.
                root.isEnabled = item.isTransferEnabled
                // Each bind replaces the listener, so a recycled holder emits the card it was last
                // bound to.
                root.setOnClickListener { _onClick(item) }
            }
        }
    }
}
