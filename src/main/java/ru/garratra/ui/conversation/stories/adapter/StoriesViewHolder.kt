/*
 * Binds one Story into a recycled list row: the stroke view is shown only while the story is
 * unviewed, and Glide loads the preview image id into the background, cropped to fill.
 */
package ru.garratra.ui.conversation.stories.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.databinding.MainMapStoriesItemBinding

class StoriesViewHolder(
    private val binding: MainMapStoriesItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(story: Story) {
        with(binding) {
            val ctx = root.context
            storyStroke.apply {
                isVisible = !story.isViewed
            }
            if (story.data.previewImageId.isNotEmpty()) {
                Glide.with(ctx)
                    .load(story.data.previewImageId)
                    .centerCrop()
                    .into(background)
            } else {
                // Cancels any Glide load still pending from a story this recycled holder showed
                // before, so its image cannot land here late.
                Glide.with(ctx).clear(background)
                background.setImageDrawable(null)
            }
        }
    }
}
