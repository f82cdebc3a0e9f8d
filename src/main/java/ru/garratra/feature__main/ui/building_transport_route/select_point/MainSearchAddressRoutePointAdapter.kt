/*
 * Shows the list for picking a route point (search results, history, favourites, calendar events,
 * "my location" / "on map" buttons, headers, shimmer and empty states) and turns taps into
 * reactive event streams. Callers submit a list of sealed Item values, and each item's subtype
 * picks a ViewType whose ordinal serves as RecyclerView's integer view type. onCreateViewHolder
 * maps that integer back to the matching ViewHolder subclass, and onBindViewHolder casts the item
 * to the type that holder expects. Holders share the adapter's PublishProcessors as Subscribers
 * and push click events into them, and outside code listens to the read-only Flowables.
 */
package ru.garratra.feature__main.ui.building_transport_route.select_point

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.Coordinates
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.invisible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.search.SearchBuildingRouteMenuItem
import ru.garratra.feature__main.databinding.MainFavoritesPlacesSearchAddressItemBinding
import ru.garratra.feature__main.databinding.MainRoutePointSearchAddressButtonItemBinding
import ru.garratra.feature__main.databinding.MainSearchAddressCalendarItemBinding
import ru.garratra.feature__main.databinding.MainSearchAddressFavoritesItemBinding
import ru.garratra.feature__main.databinding.MainSearchAddressHistoryItemBinding

/**
 * Display format is passed only to SearchResult holders, which use it to format distances.
 */
class MainSearchAddressRoutePointAdapter(private val _displayFormat: DisplayFormat) :
    ListAdapter<MainSearchAddressRoutePointAdapter.Item, MainSearchAddressRoutePointAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<MainSearchAddressRoutePointAdapter.Item>() {
            /**
             * Identity is full data equality, so an item whose fields change (say a
             * SearchResultItem with a new distance) counts as a removal plus an insertion, not an
             * in-place change.
             */
            override fun areItemsTheSame(
                oldItem: MainSearchAddressRoutePointAdapter.Item,
                newItem: MainSearchAddressRoutePointAdapter.Item
            ) = oldItem == newItem

            /**
             * Only reached for items that already compared equal above, so it always returns true.
             */
            override fun areContentsTheSame(
                oldItem: MainSearchAddressRoutePointAdapter.Item,
                newItem: MainSearchAddressRoutePointAdapter.Item
            ) = oldItem == newItem
        }.rxAsyncDiffer
    ) {

    // Each processor is created once per adapter and handed to every holder of its view type, so
    // all rows of one kind feed a single stream; as PublishProcessors they deliver only to
    // subscribers present at the time of the tap.
    private val _onSearchedAddressItemClick = PublishProcessor.create<SearchAddress>()
    // hide() exposes the stream without letting callers cast it back and emit into it.
    val onSearchedAddressItemClick: Flowable<SearchAddress> get() = _onSearchedAddressItemClick.hide()

    private val _onHistoryItemClick = PublishProcessor.create<SearchHistory>()
    val onHistoryItemClick: Flowable<SearchHistory> get() = _onHistoryItemClick.hide()

    private val _onFavoritesItemClick = PublishProcessor.create<Item.SearchFavoritesItem>()
    val onFavoritesItemClick: Flowable<Item.SearchFavoritesItem> get() = _onFavoritesItemClick.hide()

    private val _onFavoritesItemAddClick = PublishProcessor.create<Item.SearchFavoritesItem>()
    val onFavoritesItemAddClick: Flowable<Item.SearchFavoritesItem> get() = _onFavoritesItemAddClick.hide()

    private val _onCurrentPositionItemClick = PublishProcessor.create<Unit>()
    val onCurrentPositionItemClick: Flowable<Unit> get() = _onCurrentPositionItemClick.hide()

    private val _onSetOnMapItemClick = PublishProcessor.create<Unit>()
    val onSetOnMapItemClick: Flowable<Unit> get() = _onSetOnMapItemClick.hide()

    // The calendar processors carry Unit, so a subscriber learns that a calendar row or its delete
    // action was tapped but not which event.
    private val _onCalendarEventItemClick = PublishProcessor.create<Unit>()
    val onCalendarEventItemClick: Flowable<Unit> get() = _onCalendarEventItemClick.hide()

    private val _onCalendarEventDeleteItemClick = PublishProcessor.create<Unit>()
    val onCalendarEventDeleteItemClick: Flowable<Unit> get() = _onCalendarEventDeleteItemClick.hide()

    // The enum ordinal is the integer RecyclerView passes back to onCreateViewHolder, so both
    // directions go through ViewType and stay consistent.
    @CheckReturnValue
    override fun getItemViewType(position: Int) = getItemViewType(getItem(position)).ordinal

    @CheckReturnValue
    private fun getItemViewType(item: Item?) = when (item) {
        Item.SearchHistoryHeaderItem -> ViewType.SearchHistoryHeader
        Item.SearchFavoritesHeaderItem -> ViewType.SearchFavoritesHeader
        is Item.SearchFavoritesItem -> ViewType.SearchFavoritesItem
        is Item.SearchHistoryItem -> ViewType.SearchHistory
        is Item.SetPositionItem -> ViewType.BuildingRouteSetPosition
        is Item.SearchResultItem -> ViewType.SearchResult
        Item.ShimmerItem -> ViewType.Shimmer
        Item.EmptySearchItem -> ViewType.EmptySearch
        Item.EmptyHistoryItem -> ViewType.EmptyHistory
        is Item.CalendarEventItem -> ViewType.CalendarEvent
        // The parameter is nullable, so this branch exists to make the when exhaustive and fails
        // loudly if a null ever reaches it.
        null -> throw ContractException("Unsupported view type")
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // enumValue converts the ordinal from getItemViewType back into a ViewType, and each case
        // builds the holder and passes in the processors it emits to.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.SearchHistoryHeader -> ViewHolder.SearchHistoryHeader(parent)
            ViewType.SearchFavoritesHeader -> ViewHolder.SearchFavoritesHeader(parent)
            ViewType.SearchFavoritesItem -> ViewHolder.SearchFavoritesElement(
                parent,
                _onFavoritesItemClick,
                _onFavoritesItemAddClick
            )
            ViewType.SearchHistory -> ViewHolder.SearchHistoryElement(parent, _onHistoryItemClick)
            ViewType.Shimmer -> ViewHolder.Shimmer(parent)
            ViewType.BuildingRouteSetPosition -> ViewHolder.BuildingRouteSetPosition(
                parent,
                _onCurrentPositionItemClick,
                _onSetOnMapItemClick
            )
            ViewType.SearchResult -> ViewHolder.SearchResult(
                parent,
                _onSearchedAddressItemClick,
                _displayFormat
            )
            ViewType.EmptySearch -> ViewHolder.EmptySearch(parent)
            ViewType.EmptyHistory -> ViewHolder.EmptyHistory(parent)
            ViewType.CalendarEvent -> ViewHolder.CalendarEventElement(
                parent,
                _onCalendarEventItemClick,
                _onCalendarEventDeleteItemClick
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast is sound only because the holder type was chosen from this same position's
        // item type; static rows (headers, shimmer, empty states) have nothing to bind.
        when (holder) {
            is ViewHolder.SearchHistoryElement -> holder.bind(getItem(position) as Item.SearchHistoryItem)
            is ViewHolder.SearchHistoryHeader, is ViewHolder.SearchFavoritesHeader -> Unit
            is ViewHolder.SearchFavoritesElement ->
                holder.bind(getItem(position) as Item.SearchFavoritesItem)
            is ViewHolder.BuildingRouteSetPosition ->
                holder.bind(getItem(position) as Item.SetPositionItem)
            is ViewHolder.SearchResult ->
                holder.bind(getItem(position) as Item.SearchResultItem)
            is ViewHolder.Shimmer, is ViewHolder.EmptySearch, is ViewHolder.EmptyHistory -> Unit
            is ViewHolder.CalendarEventElement ->
                holder.bind(getItem(position) as Item.CalendarEventItem)
        }
    }

    // Data classes compare by their fields and the objects are singletons, which is what the
    // equality-based diff callback relies on.
    sealed class Item {

        /**
         * Both fields are nullable; null values simply end up as the row's text.
         */
        data class CalendarEventItem(val name: String?, val address: String?) : Item()
        /**
         * coordinates with latitude exactly 0.0 make the holder show an add button; null
         * coordinates do not.
         */
        data class SearchFavoritesItem(
            val name: String?,
            val resIconId: Int?,
            val coordinates: Coordinates?
        ) : Item()

        /**
         * The menu item type decides which icon, label, click stream and divider state the button
         * row gets.
         */
        data class SetPositionItem(
            val itemType: SearchBuildingRouteMenuItem
        ) : Item()

        data class SearchResultItem(
            val searchResult: SearchAddress
        ) : Item()

        data class SearchHistoryItem(
            val searchHistory: SearchHistory
        ) : Item()

        object SearchFavoritesHeaderItem : Item()

        object SearchHistoryHeaderItem : Item()

        object EmptySearchItem : Item()

        object EmptyHistoryItem : Item()

        object ShimmerItem : Item()
    }

    // Reordering these constants changes the view type integers but not behaviour, as long as the
    // mapping in getItemViewType stays in sync.
    enum class ViewType {
        Shimmer,
        SearchHistoryHeader,
        SearchFavoritesHeader,
        SearchFavoritesItem,
        SearchHistory,
        BuildingRouteSetPosition,
        SearchResult,
        EmptySearch,
        EmptyHistory,
        CalendarEvent
    }

    // Each subclass passes its own layout to this constructor, which inflates it into the parent,
    // so a holder's view exists before any bind call.
    sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class CalendarEventElement(
            container: ViewGroup,
            private val _onCalendarEventItemClick: Subscriber<Unit>,
            private val _onCalendarEventDeleteItemClick: Subscriber<Unit>,
        ) : ViewHolder(container, R.layout.main__search_address___calendar_item) {

            /**
             * The binding is looked up from the container view with the given id inside the
             * inflated layout.
             */
            val binding: MainSearchAddressCalendarItemBinding by viewBinding(
                MainSearchAddressCalendarItemBinding::bind, R.id.calendarItemContainer
            )

            /**
             * Listeners and the popup are rebuilt on every bind, so a recycled holder never keeps
             * callbacks from a previous row.
             */
            fun bind(item: Item.CalendarEventItem) {
                itemView.setOnClickListener {
                    _onCalendarEventItemClick()
                }

                binding.calendarItemTitle.text = item.name
                binding.calendarItemAddress.text = item.address

                // A new PopupMenu anchored to the delete button is created per bind, and it opens
                // only when that button is tapped.
                val popup = PopupMenu(itemView.context, binding.calendarItemDelete)

                popup.menuInflater.inflate(R.menu.main___popup_calendar_delete, popup.menu)

                // Returning true for deleteEvent marks the menu click as handled, and any other id
                // returns false.
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.deleteEvent -> {
                            _onCalendarEventDeleteItemClick()
                            true
                        }
                        else -> false
                    }
                }

                binding.calendarItemDelete.setOnClickListener {
                    popup.show()
                }
            }
        }

        class Shimmer(container: ViewGroup) :
            ViewHolder(container, R.layout.main__search_address__route_point___shimmer_item)

        class SearchHistoryHeader(container: ViewGroup) :
            ViewHolder(container, R.layout.main__search_address___history_header)

        class SearchFavoritesHeader(container: ViewGroup) :
            ViewHolder(container, R.layout.main__search_address___favorites_header)

        /**
         * Emits the whole favourites item, not just its coordinates, for both the row tap and the
         * add tap.
         */
        class SearchFavoritesElement(
            container: ViewGroup,
            private val _onFavoritesItemClick: Subscriber<Item.SearchFavoritesItem>,
            private val _onFavoritesItemAddClick: Subscriber<Item.SearchFavoritesItem>
        ) : ViewHolder(container, R.layout.main__search_address___favorites_item) {

            val binding: MainSearchAddressFavoritesItemBinding by viewBinding(
                MainSearchAddressFavoritesItemBinding::bind, R.id.main__search_address___favorites_item__container
            )

            fun bind(item: Item.SearchFavoritesItem) {
                itemView.setOnClickListener { _onFavoritesItemClick.onNext(item) }

                binding.mainSearchAddressFavoritesItemName.text = item.name

                // The else branch clears the icon so a recycled row does not keep the previous
                // favourite's drawable.
                if (item.resIconId != null)
                    binding.mainSearchAddressFavoritesItemIcon.setImageDrawable(
                        itemView.resources.getDrawable(item.resIconId, null)
                    )
                else
                    binding.mainSearchAddressFavoritesItemIcon.setImageDrawable(null)

                // Example: coordinates (0.0, 37.6) show the add button; coordinates (55.7, 37.6)
                // or null coordinates hide it, because null == 0.0 is false.
                binding.mainSearchAddressFavoritesItemAdd.visibility = if (item.coordinates?.latitude == 0.0) View.VISIBLE else View.GONE

                binding.mainSearchAddressFavoritesItemAdd.setOnClickListener { _onFavoritesItemAddClick.onNext(item) }
            }
        }

        class EmptySearch(container: ViewGroup) :
            ViewHolder(container, R.layout.main__search_card___result_empty)

        class EmptyHistory(container: ViewGroup) :
            ViewHolder(container, R.layout.main__search_address___empty_history)

        /**
         * Row taps emit the SearchHistory inside the item, not the item wrapper.
         */
        class SearchHistoryElement(
            container: ViewGroup,
            private val _onHistoryItemClick: Subscriber<SearchHistory>
        ) : ViewHolder(container, R.layout.main__search_address___history_item) {

            val binding: MainSearchAddressHistoryItemBinding by viewBinding(
                MainSearchAddressHistoryItemBinding::bind, R.id.main__search_address___history_item__container
            )

            fun bind(item: Item.SearchHistoryItem) {
                itemView.setOnClickListener { _onHistoryItemClick.onNext(item.searchHistory) }
                // Only the stored query text is shown for a history row.
                binding.mainSearchAddressHistoryItemQuery.text = item.searchHistory.query
            }
        }

        /**
         * One layout serves two different buttons, and the menu item type picks which stream a tap
         * goes to.
         */
        class BuildingRouteSetPosition(
            container: ViewGroup,
            private val _onCurrentPositionItemClick: Subscriber<Unit>,
            private val _onSetOnMapItemClick: Subscriber<Unit>,
        ) : ViewHolder(container, R.layout.main__route_point__search_address__button__item) {

            val binding: MainRoutePointSearchAddressButtonItemBinding
                by viewBinding(MainRoutePointSearchAddressButtonItemBinding::bind, R.id.main__route_point__search_address__button__item__container)

            /**
             * Each branch sets the listener, icon, text and divider, so a recycled holder moved
             * from one button type to the other is fully overwritten.
             */
            fun bind(item: Item.SetPositionItem) {
                when (item.itemType) {
                    SearchBuildingRouteMenuItem.SetCurrentPosition -> {
                        itemView.setOnClickListener { _onCurrentPositionItemClick() }
                        binding.mainRoutePointSearchAddressButtonItemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.main__search_card___my_location
                            )
                        )
                        binding.mainRoutePointSearchAddressButtonItemName.text =
                            itemView.context.getString(
                                R.string.main__search_card__my_location
                            )
                        // The divider shows below the current-position button and is hidden for
                        // the set-on-map button.
                        binding.mainRoutePointSearchAddressButtonItemDivider.visibility = View.VISIBLE
                    }
                    SearchBuildingRouteMenuItem.SetOnMap -> {
                        // Routed to the set-on-map stream instead of the current-position one.
                        itemView.setOnClickListener { _onSetOnMapItemClick() }
                        binding.mainRoutePointSearchAddressButtonItemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.main__search_card___show_on_map
                            )
                        )
                        binding.mainRoutePointSearchAddressButtonItemName.text =
                            itemView.context.getString(
                                R.string.main__search_card__show_on_map
                            )
                        // Hidden through the invisible() helper.
                        binding.mainRoutePointSearchAddressButtonItemDivider.invisible()
                    }
                }
            }
        }

        /**
         * Layout and binding are shared with the favourites places search list.
         */
        class SearchResult(
            container: ViewGroup,
            private val _onItemClick: Subscriber<SearchAddress>,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__favorites___places__search_address__item
        ) {

            val binding: MainFavoritesPlacesSearchAddressItemBinding by viewBinding(
                MainFavoritesPlacesSearchAddressItemBinding::bind, R.id.main__favorites___places__search_address__item__container
            )

            /**
             * Tapping a result emits its SearchAddress through the imported invoke operator on the
             * Subscriber.
             */
            fun bind(item: Item.SearchResultItem) {
                val searchAddress = item.searchResult
                itemView.setOnClickListener { _onItemClick(searchAddress) }
                binding.mainFavoritesPlacesSearchAddressItemName.text = searchAddress.name
                binding.mainFavoritesPlacesSearchAddressItemDescription.text =
                    searchAddress.description
                // Text is only updated when a distance exists; when it is null the old text may
                // stay, but the visibility check below hides the view.
                searchAddress.distance?.let {
                    binding.mainFavoritesPlacesSearchAddressItemDistance.text =
                        _displayFormat.distanceRoundedFormatter().format(it)
                }

                // Example: a null or zero distance becomes 0 and hides the view, while a distance
                // of 1500 is formatted above and shown.
                binding.mainFavoritesPlacesSearchAddressItemDistance.visibility =
                    if ((searchAddress.distance ?: 0) != 0) View.VISIBLE else View.GONE
                // Loads the result's own icon, or the default place drawable when icon is null,
                // into the icon view through the images loader.
                itemView.images
                    .load(
                        searchAddress
                            .icon ?: R.drawable.main__favorites___places__search_address__item__icon
                    )
                    .into(binding.mainFavoritesPlacesSearchAddressItemIcon)
            }
        }
    }
}
