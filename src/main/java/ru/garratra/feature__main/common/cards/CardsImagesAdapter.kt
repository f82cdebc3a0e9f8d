/*
 * An adapter that shows a list of image URIs. Each holder loads its URI into an ImageView with
 * center crop. Taps are reported as adapter positions on a Flowable. Diffing runs through
 * rxAsyncDiffer, and items are compared only by URI equality.
 */
package ru.garratra.feature__main.common.cards

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R

class CardsImagesAdapter : ListAdapter<Uri, CardsImagesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Uri>() {

        /**
         * Identity and content are both plain URI equality. For example, going from [a, b] to [b,
         * c] removes a, inserts c and moves b, and no item is ever treated as changed in place.
         */
        override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean {
            return oldItem == newItem
        }

    }.rxAsyncDiffer
) {

    // Every holder receives this same processor, so all taps arrive on one stream. hide() keeps
    // callers of onItemClick from emitting into it.
    private val _onItemClick = PublishProcessor.create<Int>()
    val onItemClick: Flowable<Int> get() = _onItemClick.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, _onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position passed here is not what a click reports. The click listener reads the
        // position at tap time instead.
        holder.bind(getItem(position), position)
    }

    // The holder inflates the item layout into the given parent. It pushes click positions
    // straight into the adapter's shared subscriber.
    class ViewHolder(
        container: ViewGroup,
        private val _onClick: Subscriber<Int>,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(R.layout.common___cards__images_item, container)
    ) {

        fun bind(item: Uri, position: Int) {
            itemView.apply {
                val imageView: ImageView =
                    findViewById(R.id.common___cards__images_item)
                images
                    .load(item)
                    .centerCrop()
                    .into(imageView)
                // This emits the holder's current adapter position, and nothing while it has none.
                imageView.setOnClickListener {
                    val current = adapterPosition
                    if (current != RecyclerView.NO_POSITION) _onClick(current)
                }
            }
        }
    }

}
