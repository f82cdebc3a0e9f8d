/*
 * Shows a mixed list of favorite-place strips and facility cards, diffing new lists off the main
 * thread through rxAsyncDiffer. Each item's subclass picks a ViewType, and that enum's ordinal is
 * the view type int that onCreateViewHolder maps back to build the matching holder. Clicks from
 * facility cards and from each nested places adapter are pushed into PublishProcessors owned by
 * this adapter, and callers see them only through the hidden streams. onBindViewHolder casts the
 * item at a position to the type its holder expects, so items and holders must stay paired through
 * the view type.
 */
package ru.garratra.feature__main.ui.favorites.main.places

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.annotation.CheckReturnValue
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import org.reactivestreams.Subscriber
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.databinding.MainFacilitiesListCardContentItemBinding
import ru.garratra.feature__main.databinding.MainFavoritesPlacesPointsItemBinding

class MainFavoritesPlacesAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MainFavoritesPlacesAdapter.Item, MainFavoritesPlacesAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Facilities match by id, so an edited facility is updated in place rather than removed
         * and reinserted; place rows and mixed pairs need full equality, so any change to a place
         * list makes it a different item.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return when {
                oldItem is Item.FacilityItem && newItem is Item.FacilityItem -> oldItem.facility.id == newItem.facility.id
                else -> oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem
    }.rxAsyncDiffer
) {
    // Each subclass maps to exactly one ViewType in getItemViewType.
    sealed class Item {
        data class FacilityItem(
            val facility: FacilityShort
        ) : Item()

        data class PlaceItem(
            val favoritePlaceItems: PersistentList<MainFavoritesPlacesPointsAdapter.Item>
        ) : Item()
    }

    // Ordinals are the view type ints, so they are mapped both ways from this same enum.
    enum class ViewType {
        Place, Facility
    }

    sealed class ViewHolder(
        container: ViewGroup,
        @LayoutRes id: Int
    ) :
        RecyclerView.ViewHolder(container.context.inflateBy(id, container)) {
        class Place(
            container: ViewGroup,
            private val _onAddDefaultPlaceClick: Subscriber<Unit>,
            private val _onCreateWorkOrHomePlaceClick: Subscriber<FavoritePlaceType>,
            private val _onPlaceMoreClick: Subscriber<FavoritePlace>,
            private val _onPlaceClick: Subscriber<FavoritePlace>
        ) :
            ViewHolder(container, R.layout.main__favorites___places__points_item) {
            private val binding by viewBinding(
                MainFavoritesPlacesPointsItemBinding::bind,
                R.id.main__favorites___places__points__list__root_id
            )
            /**
             * The nested adapter is stored on the holder's list and reused when a recycled holder
             * is bound again, so the spacing decoration and the four subscriptions are added only
             * once per holder; adding them on every bind would stack spacing and repeat events.
             */
            fun bind(item: Item.PlaceItem) = with(itemView) {
                val adapter = binding.mainFavoritesPlacesPointsList.adapter as? MainFavoritesPlacesPointsAdapter
                    ?: MainFavoritesPlacesPointsAdapter().also {
                        binding.mainFavoritesPlacesPointsList.adapter = it
                        binding.mainFavoritesPlacesPointsList.addItemDecoration(
                            SpacingItemDecoration.horizontalSpace(
                                Dimension.dp(8f)
                            )
                        )
                        // The parent's processors subscribe as Subscribers to the nested adapter's
                        // streams, so clicks inside the strip surface on this adapter's public
                        // streams.
                        it.onAddPlaceClick.subscribe(_onAddDefaultPlaceClick)
                        it.onCreatePlaceClick.subscribe(_onCreateWorkOrHomePlaceClick)
                        it.onMoreClick.subscribe(_onPlaceMoreClick)
                        it.onPlaceClick.subscribe(_onPlaceClick)
                    }
                adapter.submitList(item.favoritePlaceItems)
            }
        }

        class Facility(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat,
            private val _onItemClick: Subscriber<FacilityShort>
        ) :
            ViewHolder(container, R.layout.main__facilities_list_card___content__item) {
            private val binding by viewBinding(MainFacilitiesListCardContentItemBinding::bind)
            fun bind(item: Item.FacilityItem) = with(itemView) {
                // The listener is replaced on every bind so a recycled card reports the facility
                // it now shows.
                setOnClickListener {
                    _onItemClick(item.facility)
                }
                binding.mainFacilitiesListCardContentItemTitle.text = item.facility.name
                binding.mainFacilitiesListCardContentItemSubtitle.text = item.facility.address
                // Without a distance the label is hidden, and the text below also ends up null.
                binding.mainFacilitiesListCardContentItemDistance.isVisible =
                    item.facility.distance != null
                // The walking time is added only when timeToCrossDistance is within 1..30; for a
                // time of 12 the label is the distance, a non-breaking space, a middle dot,
                // another non-breaking space, the walking icon and the minutes text, while for 0
                // or 45 it falls back to the distance alone.
                binding.mainFacilitiesListCardContentItemDistance.text =
                    item.facility.distance?.takeIf { item.facility.timeToCrossDistance in 1..30 }
                        ?.let { context.spannedString {
                            it.append(_displayFormat.distanceFormatter().format(item.facility.distance))
                                .append('\u00a0')
                                .append("\u00B7")
                                .append('\u00a0')
                                .append()
                                .image(R.drawable.common___walking)
                                .append(
                                    _displayFormat.minutesFormatter(item.facility.timeToCrossDistance)
                                )
                        } }
                        ?: item.facility.distance?.let {
                            _displayFormat.distanceFormatter().format(it)
                        }
            }
        }
    }

    // PublishProcessor is hot, so clicks emitted while nothing subscribes are dropped; hide() lets
    // callers observe without pushing their own events.
    private val _onFacilityClick = PublishProcessor.create<FacilityShort>()
    val onFacilityClick = _onFacilityClick.hide()

    private val _onPlaceClick = PublishProcessor.create<FavoritePlace>()
    val onPlaceClick = _onPlaceClick.hide()

    private val _onAddDefaultPlaceClick = PublishProcessor.create<Unit>()
    val onAddDefaultPlaceClick = _onAddDefaultPlaceClick.hide()

    private val _onCreateWorkOrHomePlaceClick = PublishProcessor.create<FavoritePlaceType>()
    val onCreateWorkOrHomePlaceClick = _onCreateWorkOrHomePlaceClick.hide()

    private val _onPlaceMoreClick = PublishProcessor.create<FavoritePlace>()
    val onPlaceMoreClick = _onPlaceMoreClick.hide()

    // A null item has no view type, and this is reported as a ContractException instead of a
    // default row.
    @CheckReturnValue
    private fun getItemViewType(item: Item?) = when (item) {
        is Item.PlaceItem -> ViewType.Place
        is Item.FacilityItem -> ViewType.Facility
        null -> throw ContractException("Unsupported view type")
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (enumValue(ViewType::class, viewType)) {
            // A place holder receives four processors, which are wired into its nested adapter on
            // first bind.
            ViewType.Place -> ViewHolder.Place(
                parent, _onAddDefaultPlaceClick, _onCreateWorkOrHomePlaceClick,
                _onPlaceMoreClick, _onPlaceClick
            )
            ViewType.Facility -> ViewHolder.Facility(parent, _displayFormat, _onFacilityClick)
        }

    // The casts hold because the holder was created from the view type of the item at this
    // position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Place -> holder.bind(getItem(position) as Item.PlaceItem)
            is ViewHolder.Facility -> holder.bind(getItem(position) as Item.FacilityItem)
        }
    }
}
