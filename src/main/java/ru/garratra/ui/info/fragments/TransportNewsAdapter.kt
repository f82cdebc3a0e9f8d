/*
 * Shows DeptransNews items in a RecyclerView list, matching items across updates by id plus post
 * time. Taps are reported as the tapped item's newsUrl through onNewsItemClick.
 */
package ru.garratra.ui.info.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.garratra.data.DeptransNews
import ru.garratra.feature__main.databinding.TransportNewsRowBinding

class TransportNewsAdapter: ListAdapter<DeptransNews, TransportNewsViewHolder>(DiffCallback()) {

    /**
     * A buffer of one lets tryEmit succeed from a click listener without suspending; if that slot
     * is still full, tryEmit returns false and the tap is dropped.
     */
    private val _onNewsItemClick = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val onNewsItemClick: SharedFlow<String> = _onNewsItemClick.asSharedFlow()

    override fun onBindViewHolder(holder: TransportNewsViewHolder, position: Int) {
        val news = getItem(position)
        holder.bind(news)
        // The listener is set again on every bind, so a recycled row reports the URL of the item
        // it now shows.
        holder.itemView.setOnClickListener {
            _onNewsItemClick.tryEmit(news.newsUrl)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = TransportNewsViewHolder(TransportNewsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private class DiffCallback : DiffUtil.ItemCallback<DeptransNews>() {
        // The same id with a different postDateTime counts as a different item, so the list
        // removes and inserts it rather than updating it in place.
        override fun areItemsTheSame(
            oldItem: DeptransNews,
            newItem: DeptransNews
        ) = oldItem.id == newItem.id && oldItem.postDateTime == newItem.postDateTime

        // Matched items are rebound only when DeptransNews equality reports a difference.
        override fun areContentsTheSame(
            oldItem: DeptransNews,
            newItem: DeptransNews
        ) = oldItem == newItem

    }
}
