/*
 * ListAdapter for MessageItem rows that diffs each submitted list against the last to decide which
 * rows to rebind. It creates DetailedMessageViewHolder with the inflated binding and the image
 * click callback.
 */
package ru.garratra.ui.conversation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.garratra.databinding.FullMessageItemBinding
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.viewholders.DetailedMessageViewHolder

/**
 * The opened message on the message screen, shown through DetailedMessageViewHolder. A tap on
 * the message's image hands its URL to onImageClick.
 */
class MessageDetailAdapter(
    private val onImageClick: (String) -> Unit
) : ListAdapter<MessageItem, DetailedMessageViewHolder>(DiffCallback()) {

    /**
     * Same id means the same message; equals decides whether its row must be rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<MessageItem>() {
        override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean =
            oldItem == newItem
    }

    /**
     * onImageClick goes to every holder, so each image tap reports through the same callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailedMessageViewHolder =
        DetailedMessageViewHolder(
            FullMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onImageClick
        )

    override fun onBindViewHolder(holder: DetailedMessageViewHolder, position: Int) {
        // getItem reads from the list last submitted.
        holder.bind(getItem(position))
    }
}
