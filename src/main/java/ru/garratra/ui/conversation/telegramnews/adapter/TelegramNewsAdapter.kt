/*
 * Shows Telegram messages in a RecyclerView and reports taps as message ids. ListAdapter diffs
 * each submitted list with DiffCallback. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills it through TelegramNewsViewHolder and sets a click listener. That listener pushes the id
 * into a flow that callers collect through onTelegramMessageClick.
 */
package ru.garratra.ui.conversation.telegramnews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.garratra.data.twitter.TelegramMessage
import ru.garratra.databinding.ViewDashboardTwitterItemBinding

class TelegramNewsAdapter : ListAdapter<TelegramMessage, TelegramNewsViewHolder>(DiffCallback()) {

    /**
     * A one-slot buffer lets tryEmit succeed from the click callback without suspending. With no
     * collector, or with the slot still full, the click is lost.
     */
    private val _onTelegramMessageClick = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val onTelegramMessageClick: SharedFlow<String> = _onTelegramMessageClick.asSharedFlow()

    override fun onBindViewHolder(holder: TelegramNewsViewHolder, position: Int) {
        val news = getItem(position)
        holder.bind(news)

        holder.itemView.setOnClickListener {
            _onTelegramMessageClick.tryEmit(news.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelegramNewsViewHolder {
        val binding = ViewDashboardTwitterItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TelegramNewsViewHolder(binding)
    }

    private class DiffCallback : DiffUtil.ItemCallback<TelegramMessage>() {
        override fun areItemsTheSame(oldItem: TelegramMessage, newItem: TelegramMessage): Boolean {
            // Rows are matched by id, so an edited message is animated in place rather than
            // replaced.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TelegramMessage, newItem: TelegramMessage): Boolean {
            return oldItem == newItem
        }
    }
}
