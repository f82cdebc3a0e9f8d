/*
 * Shows conversation messages in a RecyclerView and reports taps on a row, its like counter and
 * its report button through shared flows. DiffCallback compares submitted lists. When two versions
 * of a message differ only in like state, it returns a Bundle payload. The three-argument
 * onBindViewHolder then applies that Bundle through MessagesViewHolder.updateLikeState instead of
 * rebinding the row. Any other change falls back to a full MessagesViewHolder.bind.
 */
package ru.garratra.ui.conversation.messages.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.garratra.databinding.ViewMessageBinding
import ru.garratra.ui.conversation.models.MessageItem
import ru.garratra.ui.conversation.models.ViewType

class MessagesAdapter : ListAdapter<MessageItem, MessagesViewHolder>(DiffCallback()) {

    private val _onPinnedMessageLikeClick = MutableSharedFlow<MessageItem>(extraBufferCapacity = 1)
    val onPinnedMessageLikeClick: SharedFlow<MessageItem> = _onPinnedMessageLikeClick.asSharedFlow()

    /**
     * These click flows have no replay and a one-slot buffer, so tryEmit never suspends the click
     * handler. A click is dropped while the slot still holds an undelivered value.
     */
    private val _onMessageClick = MutableSharedFlow<MessageItem>(extraBufferCapacity = 1)
    val onMessageClick: SharedFlow<MessageItem> = _onMessageClick.asSharedFlow()

    private val _onMessageLikeClick = MutableSharedFlow<MessageItem>(extraBufferCapacity = 1)
    val onMessageLikeClick: SharedFlow<MessageItem> = _onMessageLikeClick.asSharedFlow()

    /**
     * Carries only the message id, not the whole item.
     */
    private val _onMessageReportClick = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val onMessageReportClick: SharedFlow<String> = _onMessageReportClick.asSharedFlow()

    private class DiffCallback : DiffUtil.ItemCallback<MessageItem>() {
        override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem): Boolean {
            // While either version has a like update pending, only userLiked and likesCount are
            // compared. For example, both at 4 likes with edited content counts as unchanged.
            return if (oldItem.isPendingLikeUpdate || newItem.isPendingLikeUpdate) {
                oldItem.userLiked == newItem.userLiked &&
                        oldItem.likesCount == newItem.likesCount
            } else {
                oldItem == newItem
            }
        }

        // A partial payload is produced only when nothing but the like state changed
        override fun getChangePayload(oldItem: MessageItem, newItem: MessageItem): Any? {
            if (oldItem.id != newItem.id) return null
            // Copies the three like fields from the new item into the old one, so any other
            // difference breaks equality and yields no payload.
            if (oldItem.copy(userLiked = newItem.userLiked, likesCount = newItem.likesCount, isPendingLikeUpdate = newItem.isPendingLikeUpdate) != newItem) return null
            // A change in isPendingLikeUpdate alone returns null and gets a full rebind.
            if (oldItem.userLiked == newItem.userLiked &&
                oldItem.likesCount == newItem.likesCount
            ) return null
            if (oldItem.content != newItem.content) return null
            if (oldItem.title != newItem.title) return null
            if (oldItem.imageUrl != newItem.imageUrl) return null

            // For example, old false/4 and new true/5 gives like_update=true, user_liked=true,
            // likes_count=5.
            return bundleOf(
                PAYLOAD_LIKE_UPDATE to true,
                PAYLOAD_USER_LIKED to newItem.userLiked,
                PAYLOAD_LIKES_COUNT to newItem.likesCount
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses the single message layout, so onCreateViewHolder ignores viewType.
        return ViewType.Message.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessagesViewHolder {
        val binding = ViewMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MessagesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessagesViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Looks up the item at click time, so the flows get current data even after payload binds
        // that skip this method.
        holder.itemView.setOnClickListener {
            currentItem(holder)?.let { _onMessageClick.tryEmit(it) }
        }

        holder.binding.txtMessageLikes.setOnClickListener {
            currentItem(holder)?.let { _onMessageLikeClick.tryEmit(it) }
        }

        holder.binding.reportMessageButton.setOnClickListener {
            // Sends the id captured at this full bind, not a lookup at click time.
            _onMessageReportClick.tryEmit(item.id)
        }
    }

    override fun onBindViewHolder(
        holder: MessagesViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val bundle = Bundle()
            // Merges all queued Bundles, with later keys overwriting earlier ones, so the newest
            // like state wins. Non-Bundle payloads are skipped.
            payloads.forEach { payload ->
                (payload as? Bundle)?.let { bundle.putAll(it) }
            }

            if (bundle.getBoolean(PAYLOAD_LIKE_UPDATE, false)) {
                holder.updateLikeState(
                    isLiked = bundle.getBoolean(PAYLOAD_USER_LIKED),
                    likesCount = bundle.getInt(PAYLOAD_LIKES_COUNT)
                )
            } else {
                // Without the like flag, the base class routes to a full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Returns null while the holder has no adapter position, such as during removal, so that click
     * emits nothing.
     */
    private fun currentItem(holder: MessagesViewHolder): MessageItem? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }

    companion object {
        /**
         * getChangePayload and the payload bind must use the same keys.
         */
        const val PAYLOAD_LIKE_UPDATE = "payload_like_update"
        const val PAYLOAD_USER_LIKED = "payload_user_liked"
        const val PAYLOAD_LIKES_COUNT = "payload_likes_count"
    }
}
