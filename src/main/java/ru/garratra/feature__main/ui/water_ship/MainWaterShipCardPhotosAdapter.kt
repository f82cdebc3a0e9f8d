/*
 * Displays photo URIs as center-cropped images with rounded corners and reports taps as item
 * positions. List updates are diffed by URI equality through a differ built by rxAsyncDiffer.
 * Every view holder pushes its bound position into the one PublishProcessor owned by the adapter.
 * Callers subscribe through onItemClick, which exposes only the Flowable side.
 */
package ru.garratra.feature__main.ui.water_ship

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R

class MainWaterShipCardPhotosAdapter : ListAdapter<Uri, MainWaterShipCardPhotosAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Uri>() {
            /**
             * A URI serves as both its identity and its content. A changed URI therefore counts as
             * one removal plus one insertion, never as an in-place update.
             */
            override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean = oldItem == newItem
        }.rxAsyncDiffer
) {

    class ViewHolder(
        container: ViewGroup,
        private val _onItemClick: Subscriber<Int>
    ) : RecyclerView.ViewHolder(container.context.inflateBy(R.layout.main__water_ship_card___content__photos__item, container)) {

        fun bind(item: Uri, position: Int) {
            // The listener keeps the position passed at this bind and replaces any listener set by
            // an earlier bind of the same view.
            itemView.setOnClickListener { _onItemClick(position) }
            itemView.images
                .load(item)
                .centerCropWithRoundCorners(itemView.context.dpToPx(8f))
                .into(itemView.findViewById<ImageView>(R.id.main__water_ship_card___content__photos__item))
        }
    }

    // PublishProcessor keeps no history, so taps emitted while nobody is subscribed are dropped.
    private val _onItemClick = PublishProcessor.create<Int>()

    val onItemClick: Flowable<Int>
        get() = _onItemClick.hide()

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, _onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int): Unit = holder.bind(getItem(position), position)
}
