/*
 * Shows a list of selectable cards in a RecyclerView, with each row's icon, title and a selected
 * or deselected check image. List diffing goes through rxAsyncDiffer, using an item callback that
 * compares whole items by equality. Row clicks go from each ViewHolder into one PublishProcessor
 * owned by the adapter. Observers read them through the read-only onSelectCardClick stream. The
 * divider is hidden on the final row.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.invisible
import ru.garratra.core__android.visible
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoSelectable
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaPickCardRvItemBinding

internal class TroikaBindSelectCardAdapter :
    ListAdapter<CardInfoSelectable, TroikaBindSelectCardAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<CardInfoSelectable>() {
            /**
             * Identity uses full equality rather than a key field, so any change to an item's
             * compared fields makes DiffUtil treat it as a removal plus an insertion instead of an
             * in-place change.
             */
            override fun areItemsTheSame(oldItem: CardInfoSelectable, newItem: CardInfoSelectable) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: CardInfoSelectable, newItem: CardInfoSelectable) =
                oldItem == newItem
        }.rxAsyncDiffer
    ) {

    // A PublishProcessor keeps no backlog, so clicks made while nothing is subscribed are lost.
    // hide() exposes the stream without letting callers push values into it.
    private val _onSelectCardClick = PublishProcessor.create<CardInfoSelectable>()
    val onSelectCardClick: Flowable<CardInfoSelectable>
        get() = _onSelectCardClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            TransportCardsTroikaPickCardRvItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), _onSelectCardClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The flag tells the row whether it is last so it can hide its divider; with 3 items, only
        // position 2 gets true.
        holder.bind(getItem(position), position == itemCount - 1)
    }

    internal class ViewHolder(
        private val binding: TransportCardsTroikaPickCardRvItemBinding,
        private val onItemClicked: Subscriber<CardInfoSelectable>,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CardInfoSelectable, isLast: Boolean) {
            Glide.with(itemView.context)
                .load(item.cardInfo.icon)
                .into(binding.transportCardsTroikaPickCardItemIcon)
            binding.transportCardsTroikaPickCardItemName.setText(item.cardInfo.title)
            binding.transportCardsTroikaPickCardItemCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (item.isSelected)
                        R.drawable.transport_cards___history__filters__selected
                    else
                        R.drawable.transport_cards___history__filters__deselected
                )
            )

            binding.transportCardsTroikaPickCardItemDivider.apply {
                if (isLast) invisible() else visible()
            }

            // Each bind replaces the listener, so a recycled holder emits the item it currently
            // shows, not an earlier one.
            binding.root.setOnClickListener {
                onItemClicked(item)
            }
        }
    }
}
