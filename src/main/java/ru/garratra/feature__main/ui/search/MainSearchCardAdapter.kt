/*
 * Displays the search card's list in a RecyclerView: shimmer placeholders, empty search and empty
 * history states, search results, expanded group entries, past queries and two route-building menu
 * entries. Each Item subclass maps to one ViewType, whose ordinal is the integer view type that
 * RecyclerView passes back to onCreateViewHolder. onCreateViewHolder gives each holder the
 * adapter's PublishProcessors as plain Subscribers, so holders can only emit click payloads into
 * them. Outside code reads those clicks through the hidden Flowable properties. Lists are compared
 * with the differ configuration from rxAsyncDiffer, using plain equality for both identity and
 * content.
 */
package ru.garratra.feature__main.ui.search

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.setDrawableRight
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.search.SearchBuildingRouteMenuItem
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.feature__main.databinding.MainSearchCardBuildingRouteItemBinding
import ru.garratra.feature__main.databinding.MainSearchCardHistoryItemBinding
import ru.garratra.feature__main.databinding.MainSearchCardResultItemBinding

/**
 * The DisplayFormat is only handed on to the two result holders, which use it to format distances.
 */
class MainSearchCardAdapter(private val _displayFormat: DisplayFormat)
    : ListAdapter<MainSearchCardAdapter.Item, MainSearchCardAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {

    /**
     * Identity is full equality, so a data item whose fields change counts as a removal plus an
     * insertion rather than an update. For example, a SearchResultItem going from isExpanded false
     * to true is treated as a different item. The object items are singletons and always match
     * themselves.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil only asks this after areItemsTheSame returned true, and both checks use the same
     * equality, so in that case it always returns true.
     */
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }
}.rxAsyncDiffer) {

    /** ViewHolder types */
    @Suppress("EnumEntryName")
    enum class ViewType { Shimmer, SearchResult, SearchExpanded, SearchHistory, EmptySearch, EmptyHistory, BuildingRouteSetPosition }

    /** List items */
    sealed class Item {
        /**
         * Singleton items carry no data, so their holders bind nothing.
         */
        object ShimmerItem : Item()

        object EmptySearchItem : Item()

        object EmptyHistoryItem : Item()

        /**
         * isExpanded only chooses the up or down arrow on the expand label, but it also takes part
         * in equality.
         */
        data class SearchResultItem(
            val searchResult: SearchResultMock,
            val isExpanded: Boolean,
        ) : Item()

        /**
         * Uses the same layout as a search result, but its holder sets no icon, no arrow and no
         * expand click.
         */
        data class SearchExpandedItem(val searchResult: SearchResultMock) : Item()

        data class SearchHistoryItem(val searchHistory: SearchHistory) : Item()

        /**
         * itemType chooses which of the two menu entries the holder shows.
         */
        data class BuildingRouteSetPositionItem(
            val itemType: SearchBuildingRouteMenuItem,
        ) : Item()
    }

    // A PublishProcessor delivers only to subscribers attached when a click happens, so clicks
    // made before anyone subscribes are dropped. hide() returns a Flowable that cannot be cast
    // back to the processor, so outside code cannot emit clicks itself. Each read of the getter
    // wraps the same processor again.
    private val _onSearchItemClick: PublishProcessor<SearchResultMock> = PublishProcessor.create()
    val onSearchItemClick: Flowable<SearchResultMock> get() = _onSearchItemClick.hide()

    private val _onSearchItemExpandClick: PublishProcessor<SearchResultMock> = PublishProcessor.create()
    val onSearchItemExpandClick: Flowable<SearchResultMock> get() = _onSearchItemExpandClick.hide()

    private val _onCurrentPositionItemClick: PublishProcessor<Unit> = PublishProcessor.create()
    val onCurrentPositionItemClick: Flowable<Unit> get() = _onCurrentPositionItemClick.hide()

    private val _onSetOnMapItemClick: PublishProcessor<Unit> = PublishProcessor.create()
    val onSetOnMapItemClick: Flowable<Unit> get() = _onSetOnMapItemClick.hide()

    private val _onHistoryItemClick: PublishProcessor<SearchHistory> = PublishProcessor.create()
    val onHistoryItemClick: Flowable<SearchHistory> get() = _onHistoryItemClick.hide()

    /** Переопределения */

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType =
        when (item) {
            is Item.ShimmerItem -> ViewType.Shimmer
            is Item.EmptySearchItem -> ViewType.EmptySearch
            is Item.EmptyHistoryItem -> ViewType.EmptyHistory
            is Item.SearchResultItem -> ViewType.SearchResult
            is Item.SearchExpandedItem -> ViewType.SearchExpanded
            is Item.SearchHistoryItem -> ViewType.SearchHistory
            is Item.BuildingRouteSetPositionItem -> ViewType.BuildingRouteSetPosition
            // The parameter is nullable, so the when needs a null branch to be exhaustive; a null
            // item fails with ContractException and never gets a default view type.
            null -> throw ContractException("Unsupported view type")
        }

    // Uses the enum ordinal as the integer type, so the order of the ViewType constants defines
    // these numbers. For example, SearchResultItem maps to SearchResult, which gives 1. Both
    // directions read the same enum, so reordering it keeps the two in step.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

    // Turns the integer from getItemViewType back into a ViewType. The same processor instance
    // goes to every holder of a given kind, so all rows of that kind feed one stream.
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (enumValue(ViewType::class, viewType)) {
            ViewType.Shimmer -> ViewHolder.Shimmer(parent)
            ViewType.EmptySearch -> ViewHolder.EmptySearch(parent)
            ViewType.EmptyHistory -> ViewHolder.EmptyHistory(parent)
            ViewType.SearchResult -> ViewHolder.SearchResult(parent, _onSearchItemClick, _onSearchItemExpandClick, _displayFormat)
            ViewType.SearchExpanded -> ViewHolder.SearchExpanded(parent, _onSearchItemClick, _displayFormat)
            ViewType.SearchHistory -> ViewHolder.SearchHistory(parent, _onHistoryItemClick)
            ViewType.BuildingRouteSetPosition -> ViewHolder.BuildingRouteSetPositionItem(parent, _onCurrentPositionItemClick, _onSetOnMapItemClick)
        }


    // Each cast depends on getItemViewType having created a holder that matches the item at this
    // position. A holder paired with another item class would fail with ClassCastException.
    // Shimmer and empty-state holders show static layouts and have nothing to bind.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.SearchResult -> holder.bind(getItem(position) as Item.SearchResultItem)
            is ViewHolder.SearchExpanded -> holder.bind(getItem(position) as Item.SearchExpandedItem)
            is ViewHolder.SearchHistory -> holder.bind(getItem(position) as Item.SearchHistoryItem)
            is ViewHolder.BuildingRouteSetPositionItem -> holder.bind(getItem(position) as Item.BuildingRouteSetPositionItem)
            is ViewHolder.Shimmer,
            is ViewHolder.EmptySearch,
            is ViewHolder.EmptyHistory -> {
            }
        }
    }

    /** ViewHolders */

    sealed class ViewHolder private constructor(container: ViewGroup, @LayoutRes layout: Int)
        : RecyclerView.ViewHolder(container.context.inflateBy(layout, container)) {

        /** Shimmer */
        class Shimmer(container: ViewGroup) : ViewHolder(container, R.layout.main__search_card___shimmer_item)

        /** EmptySeach */
        class EmptySearch(container: ViewGroup) : ViewHolder(container, R.layout.main__search_card___result_empty)

        /** EmptyHistory */
        class EmptyHistory(container: ViewGroup) : ViewHolder(container, R.layout.main__search_card___history_empty)

        /** SearchResultItem */
        class SearchResult(
            container: ViewGroup,
            private val _onItemClick: Subscriber<SearchResultMock>,
            private val _onItemExpandClick: Subscriber<SearchResultMock>,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(container, R.layout.main__search_card___result_item) {

            /**
             * The binding is resolved from the inflated view using the container id from the
             * layout.
             */
            val binding: MainSearchCardResultItemBinding by viewBinding(
                MainSearchCardResultItemBinding::bind,
                R.id.main__search_card___result_item__container
            )

            fun bind(item: Item.SearchResultItem) {
                itemView.run {
                    val searchResult = item.searchResult

                    // The listener is set again on every bind, so a recycled view emits the result
                    // it now shows instead of an old one.
                    setOnClickListener { _onItemClick(searchResult) }

                    // The icon is loaded again on each bind, replacing whatever image a recycled
                    // view held.
                    itemView.images.load(searchResult.icon).into(binding.mainSearchCardResultItemIcon)

                    // Highlighted fragments of the name are shown in bold
                    binding.mainSearchCardResultItemName.text = if (searchResult.highlights.isNotEmpty()) {
                        // Each highlight bolds the range from offset to offset + length, with the
                        // end excluded. For example, the name "Central" with offset 0 and length 3
                        // bolds "Cen". The offsets must fall within the name, or setSpan throws.
                        SpannableString(searchResult.name).apply {
                            searchResult.highlights.forEach { highlight ->
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    highlight.offset,
                                    highlight.offset + highlight.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else searchResult.name

                    binding.mainSearchCardResultItemDescription.text = searchResult.description

                    // The text changes only for a non-null distance. When the distance is null,
                    // the old text stays but the next line hides the view.
                    searchResult.distance?.let {
                        binding.mainSearchCardResultItemDistance.text =
                            _displayFormat.distanceRoundedFormatter().format(searchResult.distance)
                    }

                    // Both null and 0 hide the distance, so a result at distance 0 shows no label
                    // even though its text was formatted.
                    binding.mainSearchCardResultItemDistance.isVisible = (searchResult.distance ?: 0) != 0

                    binding.mainSearchCardResultItemDescription.isVisible = searchResult.description != null
                    binding.mainSearchCardResultItemRouteNumber.isVisible = searchResult.route != null

                    searchResult.route?.also { route ->
                        binding.mainSearchCardResultItemRouteNumber.run {
                            // A route colored exactly white gets the white background and no tint.
                            // Any other color gets the standard background, tinted with the route
                            // color.
                            background = itemView.context.getDrawable(
                                if (route.color.valueInt == Color.WHITE) R.drawable.common___route_number_background_white
                                else R.drawable.common___route_number_background
                            )
                            text = route.number
                            backgroundTintList =
                                if (route.color.valueInt == Color.WHITE) null else route.color.valueStateList
                            setTextColor(route.textColor.valueInt)
                        }
                    }

                    binding.mainSearchCardResultItemRoutesExpandContainer.isVisible =
                        searchResult.groupItems.isNotEmpty()
                    // Clears child views that a recycled row may still hold; this bind adds none
                    // back.
                    binding.mainSearchCardResultItemRoutesExpandContainer.removeAllViews()

                    // The arrow points up while the item is expanded and down otherwise, so
                    // toggling depends on the list supplying a new item with isExpanded flipped.
                    binding.mainSearchCardResultItemRoutesExpand.setDrawableRight(
                        if (item.isExpanded) ru.garratra.base.R.drawable.application___arrow__small_up
                        else ru.garratra.base.R.drawable.application___arrow__small_down
                    )

                    binding.mainSearchCardResultItemRoutesExpand.isVisible =
                        searchResult.groupItems.size > 0
                    // The group size is passed twice: once to choose the plural form and once as
                    // the format argument. For example, 3 entries pick the "other" form in English
                    // and insert 3.
                    binding.mainSearchCardResultItemRoutesExpand.text = itemView.context.resources.getQuantityString(
                        R.plurals.main__favorites___stops__route__expand,
                        searchResult.groupItems.size,
                        searchResult.groupItems.size
                    )
                    // The expand click emits the same search result as the row click, but on a
                    // separate stream, so observers can tell the two actions apart.
                    binding.mainSearchCardResultItemRoutesExpand.setOnClickListener { _onItemExpandClick(searchResult) }
                }
            }
        }

        /** SearchExpandedItem */
        class SearchExpanded(
            container: ViewGroup,
            private val _onItemClick: Subscriber<SearchResultMock>,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(container, R.layout.main__search_card___result_item) {

            val binding: MainSearchCardResultItemBinding by viewBinding(
                MainSearchCardResultItemBinding::bind,
                R.id.main__search_card___result_item__container
            )

            /**
             * Binds like SearchResult except that no icon is loaded, the arrow is not set and the
             * expand label gets no click listener.
             */
            fun bind(item: Item.SearchExpandedItem) {
                itemView.run {
                    val searchResult = item.searchResult

                    // The listener is set again on every bind so a recycled row emits its current
                    // result.
                    setOnClickListener { _onItemClick(searchResult) }

                    // Highlighted fragments of the name are shown in bold
                    binding.mainSearchCardResultItemName.text = if (searchResult.highlights.isNotEmpty()) {
                        SpannableString(searchResult.name).apply {
                            searchResult.highlights.forEach { highlight ->
                                setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    highlight.offset,
                                    highlight.offset + highlight.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else searchResult.name

                    binding.mainSearchCardResultItemDescription.text = searchResult.description

                    searchResult.distance?.let {
                        binding.mainSearchCardResultItemDistance.text =
                            _displayFormat.distanceRoundedFormatter().format(searchResult.distance)
                    }

                    // Null and 0 both hide the distance, as in SearchResult.
                    binding.mainSearchCardResultItemDistance.isVisible = (searchResult.distance ?: 0) != 0

                    binding.mainSearchCardResultItemDescription.isVisible = searchResult.description != null
                    binding.mainSearchCardResultItemRouteNumber.isVisible = searchResult.route != null

                    searchResult.route?.also { route ->
                        binding.mainSearchCardResultItemRouteNumber.run {
                            // White routes get the white background with no tint, as in
                            // SearchResult.
                            background = itemView.context.getDrawable(
                                if (route.color.valueInt == Color.WHITE) R.drawable.common___route_number_background_white
                                else R.drawable.common___route_number_background
                            )
                            text = route.number
                            backgroundTintList =
                                if (route.color.valueInt == Color.WHITE) null else route.color.valueStateList
                            setTextColor(route.textColor.valueInt)
                        }
                    }

                    binding.mainSearchCardResultItemRoutesExpandContainer.isVisible =
                        searchResult.groupItems.isNotEmpty()
                    // Clears any leftover child views from the recycled row.
                    binding.mainSearchCardResultItemRoutesExpandContainer.removeAllViews()

                    // The count label is shown when group entries exist, but this holder gives it
                    // no click action.
                    binding.mainSearchCardResultItemRoutesExpand.isVisible =
                        searchResult.groupItems.size > 0
                    binding.mainSearchCardResultItemRoutesExpand.text = itemView.context.resources.getQuantityString(
                        R.plurals.main__favorites___stops__route__expand,
                        searchResult.groupItems.size,
                        searchResult.groupItems.size
                    )
                }
            }

        }

        /** SearchHistoryItem */
        class SearchHistory(
            container: ViewGroup,
            private val _onHistoryItemClick: Subscriber<ru.garratra.base.data.model.api.SearchHistory>,
        ) : ViewHolder(container, R.layout.main__search_card___history_item) {

            val binding: MainSearchCardHistoryItemBinding by viewBinding(
                MainSearchCardHistoryItemBinding::bind,
                R.id.main__search_card___history_item__container
            )

            /**
             * A tap emits the whole history record, not only the query text shown in the row.
             */
            fun bind(item: Item.SearchHistoryItem) {
                itemView.run {
                    setOnClickListener { _onHistoryItemClick(item.searchHistory) }
                    binding.mainSearchCardHistoryItemQuery.text = item.searchHistory.query
                }
            }

        }

        /** BuildingRouteSetPositionItem */
        class BuildingRouteSetPositionItem(
            container: ViewGroup,
            private val _onCurrentPositionItemClick: Subscriber<Unit>,
            private val _onSetOnMapItemClick: Subscriber<Unit>,
        ) : ViewHolder(container, R.layout.main__search_card___building_route_item) {

            val binding: MainSearchCardBuildingRouteItemBinding by viewBinding(
                MainSearchCardBuildingRouteItemBinding::bind,
                R.id.main__search_card___result_item__container
            )

            fun bind(item: Item.BuildingRouteSetPositionItem) {
                itemView.run {
                    // The when covers both menu entries. Each branch sets its own click stream,
                    // icon and label, so a recycled row always replaces all three.
                    when (item.itemType) {
                        SearchBuildingRouteMenuItem.SetCurrentPosition -> {
                            // Emits Unit, because a tap on this entry carries no data.
                            setOnClickListener { _onCurrentPositionItemClick() }
                            binding.mainSearchCardBuildingRouteItemIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.main__search_card___my_location
                                )
                            )
                            binding.mainSearchCardBuildingRouteItemName.text =
                                itemView.context.getString(R.string.main__search_card__my_location)
                        }
                        SearchBuildingRouteMenuItem.SetOnMap -> {
                            // Emits Unit on the set-on-map stream.
                            setOnClickListener { _onSetOnMapItemClick() }
                            binding.mainSearchCardBuildingRouteItemIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.main__search_card___show_on_map
                                )
                            )
                            binding.mainSearchCardBuildingRouteItemName.text =
                                itemView.context.getString(R.string.main__search_card__show_on_map)
                        }
                    }
                }
            }
        }
    }
}
