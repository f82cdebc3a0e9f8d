package ru.garratra.feature__main.ui.building_transport_route

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import org.koin.android.ext.android.inject
import ru.garratra.base.R as BaseR
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.Address
import ru.garratra.base.router.Router
import ru.garratra.core.Coordinates
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.MainActivity
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardRouteAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardSearchListAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.utils.CalendarUtils
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.search.dragndrop.DragAdapterCallback
import ru.garratra.search.dragndrop.ItemMoveCallback
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Bottom sheet card for building a transport route between way points.
 */
class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(), DragAdapterCallback {

    companion object {

        private const val ARG_KEY_REQUEST_KEY = "ARG_KEY_REQUEST_KEY"
        private const val ARG_KEY_REQUEST_DATA = "ARG_KEY_REQUEST_DATA"
        private var previousRouteId: String? = null
        private const val ARG_IS_FROM_MAIN_MAP = "ARG_IS_FROM_MAIN_MAP"
        private const val ARG_IS_FROM_MAP_PICKER = "ARG_IS_FROM_MAP_PICKER"
        private const val ARG_IS_FROM_ONWAY = "ARG_IS_FROM_ONWAY"
        private const val ARG_ONWAY_STOP_NAME = "ARG_ONWAY_STOP_NAME"
        private const val ARG_FROM_LOCATION = "ARG_FROM_LOCATION"

        var dateInfoParams: DateParameters? = null

        fun create(
            bundler: Bundler,
            requestKey: String,
            request: MainBuildTransportRouteRequest,
            isFromMainMap: Boolean = false,
            isFromMapPicker: Boolean = false,
            isFromOnWay: Boolean = false,
            onWayStopName: String? = null,
            fromLocation: String? = "not_from_the_map"
        ): MainBuildingTransportRouteCardFragment =
            MainBuildingTransportRouteCardFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY_REQUEST_KEY, requestKey)
                    // The request goes into the same arguments bundle. onViewCreated reads it back
                    // through the bundler and dismisses the card if that yields null.
                    bundler.intoBundle(ParamsTypeToken().type, request, this)
                    putBoolean(ARG_IS_FROM_MAIN_MAP, isFromMainMap)
                    putBoolean(ARG_IS_FROM_MAP_PICKER, isFromMapPicker)
                    putBoolean(ARG_IS_FROM_ONWAY, isFromOnWay)
                    // The key is written only for a non-empty name, so an absent key covers both
                    // null and empty.
                    if (!onWayStopName.isNullOrEmpty()) {
                        putString(ARG_ONWAY_STOP_NAME, onWayStopName)
                    }
                    // Passing null or an empty string omits the key.
                    if (!fromLocation.isNullOrEmpty()) {
                        putString(ARG_FROM_LOCATION, fromLocation)
                    }
                }
            }

        /**
         * Clears the shared storage state that onViewCreated reads for maxWayPoints and
         * dateInfoParams.
         */
        fun clearState() {
            MainBuildingTransportRouteCardStorageState.clear()
        }

    }

    private val _analyticManager: AnalyticManager by inject()
    private val _repository: MainRepository by inject()
    private val _router: Router by inject()
    private val _bundler: Bundler by inject()
    private val _calendarRepository: CalendarRepository by inject()
    private val _mapActionsRouter: MapActionsRouter by inject()
    private val _viewModel: MainBuildingTransportRouteViewModel by viewModels {
        MainBuildingTransportRouteViewModel.Factory(
            fragment = this@MainBuildingTransportRouteCardFragment,
            favoritePlacesRepository = _repository
        )
    }

    private var restoreRouteSearchPointPosition: Int? = null
    private var isFirstOpen = false
    private var _isFromRecommendationSearchRoutes = false
    val isFromRecommendationSearchRoutes: Boolean get() = _isFromRecommendationSearchRoutes

    private val binding: MainBuildingTransportRouteCardContentBinding by fragmentViewBinding(
        MainBuildingTransportRouteCardContentBinding::bind
    )

    private val _searchItems: MutableLiveData<MutableList<SearchItem>> = MutableLiveData()
    private val _requestCodeSearchAddress = ""
    /**
     * Lazy because getString needs the fragment attached.
     */
    private val _requestCode1: String by lazy {
        getString(R.string.filter_route_way_point_may_be_this_address)
    }
    private val _requestCode2: String by lazy {
        getString(R.string.filter_route_way_point_address_set_from_favorite_place)
    }
    private val _requestCodeRestoreRoute: String by lazy {
        getString(R.string.filter_route_way_point_restore_route)
    }

    private var _adapterRouters: MainBuildingTransportRouteCardRouteAdapter? = null
    private var _searchListAdapter: MainBuildingTransportRouteCardSearchListAdapter? = null
    private var _routePoints: MutableList<Address> = mutableListOf()

    /**
     * Lazy because requireContext needs the fragment attached.
     */
    private val _filtersAdapter: MainBuildingTransportRouteCardFiltersAdapter by lazy {
        MainBuildingTransportRouteCardFiltersAdapter(
            context = requireContext(),
            onItemClicked = ::onClickFilterItem
        )
    }

    /**
     * Holds the application context rather than the fragment's.
     */
    private val _searchAdapter: MainBuildingTransportRouteCardAddressAdapter by lazy {
        // A list pick clears any point taken from the map, then fills the way point at
        // currentSearchPosition.
        MainBuildingTransportRouteCardAddressAdapter(
            context = requireContext().applicationContext,
            onItemClickedAction = { searchItem ->
                _viewModel.searchItemFromMap = null
                _viewModel.dispatchAction(
                    MainBuildingTransportRouteCardAction.SetupWayPoint(
                        searchItem = searchItem,
                        position = currentSearchPosition
                    )
                )
                releaseKeyboard()
                showBottomSheetCard()
            }
        )
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // When half-expanded and shorter than its content, the sheet is stretched to the
            // parent so the content can scroll. When expanded, the short container is pinned to
            // half_expanded_height. Every other state turns the scrollbar off.
            if (
                newState == BottomSheetBehavior.STATE_HALF_EXPANDED &&
                commonCardsBinding.commonCardsBottomSheetLayout.height < commonCardsBinding.commonCardsBottomSheetMainContainer.height
            ) {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = true
                commonCardsBinding.commonCardsBottomSheetLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                commonCardsBinding.commonCardsBottomSheetLayout.invalidate()
            } else if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = true
                commonCardsBinding.commonCardsBottomSheetShortContainer.layoutParams.height = resources.getDimensionPixelSize(R.dimen.half_expanded_height)
                commonCardsBinding.commonCardsBottomSheetLayout.invalidate()
            } else {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = false
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Vertical dragging only. Swipe directions are 0, so onSwiped is never reached.
     */
    private val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(
        /* dragDirs= */ ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        /* swipeDirs= */ 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Adapter positions are passed through unchanged. The return value tells
            // ItemTouchHelper whether the move was accepted.
            val from = current.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition
            return onPositionPointsChanged(from, to)
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // A dragged row is shown half transparent and lifted by 4dp. clearView restores it
                // when the drag ends.
                viewHolder?.itemView?.alpha = .5f
                viewHolder?.itemView?.elevation = 4.dp(requireContext()).toFloat()
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.alpha = 1.0f
            viewHolder.itemView.elevation = 0F
            super.clearView(recyclerView, viewHolder)
        }

        // Drag starts only through an explicit startDrag, never on long press.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun getDragDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only search-point rows can be dragged. Any other row type returns no drag
            // directions.
            if (recyclerView.findViewHolderForAdapterPosition(viewHolder.absoluteAdapterPosition) is MainBuildingTransportRouteCardSearchListAdapter.SearchItemViewHolder)
                return super.getDragDirs(recyclerView, viewHolder)
            else {
                return 0
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    /**
     * One key serves as both the popup tag and its result listener key.
     */
    private val requestResult: String; get() = "MainBuildingTransportRouteCard"
    private var routeStartAddress: Address? = null
    private var routeEndAddress: Address? = null
    private var isFromMainMap = false
    private var isFromMapPicker = false
    private var isFromOnWay = false
    private var onWayStopName: String? = null
    private var fromLocation: String = "not_from_the_map"
    private var sharedPreferences: SharedPreferences? = null
    private var publicTransport: Boolean = false
    private var privateCar: Boolean = false
    private var carSharing: Boolean = false
    private var taxi: Boolean = false
    private var fitToMan: Boolean = false
    private var comfortObject: Boolean = false
    private var feedToObject: Boolean = false
    private var bicycle: Boolean = false
    private var rentBicycle: Boolean = false
    private var rentScooter: Boolean = false
    private var forDisabled: Boolean = false
    private var currentSearchPosition: Int? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.mainRepository = _repository
        // forDisabled follows the low-floor setting.
        forDisabled = _mapActionsRouter.getLowFloor(requireContext())
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val request: MainBuildTransportRouteRequest? =
            arguments?.let {
                _bundler.fromBundle<MainBuildTransportRouteRequest>(
                    object : TypeToken<MainBuildTransportRouteRequest>() {}.type,
                    it
                )
            }
        // A missing or unreadable request dismisses the card, and nothing after this runs.
        if (request == null) {
            Timber.e("Invalid request")
            return dismiss()
        }

        // The previous route and route POIs are cleared from the map before a new one is built.
        val map = _mapActionsRouter.getMap(requireContext())
        if (map != null) {
            MapRouteUtils.clearRouteOnMap(requireContext(), map)
        }
        _mapActionsRouter.removePoiOnRouteLayer(requireContext())
        // Observed with the fragment as owner, not the view lifecycle.
        _viewModel.onEvent().observe(this, eventsObserver())

        // A limit kept in the shared storage state takes precedence over the view model's own
        // value.
        MainBuildingTransportRouteCardStorageState.maxWayPoints?.let{
            _viewModel.maxWayPoints.value = it
        } ?: run {
            _viewModel.routerParams
        }

        _viewModel.previousRouteId = request.previousRouteId

        // The short layout is set before the state observer inflates the main content.
        commonCardsBinding.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.main__building_transport_route_card___short_content)

        updateCalendarData()
        _viewModel.state.observe(this) { state ->
            when (state) {
                MainBuildingTransportRouteCardState.Idle -> {
                    // Idle inflates the main content and hides the common card chrome. The
                    // expanded state is posted so it runs after the container has been laid out.
                    R.layout.main__building_transport_route_card___content.inflateInto(commonCardsBinding.commonCardsBottomSheetMainContainer)
                    sequenceOf(
                        commonCardsBinding.commonCardsBottomSheetButtonsContainer,
                        commonCardsBinding.commonCardsBottomSheetDecor,
                        commonCardsBinding.commonCardsBottomSheetTitle,
                        commonCardsBinding.commonCardsBottomSheetSubtitle,
                        commonCardsBinding.commonCardsBottomSheetClose,
                    ).forEach { it.gone() }
                    commonCardsBinding.commonCardsBottomSheetMainContainer.post {
                        setManualExpandedState(
                            title = requireContext().getString(BaseR.string.main__building_transport_route__create_route_tr),
                            toolbarBackgroundColorResId = BaseR.color.application___background_secondary
                        )
                    }
                    setToolbarCollapseMode(shouldCollapse = false)
                            // Request points seed _routePoints before the search items are built
                            // from them.
                            _routePoints.addAll(request.routePoints)
                            setDefaultSearchList()
                            prefillSearchItemsFromRoutePointsIfNeeded()

                            binding.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle.text =
                                requireContext().getString(BaseR.string.main__building_transport_route__create_route_tr)

                            // Without search items, the observer returns before the list adapter
                            // and drag helper exist, and before any setup action is dispatched.
                            val items = _searchItems.value ?: return@observe
                            _searchListAdapter = MainBuildingTransportRouteCardSearchListAdapter(
                                items,
                                requireContext(),
                                updateViewPosition = {fromPos, toPos ->
                                    fromPos?.let {
                                        binding.mainBuildingTransportRouteCardRecyclerViewPoints.findViewHolderForAdapterPosition(
                                            it
                                        )?.itemView?.findViewWithTag<View>("divider")?.visibility =
                                            if(it > toPos) View.VISIBLE else View.INVISIBLE
                                        binding.mainBuildingTransportRouteCardRecyclerViewPoints.findViewHolderForAdapterPosition(
                                            toPos
                                        )?.itemView?.findViewWithTag<View>("divider")?.visibility =
                                            if(it <= toPos) View.VISIBLE else View.INVISIBLE
                                    } ?: run {
                                        binding.mainBuildingTransportRouteCardRecyclerViewPoints.findViewHolderForAdapterPosition(
                                            toPos - 1
                                        )?.itemView?.findViewWithTag<View>("divider")?.visibility =
                                            View.VISIBLE
                                        binding.mainBuildingTransportRouteCardRecyclerViewPoints.findViewHolderForAdapterPosition(
                                            toPos
                                        )?.itemView?.findViewWithTag<View>("divider")?.visibility =
                                            View.INVISIBLE
                                    }
                                })
                            // Rows start a drag through the adapter callback, which forwards to
                            // this helper's startDrag.
                            _searchListAdapter?.let { adapter ->
                                ItemTouchHelper(ItemMoveCallback(adapter)).also {
                                    adapter.setCallback(callback = object : DragAdapterCallback {
                                        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                                            it.startDrag(viewHolder)
                                        }
                                    })
                                    it.attachToRecyclerView(binding.mainBuildingTransportRouteCardRecyclerViewPoints)
                                }
                            }

                            // Stored date parameters are reapplied only when the card was opened
                            // neither from a map location nor from the main map.
                            if (fromLocation == "not_from_the_map" && !isFromMainMap) {
                                MainBuildingTransportRouteCardStorageState.dateInfoParams?.let {
                                    _viewModel.dateInfoParams.value = it
                                }
                            }

                            when {
                                isFromMainMap -> {
                                    loadPreferences()
                                    _viewModel.dispatchAction(
                                        MainBuildingTransportRouteCardAction.SetupWayPoints
                                    )
                                }
                            isFromMapPicker -> {
                                when {
                                    // A picked point alone is not enough. With fewer than two
                                    // route points having a non-blank name, the card opens point
                                    // search first. For example, two points, one with a blank
                                    // name, count as one.
                                    request.routePoints.count { it.name.isNotBlank() } < 2 -> {
                                        loadPreferences()
                                        _viewModel.dispatchAction(
                                            MainBuildingTransportRouteCardAction.SetupWayPoints
                                        )
                                    }

                                    else -> {
                                        _viewModel.dispatchAction(
                                            MainBuildingTransportRouteCardAction.SetupRouteBuilding
                                        )
                                    }
                                }
                            }
                            else -> {
                                _viewModel.dispatchAction(
                                    MainBuildingTransportRouteCardAction.SetupRouteBuilding
                                )
                            }
                        }
                    setupAppBarBehavior()
                }
                is MainBuildingTransportRouteCardState.InitWayPointsSearchState -> {
                    setShimmerVisible(isShowShimmer = false)
                            // The return value of mapIndexed is discarded. Each route point
                            // overwrites the search item at the same index. This requires
                            // _searchItems to hold at least as many entries as _routePoints,
                            // because MutableList.set throws otherwise.
                            _routePoints.mapIndexed { i, item ->
                                _searchItems.value?.set(i, SearchItem(title = item.name, coordinates = item.coordinates))
                            }

                            _searchListAdapter?.notifyDataSetChanged()
                            binding.mainBuildingTransportRouteCardRecyclerViewSearch.adapter =
                                _searchAdapter
                            // If several places share a type, the last one wins. Coordinates.empty
                            // is used when there is none.
                            val homePoint = state.favoritePlaces.lastOrNull { it.type == FavoritePlaceType.Home }?.coordinates ?: Coordinates.empty
                            val workPoint = state.favoritePlaces.lastOrNull { it.type == FavoritePlaceType.Work }?.coordinates ?: Coordinates.empty
                            val favoritesPlaces = listOf(
                                MainSearchAddressRoutePointAdapter.Item.SearchFavoritesItem(
                                    getString(BaseR.string.favorite_place_office),
                                    if (workPoint.latitude == 0.0)
                                        R.drawable.ic_favorites_office_inactive_24x24 else
                                        R.drawable.ic_favorites_office_24x24,
                                    workPoint
                                ),
                                MainSearchAddressRoutePointAdapter.Item.SearchFavoritesItem(
                                    getString(BaseR.string.favorite_place_home),
                                    if (homePoint.latitude == 0.0)
                                        R.drawable.ic_favorites_home_inactive_24x24 else
                                        R.drawable.ic_favorites_home_24x24,
                                    homePoint
                                )
                            ).toMutableList()

                            // Duplicate queries keep their first occurrence.
                            val searchList = state.history.map { item ->
                                MainSearchAddressRoutePointAdapter.Item.SearchHistoryItem(item)
                            }.distinctBy { it.searchHistory.query }.toMutableList()

                            // Every insert below goes to index 0, so the list ends up in reverse
                            // insertion order. With history, it reads [favorites header, home,
                            // office, history header, history items...]. Calendar events are
                            // prepended later, above the favorites header, with the last event
                            // first.
                            if (state.history.isNotEmpty()) {
                                searchList.add(0, MainSearchAddressRoutePointAdapter.Item.SearchHistoryHeaderItem)
                            } else {
                                searchList.add(0, MainSearchAddressRoutePointAdapter.Item.EmptyHistoryItem)
                            }

                            // Office is inserted before home, so home ends up above office.
                            favoritesPlaces.forEach { poi ->
                                searchList.add(0, poi)
                            }
                            searchList.add(0, MainSearchAddressRoutePointAdapter.Item.SearchFavoritesHeaderItem)
                            val calendarUtils = CalendarUtils(requireActivity(), _calendarRepository, _router)
                            calendarUtils.getCalendarEvents {
                                calendarEventData = it
                                // searchList is built fresh above and holds no event items, so the
                                // first call of this callback takes the empty branch and adds
                                // events. A later call with the same list finds the events it
                                // added and offers the popup instead.
                                val events =
                                    searchList.mapNotNull { searchListItem ->
                                        if (searchListItem is MainSearchAddressRoutePointAdapter.Item.SearchEventItem)
                                            searchListItem else null
                                    }

                                if (events.isEmpty()) {
                                    val icon = getDrawableResource(R.drawable.ic_map_point_black_24x24)
                                    it.events?.forEach { event ->
                                        searchList.add(
                                            0,
                                            MainSearchAddressRoutePointAdapter.Item.SearchEventItem(
                                                title = event.title,
                                                subtitle = event.address,
                                                icon = icon,
                                                address = SearchItem(
                                                    title = event.address,
                                                    subtitle = null,
                                                    coordinates = Coordinates(
                                                        latitude = event.coordinates.latitude,
                                                        longitude = event.coordinates.longitude
                                                    )
                                                )
                                            )
                                        )
                                    }

                                    // A copy is submitted, so the later submitList(searchList)
                                    // after removing events is a different list instance.
                                    // ListAdapter ignores a resubmission of the list it already
                                    // holds.
                                    _searchAdapter.submitList(searchList.toList())
                                } else {
                                    // Both dates are found by matching the filter name against
                                    // localized strings, and each extra is cast to Date. The popup
                                    // is offered only when the end date is strictly after the
                                    // start date.
                                    val startDate = request.filters.find{ it.name == getString(R.string.filter_start_date_time) }?.filterData?.extra as Date?
                                    val endDate = request.filters.find{ it.name == getString(R.string.filter_end_date_time)}?.filterData?.extra as Date?
                                    if(endDate?.after(startDate) == true) {
                                        // The listener is registered under requestResult before
                                        // the popup is shown under the same tag. A true "result"
                                        // removes the event items from the list.
                                        requestResult.setPopUpAction(
                                            requireContext(),
                                            parentFragmentManager,
                                            viewLifecycleOwner
                                        ) { resultData ->
                                            getBoolean("result")?.let {
                                                if (it) {
                                                    events.forEach { event ->
                                                        searchList.remove(event)
                                                    }
                                                    _searchAdapter.submitList(searchList)
                                                }
                                            }
                                        }

                                        PopUpMessageActions.newPopUpMessage(
                                            R.string.app_name,
                                            R.string.show_all_events_message,
                                            R.drawable.ic_gosbilet_ad,
                                            resources.getString(R.string.main__incredible), null, resources.getString(R.string.main__hide_all)
                                        ).show(
                                            parentFragmentManager,
                                            requestResult
                                        )
                                    }
                                }
                            }
                            // Search mode hides everything that belongs to the route list.
                            binding.mainBuildingTransportRouteCardAddPointContainer.gone()
                            binding.mainBuildingTransportRouteCardRecyclerViewRouters.gone()
                            binding.mainBuildingTransportRouteCardFilters.gone()
                            binding.routeErrorLayout.gone()
                            binding.routeTabsLinearLayout.gone()
                }
                is MainBuildingTransportRouteCardState.InitRouteBuildingState -> {
                    setToolbarCollapseMode(shouldCollapse = true)
                        binding.mainBuildingTransportRouteCardFilters.adapter =
                            _filtersAdapter
                        // The spacing decoration is added once. Entering this state again would
                        // otherwise stack extra spacing.
                        if(binding.mainBuildingTransportRouteCardFilters.itemDecorationCount == 0) {
                            binding.mainBuildingTransportRouteCardFilters.addItemDecoration(SpacingItemDecoration.horizontalSpace(Dimension.dp(4f)))
                        }
                        binding.mainBuildingTransportRouteCardRecyclerViewSearch.gone()
                        binding.mainBuildingTransportRouteCardAddPointContainer.visible()
                        binding.mainBuildingTransportRouteCardRecyclerViewRouters.visible()
                        binding.mainBuildingTransportRouteCardFilters.visible()
                        binding.routeTabsLinearLayout.visible()
                        _viewModel.dispatchAction(
                            MainBuildingTransportRouteCardAction.LoadRoutes(
                                filters = request.filters
                            )
                        )
                }
                is MainBuildingTransportRouteCardState.Loading -> {
                    // A copy of the points is handed over, so later edits to _routePoints do not
                    // change the view model's list.
                    _viewModel.setMainState(
                        request = request,
                        filters = state.filters,
                        routePoints = _routePoints.toMutableList()
                    )
                }
                is MainBuildingTransportRouteCardState.GoToAnotherCardState -> {
                    // Before dismissing, the view model is reset to its main state with
                    // shouldReload set, so the next opening rebuilds the points and filters. The
                    // result goes to the caller's request key.
                    _viewModel.dispatchAction(
                        MainBuildingTransportRouteCardAction.BackToMainState(
                            state = state.mainState.copy(
                                shouldReload = true
                            )
                        )
                    )
                    dismissCard()
                    setFragmentResult(
                        requestKey = state.requestKey,
                        result = _bundler.intoBundle(
                            type = object : TypeToken<BuildTransportRouteResult>() {}.type,
                            data = state.result,
                            bundle = Bundle()
                        )
                    )
                }
                is MainBuildingTransportRouteCardState.MainState -> {
                    // Only a reload replaces the route points and re-derives filters. Without a
                    // reload, the shimmer is just hidden.
                    if (state.shouldReload) {
                        _routePoints.clear()
                        _routePoints.addAll(state.routePoints)
                        // An on-way route fills names from the stop. Any other route starts from
                        // the last known location.
                        when (isFromOnWay) {
                            false -> _viewModel.setLastKnownLocation()
                            else -> setOnWayNameFields()
                        }
                        _viewModel.transportParams.observe(
                            viewLifecycleOwner
                        ) { transportParams ->
                            val oldFilterCategories =
                                (_viewModel.state.value as? MainBuildingTransportRouteCardState.MainState)?.filters
                            _viewModel.dispatchAction(
                                MainBuildingTransportRouteCardAction.SetupFilters(
                                    filterCategories = RouteStepsUtils.initFilterCategories(
                                        transportParams!!,
                                        oldFilterCategories,
                                        requireContext()
                                    )
                                )
                            )
                        }
                    } else {
                        setShimmerVisible(isShowShimmer = false)
                    }
                }
                is MainBuildingTransportRouteCardState.LoadingRouteResultsFailed -> {
                    setShimmerVisible(isShowShimmer = false)
                    // The reload button is offered only for server errors.
                    showErrorLayout(showErrorReloadButton = state.isServerError)
                }
                is MainBuildingTransportRouteCardState.SetFilters -> {
                    // With any filter enabled, a clear button and an always clickable settings
                    // button lead the row. With none enabled, only settings is shown, and it is
                    // clickable only when settings differ. Only visible categories follow.
                    _filtersAdapter.submitList(persistentListOf<MainBuildingTransportRouteCardFiltersAdapter.Item>().builder().apply {
                        if(state.filterCategories.any { it.enabled }) {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    type = MainBuildingTransportRouteCardFiltersAdapter.ActionType.ClearFilters,
                                    icon = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_close_header
                                    )
                                )
                            )
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    type = MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings,
                                    icon = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_settings_25x24
                                    ),
                                    clickable = true
                                )
                            )
                        } else {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    type = MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings,
                                    icon = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_settings_25x24
                                    ),
                                    clickable = isChangedSettings()
                                )
                            )
                        }
                        for (category in state.filterCategories
                            .filter { it.isVisible }) {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.Category(
                                    icon = ContextCompat.getDrawable(
                                        requireContext(),
                                        category.icon
                                    ),
                                    title = category.name,
                                    isSelected = category.enabled
                                )
                            )
                        }
                    }.build()) {
                        // Scrolls back to the first chip after the new list has been laid out.
                        binding.mainBuildingTransportRouteCardFilters.setViewTreeObserverOnce {
                            binding.mainBuildingTransportRouteCardFilters.smoothScrollToPosition(0)
                        }
                    }
                    val filteredPersistentRoutes =
                        _viewModel.applyFilters(state.filterCategories)
                    // A not-found state always shows the error. Otherwise an empty filtered result
                    // shows the error only while some filter is enabled. With no filter enabled,
                    // an empty result hides it.
                    if (_viewModel.isStateNotFound.value != true) {
                        when {
                            !filteredPersistentRoutes.isNullOrEmpty() -> binding.routeErrorLayout.gone()
                            state.filterCategories.any { it.enabled } -> showErrorLayout()

                            else -> binding.routeErrorLayout.gone()
                        }
                    } else {
                        showErrorLayout()
                    }
                    initAdapter(filteredPersistentRoutes)
                    setStateSearch(isSearch = false)
                    _adapterRouters?.notifyDataSetChanged()
                    // Writes the chosen filters back into MainState. A later reload reads them as
                    // oldFilterCategories, so selections carry over.
                    _viewModel.dispatchAction(
                        MainBuildingTransportRouteCardAction.BackToMainState(
                            state = state.mainState.copy(
                                filters = state.filterCategories
                            )
                        )
                    )
                }
            }
        }
        _viewModel.loadCarSharingOrganisations()
        _viewModel.loadScooterOrganizations()

        // Any non-null coordinate picked on the map reloads the routes.
        _viewModel.coordinateFromMap.observe(this) {
            if (it != null) {
                loadRouters(isOnMap = true)
            }
        }

        // A null position restores nothing. -1 opens the search for a new point and passes whether
        // the last point is the user's location. Any other index reopens the search for that
        // point.
        when (val index = request.restoreRouteSearchPointPosition) {
            null -> Unit
            else -> {
                _analyticManager.reportEvent("route_by_ab_search")
                currentSearchPosition = index
                when (index) {
                    -1 -> {
                        val lastAddress = request.routePoints.lastOrNull()
                        val isUserLocation =
                            lastAddress?.name == getString(BaseR.string.user_location)
                        MainSearchAddressRoutePointDialogFragment.create(
                            _requestCodeSearchAddress,
                            isUserLocation,
                            bundler = _bundler,
                        )
                            .show(requireFragmentManager(), null)
                    }

                    else -> {
                        showSearchAddressRoutePointDialog(
                            index,
                            null
                        )
                    }
                }

            }
        }
    }

}
