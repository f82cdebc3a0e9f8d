/*
 * Shows the map modes as a RecyclerView list. Each row inflates a layout, picks a title string and
 * an icon for its MainMapMode, and forwards taps. Every view holder shares the adapter's single
 * PublishProcessor, so a click on any row surfaces on onItemClick. Diffing goes through
 * rxAsyncDiffer, and modesList sets the display order CarSharing, Taxi, Transport, Scooter, Bike.
 */
package ru.garratra.feature__main.ui.map

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainMapMode

class MainMapModesAdapter :
    ListAdapter<MainMapMode, MainMapModesAdapter.ViewHolder>(object : DiffUtil.ItemCallback<MainMapMode>() {
        /**
         * Both checks use plain equality, so a mode that stays in the list only ever moves and is
         * never reported as changed content.
         */
        override fun areItemsTheSame(oldItem: MainMapMode, newItem: MainMapMode): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: MainMapMode, newItem: MainMapMode): Boolean = oldItem == newItem
    }.rxAsyncDiffer) {

    class ViewHolder(
        container: ViewGroup,
        private val _onItemClick: Subscriber<MainMapMode>,
    ) : RecyclerView.ViewHolder(container.context.inflateBy(R.layout.main__map___dashboard__modes_item, container)) {

        fun bind(item: MainMapMode) {
            // The listener is replaced on each bind, so a recycled holder reports the mode it
            // shows now, not the one it was first bound to.
            itemView.setOnClickListener { _onItemClick(item) }

            itemView.findViewById<TextView>(R.id.main__map___dashboard__modes_item__title).text =
                itemView.context.getString(
                    when (item) {
                        // The when is an expression with no else branch, so adding a MainMapMode
                        // value will not compile until it has a title here and an icon below.
                        MainMapMode.Transport -> R.string.main__map___mode__transport
                        MainMapMode.Taxi -> R.string.main__map___mode__taxi
                        MainMapMode.CarSharing -> R.string.main__map___mode__car_sharing
                        MainMapMode.Scooter -> R.string.main__map___mode__scooter
                        MainMapMode.Bike -> R.string.main__map___mode__bike
                    }
                )

            itemView.findViewById<ImageView>(R.id.main__map___dashboard__modes_item__image).setImageResource(
                when (item) {
                    MainMapMode.Transport -> R.drawable.main__map___mode__transport
                    MainMapMode.Taxi -> R.drawable.main__map___mode__taxi
                    MainMapMode.CarSharing -> R.drawable.main__map___mode__car_sharing
                    MainMapMode.Scooter -> R.drawable.main__map___mode__scooter
                    MainMapMode.Bike -> R.drawable.main__map___mode__bike
                }
            )
        }
    }

    // A PublishProcessor delivers only to subscribers present at the moment of a click, so taps
    // made before anyone subscribes are dropped.
    private val _onItemClick = PublishProcessor.create<MainMapMode>()
    // hide() returns a view that cannot be cast back to the processor, so only the row holders can
    // emit into it.
    val onItemClick: Flowable<MainMapMode> get() = _onItemClick.hide()

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent, _onItemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {

        /**
         * The fixed order in which modes are meant to be submitted. The PersistentList type means
         * callers cannot mutate it.
         */
        val modesList: PersistentList<MainMapMode> = persistentListOf(
            MainMapMode.CarSharing,
            MainMapMode.Taxi,
            MainMapMode.Transport,
            MainMapMode.Scooter,
            MainMapMode.Bike,
        )
    }
}
