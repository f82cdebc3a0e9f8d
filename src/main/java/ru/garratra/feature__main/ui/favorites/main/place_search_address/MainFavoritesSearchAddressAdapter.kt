/*
 * Shows address search results in a RecyclerView and reports taps as a reactive stream. The
 * ListAdapter diffs incoming lists with the ItemCallback below, which is passed through
 * rxAsyncDiffer before it reaches the adapter. Rows are matched by id and are redrawn when the
 * values differ. Every ViewHolder receives the adapter's single PublishProcessor, so a tap on any
 * row is emitted to whoever subscribes to onItemClick. Binding also hides the divider under the
 * final row and formats the distance only when one is present.
 */
package ru.garratra.feature__main.ui.favorites.main.place_search_address

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.databinding.MainFavoritesPlacesSearchAddressItemBinding

class MainFavoritesSearchAddressAdapter(private val _displayFormat: DisplayFormat) :
    ListAdapter<SearchAddress, MainFavoritesSearchAddressAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<SearchAddress>() {
            /**
             * The same id means the same row, so DiffUtil can treat the row as changed or moved
             * rather than removed and re-inserted.
             */
            override fun areItemsTheSame(oldItem: SearchAddress, newItem: SearchAddress): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SearchAddress,
                newItem: SearchAddress
            ): Boolean {
                // Uses equals on SearchAddress, so a difference in any compared field triggers a
                // rebind of that row.
                return oldItem == newItem
            }

        }.rxAsyncDiffer
    ) {
    private val _onItemClick = PublishProcessor.create<SearchAddress>()
    // Exposed through hide(), so callers can subscribe but cannot push items into the processor.
    val onItemClick: Flowable<SearchAddress> get() = _onItemClick.hide()


    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, _onItemClick, _displayFormat)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the final row gets true: with 5 items, position 4 equals itemCount - 1.
        return holder.bind(item, position == itemCount - 1)
    }

    class ViewHolder(
        container: ViewGroup,
        private val _onItemClick: Subscriber<SearchAddress>,
        private val _displayFormat: DisplayFormat
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(
            R.layout.main__favorites___places__search_address__item,
            container
        )
    ) {
        val binding by viewBinding(MainFavoritesPlacesSearchAddressItemBinding::bind)

        fun bind(item: SearchAddress, isLast: Boolean) {
            // The listener is replaced on every bind, so a recycled holder emits the item it
            // currently shows, not an earlier one.
            itemView.setOnClickListener { _onItemClick(item) }
            binding.mainFavoritesPlacesSearchAddressItemName.text = item.name
            binding.mainFavoritesPlacesSearchAddressItemDescription.text = item.description

            binding.mainFavoritesPlacesSearchAddressItemDivider.isVisible = !isLast
            // A null distance sets null text, which clears any distance left over from the row
            // this holder showed before.
            binding.mainFavoritesPlacesSearchAddressItemDistance.text =
                item.distance?.let { _displayFormat.distanceFormatter().format(it) }
        }
    }
}
