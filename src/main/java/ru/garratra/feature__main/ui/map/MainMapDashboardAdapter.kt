/*
 * Adapts a list of dashboard sections to RecyclerView rows, one row per section kind.
 * getItemViewType maps each Item subtype to a ViewType and uses its ordinal as the int view type.
 * onCreateViewHolder turns that int back into a ViewType and builds the matching ViewHolder,
 * handing it the adapter's private PublishProcessors as Subscribers. onBindViewHolder casts the
 * item to the subtype that the holder expects. Nested holders report clicks into those processors,
 * and outside code subscribes to the hidden streams that pair with them.
 */
package ru.garratra.feature__main.ui.map

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import kotlin.Unit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import org.reactivestreams.Subscriber

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.utils.recyclerview.addItemDecorationWithoutLastDivider
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainMapMode
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.UserServices.ServiceItem
import ru.garratra.feature__main.data.model.search.NearObject
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.databinding.MainMapDashboardItemModesBinding
import ru.garratra.feature__main.databinding.MainMapDashboardItemNearObjectsBinding
import ru.garratra.feature__main.databinding.MainMapDashboardItemStopsBinding
import ru.garratra.feature__main.databinding.MainMapDashboardItemTransportCardsBinding
import ru.garratra.feature__main.databinding.MainMapDashboardItemTransportMessagesBinding
import ru.garratra.feature__main.databinding.MainMapDashboardItemUserServicesBinding
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.StoriesViewHolder
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_cards.MainMapTransportCardsAdapter
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages.MainMapTransportMessagesAdapter
import ru.garratra.main.dashboard.UserServicesPreferences
import ru.garratra.utils.bundler.Bundler

/**
 * The constructor arguments are stored only to pass on: the fragment manager, lifecycle and
 * bundler go to the Stops pager, and the display format goes to the TransportCards holder.
 */
class MainMapDashboardAdapter(
    private val _fragmentManager: FragmentManager,
    private val _lifecycle: Lifecycle,
    private val _bundler: Bundler,
    private val _displayFormat: DisplayFormat,
) : ListAdapter<MainMapDashboardAdapter.Item, MainMapDashboardAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<MainMapDashboardAdapter.Item>() {
        /**
         * Identity is decided by runtime class alone, so a new Stops item takes the place of the
         * old Stops row. DiffUtil reports different content as a change to that row, not as a
         * removal and an insert.
         */
        override fun areItemsTheSame(
            oldItem: MainMapDashboardAdapter.Item,
            newItem: MainMapDashboardAdapter.Item,
        ) = oldItem.javaClass == newItem.javaClass

        /**
         * Data class equality compares the wrapped lists element by element. Fake is a single
         * object, so it always equals itself and never triggers a rebind.
         */
        override fun areContentsTheSame(
            oldItem: MainMapDashboardAdapter.Item,
            newItem: MainMapDashboardAdapter.Item,
        ) = oldItem == newItem
    },
) {

    // Each pair keeps the processor private for holders to push into, and exposes it through
    // hide() so subscribers cannot emit into it. A PublishProcessor delivers only to current
    // subscribers, so a click made while no one is subscribed is lost.
    private val _onStopClicked = PublishProcessor.create<DashboardResult.ShowStop>()
    val onStopClicked = _onStopClicked.hide()

    private val _onNearObjectClicked = PublishProcessor.create<String>()
    val onNearObjectClicked = _onNearObjectClicked.hide()

    private val _onUserServiceClicked = PublishProcessor.create<MainMapUserServicesAdapter.Item>()
    val onUserServiceClicked = _onUserServiceClicked.hide()

    private val _onMoreUserServicesClicked = PublishProcessor.create<Unit>()
    val onMoreUserServicesClicked = _onMoreUserServicesClicked.hide()

    private val _onStoriesItemClick = PublishProcessor.create<Int>()
    val onStoriesItemClick = _onStoriesItemClick.hide()

    private val _onTransportMessageClicked = PublishProcessor.create<TransportMessagesData.TransportMessage>()
    val onTransportMessageClicked = _onTransportMessageClicked.hide()

    private val _onTransportMessageLinkClicked = PublishProcessor.create<String>()
    val onTransportMessageLinkClicked = _onTransportMessageLinkClicked.hide()

    private val _onShowMoreTransportMessagesClicked = PublishProcessor.create<Unit>()
    val onShowMoreTransportMessagesClicked = _onShowMoreTransportMessagesClicked.hide()

    private val _onTransportCardClicked = PublishProcessor.create<Int>()
    val onTransportCardClicked = _onTransportCardClicked.hide()

    private val _onTransportCardAddNewClicked = PublishProcessor.create<Unit>()
    val onTransportCardAddNewClicked = _onTransportCardAddNewClicked.hide()

    // Decides the row kind from the item's subtype. The receiver is nullable so that a null item
    // falls into its own branch and throws ContractException instead of binding a blank row.
    @CheckReturnValue
    private fun Item?.getItemViewType() = when (this) {
        is Item.Modes -> ViewType.Modes
        is Item.Stops -> ViewType.Stops
        is Item.NearObjects -> ViewType.NearObjects
        is Item.UserServices -> ViewType.UserServices
        is Item.Stories -> ViewType.Stories
        is Item.TransportMessages -> ViewType.TransportMessages
        is Item.TransportCards -> ViewType.TransportCards
        is Item.Fake -> ViewType.Fake
        null -> throw ContractException("Unsupported view type")
    }

    // The ViewType ordinal is the int RecyclerView uses to pool holders. onCreateViewHolder reads
    // the same enum, so entries can be reordered, but each new Item subtype needs a ViewType entry
    // and a branch in all three when blocks.
    @CheckReturnValue
    override fun getItemViewType(position: Int) = getItem(position)
        .getItemViewType()
        .ordinal

    // viewType is the ordinal produced by getItemViewType and is converted back to a ViewType
    // through enumValue. Each branch wires only the processors that its row can emit into.
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (enumValue(ViewType::class, viewType)) {
        ViewType.Modes -> ViewHolder.Modes(parent)
        ViewType.Stops -> ViewHolder.Stops(
            parent,
            _onStopClicked,
            _bundler,
            _fragmentManager,
            _lifecycle,
        )
        ViewType.NearObjects -> ViewHolder.NearObjects(
            parent,
            _onNearObjectClicked,
        )
        ViewType.UserServices -> ViewHolder.UserServices(
            parent,
            _onUserServiceClicked,
            _onMoreUserServicesClicked,
        )
        // StoriesViewHolder builds its own view, and the wrapper reuses that view, so this branch
        // does not inflate a layout itself.
        ViewType.Stories -> ViewHolder.Stories(
            StoriesViewHolder.create(
                parent,
                _onStoriesItemClick,
            ),
        )
        ViewType.TransportMessages -> ViewHolder.TransportMessages(
            parent,
            _onTransportMessageClicked,
            _onTransportMessageLinkClicked,
            _onShowMoreTransportMessagesClicked,
        )
        ViewType.TransportCards -> ViewHolder.TransportCards(
            parent,
            _onTransportCardClicked,
            _onTransportCardAddNewClicked,
            _displayFormat,
        )
        ViewType.Fake -> ViewHolder.Fake(parent)
    }

    // Each cast is safe only because the holder and the item at a position both come from the same
    // ViewType. If an Item subtype were mapped to the wrong ViewType, the cast would throw
    // ClassCastException. Fake rows carry no data and are left as inflated.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Modes -> holder.bind(getItem(position) as Item.Modes)
            is ViewHolder.Stops -> holder.bind(getItem(position) as Item.Stops)
            is ViewHolder.NearObjects -> holder.bind(getItem(position) as Item.NearObjects)
            is ViewHolder.UserServices -> holder.bind(getItem(position) as Item.UserServices)
            is ViewHolder.Stories -> holder.bind(getItem(position) as Item.Stories)
            is ViewHolder.TransportMessages -> holder.bind(getItem(position) as Item.TransportMessages)
            is ViewHolder.TransportCards -> holder.bind(getItem(position) as Item.TransportCards)
            is ViewHolder.Fake -> Unit
        }
    }

    // Entry order sets the int view type through ordinal, as decided in getItemViewType.
    enum class ViewType {
        Modes,
        Stops,
        NearObjects,
        UserServices,
        Stories,
        TransportMessages,
        TransportCards,
        Fake
    }

    // Each subtype stands for one dashboard section. Because diff identity is per class, a list
    // normally holds one item of each subtype.
    sealed class Item {
        data class Modes(val selectedMode: MainMapMode) : Item()
        data class Stops(
            val stops: PersistentList<StopShort>,
            val isGeoEnabled: Boolean,
            val hasStopError: Boolean,
        ) : Item()
        data class NearObjects(val compilations: PersistentList<NearObject>) : Item()
        data class UserServices(val userServices: ru.garratra.feature__main.data.model.dashboard.UserServices) : Item()
        data class Stories(val stories: PersistentList<Story>) : Item()
        data class TransportMessages(val transportMessages: PersistentList<TransportMessagesData.TransportMessage>) : Item()
        data class TransportCards(val transportCards: PersistentList<TransportCard>) : Item()
        /**
         * An object with no data, so every Fake item is the same instance.
         */
        object Fake : Item()
    }

    // Every holder except Stories passes through the private constructor, which inflates a layout
    // resource into the parent. Stories calls the primary constructor with a view that already
    // exists.
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Inflates layoutId with the container's context and the container as parent, then hands
         * the resulting view to the primary constructor.
         */
        private constructor(
            container: ViewGroup,
            @LayoutRes layoutId: Int,
        ) : this(container.context.inflateBy(layoutId, container))

        class Fake(container: ViewGroup) : ViewHolder(
            container,
            R.layout.main__map___dashboard__fake_item,
        )

        class Modes(container: ViewGroup) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__modes,
        ) {
            val binding: MainMapDashboardItemModesBinding by viewBinding(MainMapDashboardItemModesBinding::bind)

            // The adapter and its spacing decoration are created only when none is attached.
            // Adding the decoration on every bind would stack the spacing once more each time the
            // row is rebound.
            fun bind(item: Item.Modes) = with(binding) {
                val adapter = mainMapDashboardItemModes.adapter as? MainMapModesAdapter ?: MainMapModesAdapter().also {
                    mainMapDashboardItemModes.adapter = it
                    mainMapDashboardItemModes.addItemDecoration(
                        SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)),
                    )
                }

                adapter.submitList(MainMapModesAdapter.modesList)
            }
        }

        class Stops(
            container: ViewGroup,
            private val _onStopClick: Subscriber<DashboardResult.ShowStop>,
            private val _bundler: Bundler,
            private val _fragmentManager: FragmentManager,
            private val _lifecycle: Lifecycle,
        ) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__stops,
        ) {
            val binding: MainMapDashboardItemStopsBinding by viewBinding(MainMapDashboardItemStopsBinding::bind)

            /**
             * A new pager adapter is built on every bind, so changes to stops, geo state or error
             * state always reach the pages. Stop clicks from the pages are forwarded into
             * _onStopClick through the invoke operator imported from core.rx.
             */
            fun bind(item: Item.Stops) = with(binding) {
                val adapter = MainMapStopsPagerAdapter(
                    _fragmentManager,
                    _lifecycle,
                    item.stops,
                    _bundler,
                    { _onStopClick(it) },
                    item.isGeoEnabled,
                    item.hasStopError,
                )
                // The page is read before the adapter is replaced and restored afterwards without
                // animation, so rebinding keeps the tab the user chose.
                val currentPage = mainMapDashboardItemStopsPager.currentItem
                mainMapDashboardItemStopsPager.adapter = adapter
                mainMapDashboardItemStopsPager.setCurrentItem(currentPage, false)
                mainMapDashboardItemStopsPager.setPageTransformer(
                    MarginPageTransformer(itemView.context.dpToPx(16f)),
                )
                // Keeps up to two pages on either side of the current page alive, so switching
                // tabs does not recreate the page's content.
                mainMapDashboardItemStopsPager.offscreenPageLimit = 2
                // Swiping is disabled, so the page changes only through the Near and Favorites
                // click listeners below.
                mainMapDashboardItemStopsPager.isUserInputEnabled = false

                // Selects page 0 and marks Near as the active tab: elevation 2, dark rounded
                // background and white text. Favorites drops to elevation 1 with no background and
                // grey text. The Favorites listener below mirrors these settings for page 1.
                mainMapDashboardItemStopsNear.setOnClickListener {
                    mainMapDashboardItemStopsPager.currentItem = 0
                    mainMapDashboardItemStopsNear.elevation = 2f
                    mainMapDashboardItemStopsNear.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.black_dark_corner_90,
                    )

                    mainMapDashboardItemStopsNearText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                    mainMapDashboardItemStopsFavorites.elevation = 1f
                    mainMapDashboardItemStopsFavorites.background = null

                    mainMapDashboardItemStopsFavoritesText.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dark2))
                }

                // Mirror of the Near listener: selects page 1, raises Favorites with the dark
                // background and white text, and lowers Near.
                mainMapDashboardItemStopsFavorites.setOnClickListener {
                    mainMapDashboardItemStopsPager.currentItem = 1

                    mainMapDashboardItemStopsNear.elevation = 1f
                    mainMapDashboardItemStopsNear.background = null

                    mainMapDashboardItemStopsNearText.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dark2))

                    mainMapDashboardItemStopsFavorites.elevation = 2f
                    mainMapDashboardItemStopsFavorites.background = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.black_dark_corner_90,
                    )

                    mainMapDashboardItemStopsFavoritesText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                }
            }
        }

        class NearObjects(
            container: ViewGroup,
            private val _onNearObjectClick: Subscriber<String>,
        ) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__near_objects,
        ) {
            val binding: MainMapDashboardItemNearObjectsBinding by viewBinding(MainMapDashboardItemNearObjectsBinding::bind)

            fun bind(item: Item.NearObjects) = with(binding) {
                // The adapter and its spacing are set only when no MainMapNearObjectsAdapter is
                // attached yet. The list is submitted on every bind.
                if (nearObjects.adapter !is MainMapNearObjectsAdapter) {
                    // The adapter emits a String into _onNearObjectClick when an object is tapped.
                    nearObjects.adapter = MainMapNearObjectsAdapter(_onNearObjectClick)
                    nearObjects.addItemDecoration(
                        SpacingItemDecoration.horizontalSpace(Dimension.dp(4f)),
                    )
                }
                (nearObjects.adapter as MainMapNearObjectsAdapter).submitList(item.compilations)
            }
        }

        class UserServices(
            container: ViewGroup,
            private val _onUserServiceClick: Subscriber<MainMapUserServicesAdapter.Item>,
            private val _onMoreUserServicesClick: Subscriber<Unit>,
        ) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__user_services,
        ) {
            val binding: MainMapDashboardItemUserServicesBinding by viewBinding(MainMapDashboardItemUserServicesBinding::bind)

            fun bind(item: Item.UserServices) = with(binding) {
                val userServicesAdapter = userServices.adapter

                // The adapter and divider are set up only when no MainMapUserServicesAdapter is
                // attached. Items and the "show more" listener are set on every bind.
                run {
                    val adapter = userServicesAdapter as? MainMapUserServicesAdapter ?: MainMapUserServicesAdapter(_onUserServiceClick).also {
                        userServices.adapter = it
                        userServices.addItemDecorationWithoutLastDivider()
                    }

                    // Builds the displayed list in a persistent-list builder. The two nested
                    // helpers append to the same builder, and exactly one of them runs.
                    fun Iterable<ServiceItem>.toAdapterItems(): PersistentList<MainMapUserServicesAdapter.Item> {
                        val builder = persistentListOf<MainMapUserServicesAdapter.Item>().builder()
                        // Both preferences are read from itemView.context on every bind. The first
                        // is the set of service ids chosen for the main screen. The second is an
                        // ordering list that is matched against each service's deepLink.
                        val mainScreenServiceIds = UserServicesPreferences.getMainScreenServiceIds(itemView.context)
                        val mainVisibleOrder = UserServicesPreferences.getMainVisibleOrder(itemView.context)

                        fun ServiceItem.toAdapter() = MainMapUserServicesAdapter.Item(
                            id,
                            logo,
                            title,
                            deepLink,
                        )

                        // sortedBy is stable, so services ranked 4 keep their incoming order after
                        // the four fixed ids. For example, [x, y, charge, z, troyka] ranks as [4,
                        // 4, 1, 4, 0] and sorts to troyka, charge, x, y, z. take(4) then drops z.
                        fun getTop() = sortedBy { item ->
                            when (item.id) {
                                "troyka" -> 0
                                "charge" -> 1
                                "parking" -> 2
                                "car-sharing" -> 3
                                else -> 4
                            }
                        }.take(4).forEach { item -> builder.add(item.toAdapter()) }

                        // Keeps only the chosen ids, with no count limit. The first sort moves
                        // troyka to the front, because true sorts after false in descending order.
                        // The second sort is stable and orders by each deepLink's index in
                        // mainVisibleOrder, with missing deepLinks mapped to Int.MAX_VALUE so they
                        // go last. As a result, troyka-first only breaks ties: troyka (missing), a
                        // (index 1) and b (index 0) end as b, a, troyka.
                        fun getUser() {
                            filter { item -> item.id in mainScreenServiceIds }
                                .sortedByDescending { item -> item.id == "troyka" }
                                .sortedBy { item -> mainVisibleOrder.indexOf(item.deepLink).let { if (it == -1) Int.MAX_VALUE else it } }
                                .forEach { item -> builder.add(item.toAdapter()) }
                        }

                        // Without a saved main screen selection, show the first four services in the default order
                        if (mainScreenServiceIds.isEmpty()) getTop() else getUser()

                        return builder.build()
                    }

                    // notSigned comes before signed, and distinctBy keeps the first occurrence, so
                    // a notSigned entry wins over a signed entry with the same id.
                    val adapterItems = (item.userServices.notSigned + item.userServices.signed)
                        .distinctBy { item -> item.id }
                        .toAdapterItems()

                    adapter.submitList(adapterItems)

                    // setOnClickListener replaces the previous listener, so rebinding does not
                    // stack handlers.
                    showMore.setOnClickListener { _onMoreUserServicesClick() }
                }
            }
        }

        /**
         * Wraps a separately built StoriesViewHolder and reuses its itemView as this holder's
         * view. Binding is delegated straight to the wrapped holder.
         */
        class Stories(private val storiesViewHolder: StoriesViewHolder) : ViewHolder(storiesViewHolder.itemView) {

            fun bind(item: Item.Stories) {
                storiesViewHolder.bind(item.stories)
            }
        }

        class TransportMessages(
            container: ViewGroup,
            private val _onTransportMessageClick: Subscriber<TransportMessagesData.TransportMessage>,
            private val _onTransportMessageLinkClick: Subscriber<String>,
            private val _onShowMoreTransportMessagesClick: Subscriber<Unit>,
        ) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__transport_messages,
        ) {
            val binding: MainMapDashboardItemTransportMessagesBinding by viewBinding(MainMapDashboardItemTransportMessagesBinding::bind)

            /**
             * The setup inside the check runs only once per RecyclerView. Attaching a second
             * PagerSnapHelper would throw IllegalStateException, because a fling listener is
             * already set, and a second decoration would double the spacing.
             */
            fun bind(item: Item.TransportMessages) = with(binding) {
                val transportMessagesAdapter = transportMessages.adapter

                if (transportMessagesAdapter !is MainMapTransportMessagesAdapter) {
                    val adapter = MainMapTransportMessagesAdapter(
                        _onTransportMessageClick,
                        _onTransportMessageLinkClick,
                    )
                    transportMessages.adapter = adapter
                    transportMessages.addItemDecoration(
                        SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)),
                    )
                    // Makes horizontal flings settle on a single message, so the list pages like a
                    // carousel.
                    PagerSnapHelper().attachToRecyclerView(transportMessages)
                }

                (transportMessages.adapter as MainMapTransportMessagesAdapter).submitList(item.transportMessages)

                // The listener is replaced on each bind and emits Unit into the show-more
                // subscriber.
                showMore.setOnClickListener {
                    _onShowMoreTransportMessagesClick()
                }
            }
        }

        class TransportCards(
            container: ViewGroup,
            private val _onTransportCardClick: Subscriber<Int>,
            private val _onTransportCardAddNewClick: Subscriber<Unit>,
            private val _displayFormat: DisplayFormat,
        ) : ViewHolder(
            container,
            R.layout.main__map___dashboard__item__transport_cards,
        ) {
            val binding by viewBinding(MainMapDashboardItemTransportCardsBinding::bind)

            /**
             * The adapter is reused once attached, and the vertical spacing is added only when the
             * adapter is first created. The submitted cards also decide which of the two views is
             * shown.
             */
            fun bind(item: Item.TransportCards) = with(binding) {
                val maybeAdapter = transportCards.adapter
                val adapter = maybeAdapter as? MainMapTransportCardsAdapter ?: MainMapTransportCardsAdapter(
                    _onTransportCardClick,
                    _displayFormat,
                ).also {
                    transportCards.adapter = it

                    transportCards.addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(8f)))
                }

                adapter.submitList(item.transportCards)

                // The list and the add-card container are never visible together. With 0 cards,
                // the list is GONE and addCardContainer is shown. With one or more cards, the
                // reverse holds.
                transportCards.isVisible = item.transportCards.isNotEmpty()
                addCardContainer.isGone = item.transportCards.isNotEmpty()

                // The add-card tap emits Unit into _onTransportCardAddNewClick, and the listener
                // is replaced on each bind.
                binding.addCardContainer.setOnClickListener { _onTransportCardAddNewClick() }
            }
        }
    }
}
