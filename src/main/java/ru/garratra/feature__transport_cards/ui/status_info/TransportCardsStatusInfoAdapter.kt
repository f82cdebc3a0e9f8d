/*
 * Lists the card statuses, one row each. Rows are matched by title and diffed through
 * rxAsyncDiffer. Each bind sets the title text and colour, tints the row's background, and shows
 * the icon only when the status has one.
 */
package ru.garratra.feature__transport_cards.ui.status_info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.databinding.TransportCardsStatusInfoItemBinding

/**
 * The statuses a card can have, each in its own colours with its icon.
 */
class TransportCardsStatusInfoAdapter : ListAdapter<TransportCardStatus, TransportCardsStatusInfoAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<TransportCardStatus>() {
        /**
         * The title is the identity, so two statuses with the same title count as one row for
         * diffing.
         */
        override fun areItemsTheSame(oldItem: TransportCardStatus, newItem: TransportCardStatus): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: TransportCardStatus, newItem: TransportCardStatus): Boolean =
            oldItem == newItem
    }.rxAsyncDiffer
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TransportCardsStatusInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: TransportCardsStatusInfoItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TransportCardStatus) {
            with(binding) {
                transportCardsStatusInfoStatusTitle.text = item.title
                transportCardsStatusInfoStatusTitle.setTextColor(item.color.valueInt)
                // The background is tinted, not replaced, so the row keeps the shape of its own
                // drawable.
                root.backgroundTintList = item.backgroundColor.valueStateList
                // The icon view is hidden when there is no icon, so a reused row does not show the
                // image of an earlier status.
                transportCardsStatusInfoStatusIcon.isVisible = item.icon != null
                item.icon?.let { images.load(it).into(transportCardsStatusInfoStatusIcon) }
            }
        }
    }
}
