/*
 * Shows the stop-type filter chips on the favorites stops screen, each chip labelled by its filter
 * and coloured by whether it is checked. Callers submit a list of Item values, and the DiffUtil
 * callback below decides which chips to rebind. Every ViewHolder pushes its filter into one
 * PublishProcessor owned by the adapter, which callers read through onItemClick. filtersList fixes
 * the order of the four filters, with Stop first.
 */
package ru.garratra.feature__main.ui.favorites.main.stops

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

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
import ru.garratra.feature__main.data.model.favorite.FavoritesStopsFilter
import ru.garratra.feature__main.databinding.MainFavoritesStopsFilterItemBinding

class MainFavoritesStopsFilterAdapter : ListAdapter<
    MainFavoritesStopsFilterAdapter.Item,
    MainFavoritesStopsFilterAdapter.ViewHolder
    >(object : DiffUtil.ItemCallback<MainFavoritesStopsFilterAdapter.Item>() {
    // Identity is the filter alone, so toggling isChecked makes DiffUtil treat the entry as a
    // changed item, not as a different one.
    override fun areItemsTheSame(oldItem: MainFavoritesStopsFilterAdapter.Item, newItem: MainFavoritesStopsFilterAdapter.Item): Boolean {
        return oldItem.filter == newItem.filter
    }

    override fun areContentsTheSame(oldItem: MainFavoritesStopsFilterAdapter.Item, newItem: MainFavoritesStopsFilterAdapter.Item): Boolean {
        // Data-class equality compares both filter and isChecked, so flipping only the checked
        // flag still makes the chip rebind and recolour.
        return oldItem == newItem
    }
}.rxAsyncDiffer) {

    data class Item(
        val filter: FavoritesStopsFilter,
        val isChecked: Boolean,
    )

    // One processor is shared by every holder; being a PublishProcessor, it drops clicks emitted
    // while nobody is subscribed.
    private val _onItemClick: PublishProcessor<FavoritesStopsFilter> = PublishProcessor.create()
    // hide() hands out a plain Flowable, so outside code can subscribe but cannot emit fake
    // clicks.
    val onItemClick: Flowable<FavoritesStopsFilter> get() = _onItemClick.hide()

    class ViewHolder(container: ViewGroup, private val _onItemClick: Subscriber<FavoritesStopsFilter>) :
        RecyclerView.ViewHolder(container.context.inflateBy(R.layout.main__favorites___stops__filter__item, container)) {

        val binding: MainFavoritesStopsFilterItemBinding by viewBinding(MainFavoritesStopsFilterItemBinding::bind)

        fun bind(item: Item) {
            // The listener is set again on each bind, so a recycled holder reports the filter of
            // its current item rather than the one it showed before.
            itemView.setOnClickListener {
                _onItemClick(item.filter)
            }

            // This when is used as a value, so it must cover every FavoritesStopsFilter; a new
            // filter needs its own label string here.
            binding.mainFavoritesStopsFilterItem.text = itemView.context.getString(when (item.filter) {
                FavoritesStopsFilter.SubwayStop -> R.string.main__favorites___stops__filter__subway
                FavoritesStopsFilter.Stop -> R.string.main__favorites___stops
                FavoritesStopsFilter.TrainStop -> R.string.main__favorites___stops__filter__train
                FavoritesStopsFilter.BikeStop -> R.string.main__favorites___stops__filter__bike
            })

            // Checked and unchecked chips swap colours: checked uses the primary text colour as
            // background with white text, and unchecked uses the secondary button tint with
            // primary-coloured text.
            if (item.isChecked) {
                binding.mainFavoritesStopsFilterItem.backgroundTintList =
                    ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___text_primary))
                binding.mainFavoritesStopsFilterItem.setTextColor(Color.WHITE)
            } else {
                binding.mainFavoritesStopsFilterItem.backgroundTintList =
                    ColorStateList.valueOf(itemView.context.getColor(ru.garratra.base.R.color.application___buttons_secondary_2))
                binding.mainFavoritesStopsFilterItem.setTextColor(itemView.context.getColor(ru.garratra.base.R.color.application___text_primary))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every holder receives the same processor as its Subscriber, so clicks from all rows
        // merge into onItemClick.
        return ViewHolder(parent, _onItemClick)
    }

    companion object {
        val filtersList: PersistentList<FavoritesStopsFilter> = persistentListOf(
            FavoritesStopsFilter.Stop,
            FavoritesStopsFilter.SubwayStop,
            FavoritesStopsFilter.TrainStop,
            FavoritesStopsFilter.BikeStop,
        )
    }
}
