/*
 * Lists the viewer pages, one Uri each. The diff treats equal Uris as the same page with the same
 * content. bind loads each Uri with fitCenter into the item view, which is cast to ImageView.
 */
package ru.garratra.feature__main.common.image_viewer

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R

/**
 * The pages of the image viewer, one image each, shown whole.
 */
class ImageViewerAdapter : ListAdapter<Uri, ImageViewerAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Uri>() {

        /**
         * Uri equality, so a list that repeats the same Uri has rows that match each other in the
         * diff.
         */
        override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean {
            return oldItem == newItem
        }

    }.rxAsyncDiffer
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        container: ViewGroup,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.common___image_viewer__item, container)
    ) {

        /**
         * The layout root must be an ImageView for the cast. fitCenter scales the whole image to
         * fit inside the view.
         */
        fun bind(item: Uri) {
            itemView.images
                .load(item)
                .fitCenter()
                .into(itemView as ImageView)
        }
    }

}
