/*
 * Lists stories with DiffUtil, so a submitted list redraws only the rows that changed. Stories are
 * matched by data.id and compared by data-class equality. Clicks go out as adapter positions on a
 * shared flow, and those positions index the list currently shown.
 */
package ru.garratra.ui.conversation.stories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.databinding.MainMapStoriesItemBinding

/**
 * The stories row of the conversation screen. A tap on a story emits its position through
 * onStoriesItemClick.
 */
class StoriesAdapter : ListAdapter<Story, StoriesViewHolder>(DiffCallback()) {

    /**
     * extraBufferCapacity = 1 lets the click listener emit without suspending.
     */
    private val _onStoriesItemClick = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * With no collector a click is lost. With a busy collector one click waits in the extra slot,
     * and tryEmit drops later ones until that slot frees.
     */
    val onStoriesItemClick: SharedFlow<Int> = _onStoriesItemClick.asSharedFlow()

    private class DiffCallback : DiffUtil.ItemCallback<Story>() {
        override fun areItemsTheSame(oldItem: Story, newItem: Story): Boolean =
            oldItem.data.id == newItem.data.id

        // Equality compares every property of the data class, so any changed field rebinds the
        // row.
        override fun areContentsTheSame(oldItem: Story, newItem: Story): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoriesViewHolder =
        StoriesViewHolder(MainMapStoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StoriesViewHolder, position: Int) {
        holder.bind(getItem(position))
        holder.itemView.setOnClickListener {
            // Read at click time rather than taken from the bound position, because rows may have
            // moved since binding; NO_POSITION means the row is being removed.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                _onStoriesItemClick.tryEmit(adapterPosition)
            }
        }
    }
}
