/*
 * Runs a full-screen bottom-sheet card in which the user fills an ordered list of route points and
 * then browses, filters and opens the routes built between them. An observer set in onViewCreated
 * turns each view model state into a screen: Idle builds the point list, InitWayPointsSearchState
 * shows favourite, history and calendar suggestions, and the route states load results and rebuild
 * filter chips and the route list. _routePoints and the _searchItems LiveData are kept side by
 * side, and each repost of _searchItems makes its observer call loadRouters again. Settings, time
 * values and card contents outlive the fragment through shared preferences, companion fields and
 * MainBuildingTransportRouteCardStorageState.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.kodein.di.instance
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.Address
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardRouteAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardSearchListAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.search.dragndrop.DragAdapterCallback
import ru.garratra.utils.bundler.Bundler
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.R as BaseR
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.core.Coordinates
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.gone
import ru.garratra.core__android.resources.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.ui.MainActivity
import ru.garratra.feature__main.utils.CalendarUtils
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.search.dragndrop.ItemMoveCallback
import timber.log.Timber
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.orTrue
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.feature__main.data.model.calendar.CalendarEventData
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.core.isNullOrEmpty
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.ui.building_transport_route.select_point.SearchAddressRoutePointResult
import ru.garratra.feature__main.ui.route.MainRouteSettingsFragment
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core__android.click
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.ui.route.SortSettingsCardFragment
import ru.garratra.feature__main.ui.route.TimePickerCardFragment
import ru.garratra.core.orEmptyList
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.annotation.CheckReturnValue
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.utils.Utils

/**
 * Passes three fixed string keys to the base card and implements DragAdapterCallback, so a holder
 * can ask requestDrag to start a drag through touchHelper.
 */
class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(
    "building_transport_route",
    "main_building_transport_route_click_close",
    "main_building_transport_single_route_click_error_repeat"
), DragAdapterCallback {

    /**
     * Injected lazily through the Kodein instance() delegate, like the fields below; onViewCreated
     * also copies it into the static MainActivity.mainRepository so that activity sees the same
     * repository.
     */
    internal val _repository: MainRepository by instance()

    private val _calendarRepository: CalendarRepository by instance()

    private val _bundler: Bundler by instance()

    private val _displayFormat: DisplayFormat by instance()

    private val _userDao: UserDao by instance()

    private val _router: Router by instance()

    private val _activeRentProvider: ActiveRentProvider by instance()

    private val _analyticManager: AnalyticManager by instance()

    private val _mapActionsRouter: MapActionsRouter by instance()

    /**
     * Binds the base sheet's own layout: the short and main containers, title, decor and close
     * views that the Idle branch hides or fills.
     */
    private val commonCardsBinding: CommonCardsBottomSheetBinding by viewBinding(CommonCardsBottomSheetBinding::bind)

    /**
     * Looked up by its container id inside the fragment view, so it depends on the content layout
     * that the Idle branch inflates into the main container; nearly every later method reads its
     * views.
     */
    private val binding: MainBuildingTransportRouteCardContentBinding by viewBinding(
        MainBuildingTransportRouteCardContentBinding::bind,
        ru.garratra.feature__main.R.id.main__building_transport_route_card___main_container
    )

    private val _viewModel: MainBuildingTransportRouteViewModel by fragmentViewModel()

    /**
     * Each request key is the dialog's qualified class name plus a suffix, so results of the
     * address search, the favourite-place picker and map selection arrive under separate keys
     * through the fragment result API.
     */
    private val _requestCodeSearchAddress =
        MainSearchAddressRoutePointDialogFragment::class.qualifiedName + ":search_address_on_route"

    private val _requestCodeFavoritePlacesMapAddress =
        MainFavoritesPlaceMapAddressFragment::class.qualifiedName + ":MainFavoritesPlaceMapAddressFragment"

    private val _requestCodeSelectAddressFromMap =
        MainSearchAddressRoutePointDialogFragment::class.qualifiedName + ":select_address_from_map"

    /**
     * Rebuilt on every initAdapter call with the current route list; the route RecyclerView always
     * shows the latest instance.
     */
    private lateinit var _adapterRouters: MainBuildingTransportRouteCardRouteAdapter

    /**
     * Holds the click subscriptions of the current route adapter; initAdapter clears them before
     * wiring a new adapter, and onDestroy clears them when the fragment goes.
     */
    private val _adapterRoutersDisposables = CompositeDisposable()

    /**
     * Created on first use through lazyGet; it backs the horizontal row of filter chips shown once
     * routes are requested.
     */
    private val _filtersAdapter: MainBuildingTransportRouteCardFiltersAdapter by lazyGet {
        MainBuildingTransportRouteCardFiltersAdapter()
    }

    /**
     * Adapter for the suggestion list (favourites, history, calendar event) shown while the user
     * is picking points; the display format is passed in to render history entries.
     */
    private val _searchAdapter: MainSearchAddressRoutePointAdapter by lazyGet {
        MainSearchAddressRoutePointAdapter(_displayFormat)
    }

    /**
     * Created in the Idle branch with the very list object held by _searchItems, so edits made in
     * place on _searchItems.value are what this adapter shows after a notify.
     */
    private lateinit var _searchListAdapter: MainBuildingTransportRouteCardSearchListAdapter

    /**
     * Filled from _mapActionsRouter.getLowFloor in onViewCreated and passed unchanged as the
     * forDisabled argument of every route load made by this card.
     */
    private var forDisabled: Boolean = true

    /**
     * One SearchItem per point in display order: the first is the start, the last is the end and
     * any between are way points. The list is mutated in place and then reposted through
     * updateSearchItems.
     */
    internal val _searchItems = MutableLiveData<MutableList<SearchItem>>()

    /**
     * Read-only view of the same LiveData; code in this class still mutates the list behind it, so
     * both names reach one list.
     */
    val searchItems: LiveData<MutableList<SearchItem>> = _searchItems

    /**
     * Named addresses behind the card: filled from the request, extended when points are picked
     * and cleared on dismiss. The count of non-blank names gates loadRouters (at least 1) and
     * initialFilters (at least 2).
     */
    private var _routePoints: MutableList<Address> = mutableListOf()

    /**
     * Either NOT_FROM_THE_MAP or one of ROUTE_POINT_FROM_MAP and ROUTE_POINT_TO_MAP; loadRouters
     * uses it to decide whether the map coordinate becomes the start or the end of the route.
     */
    private var fromLocation: String = NOT_FROM_THE_MAP

    private var isFromMainMap: Boolean = false

    private var isFromOnWay: Boolean = false

    private var isFromMapPicker: Boolean = false

    /**
     * Becomes true only in setDefaultParameters; while it is false, every onResume applies either
     * the saved preferences or the defaults again.
     */
    private var isDefaultSettings: Boolean = false

    /**
     * Read from the "is_save_settings" preference on each resume; only true selects
     * loadPreferences, false or null selects the defaults.
     */
    private var isSaveSettings: Boolean? = null

    /**
     * Index of the search item that the next chosen address replaces; -1 means append a new item,
     * and insertSearchItem treats null as index 0.
     */
    private var currentSearchPosition: Int? = null

    /**
     * Set when view state is restored and the card was not opened from the map.
     */
    private var isRestoredState = false

    /**
     * Id of the calendar event shown at the top of the suggestions; cleared when the user removes
     * that suggestion and used to write a picked address back to the event.
     */
    private var calendarEventId: String? = null

    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Counts initialFilters calls; together with the decoration count it keeps the chip spacing
     * from being added twice.
     */
    private var itemDecorationsSpace: Int = 0

    /**
     * Set only by the second create; updateCalendarData writes it to the current calendar event
     * when the view is created.
     */
    private var calendarUpdateAddress: Address? = null

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Set when adding a favourite needs the user to log in first; the next onResume redoes the way
     * point setup and then clears it.
     */
    private var checkOnResumeAction: Boolean = false

    /**
     * Becomes true after the first onResume, so setListeners and the isStateNotFound observer are
     * registered once per fragment, unlike the streams subscribed on every resume.
     */
    private var listenersRegistered: Boolean = false

    /**
     * Writes the current points into the shared storage object instead of the bundle, so they
     * survive in memory for the restore branch of loadRouters.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        MainBuildingTransportRouteCardStorageState.searchItems = _searchItems.value
        super.onSaveInstanceState(outState)
    }

    /**
     * Stores points, routes and date parameters in the shared storage object each time the card
     * stops; the Idle branch reads dateInfoParams back and loadRouters reads searchItems back.
     */
    override fun onStop() {
        MainBuildingTransportRouteCardStorageState.run {
            searchItems = _searchItems.value
            routers = _viewModel.routers.value
            dateInfoParams = _viewModel.dateInfoParams.value
        }
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded and keep it from being dragged or collapsed
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // If the sheet container view is not found, the listener returns and the sheet keeps
            // its default behaviour.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog.behavior.isDraggable = false
            bottomSheetDialog.behavior.skipCollapsed = true
        }
        return dialog
    }

    /**
     * A restore counts only for cards not opened from the map, whose points are rebuilt from
     * stored items rather than from a map coordinate.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (fromLocation == NOT_FROM_THE_MAP) {
            isRestoredState = true
        }
    }

    /**
     * Taps outside do not close the card; the toolbar's close button cancels the dialog instead,
     * which ends in onCancel.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * clear, not dispose, so the same container can still take subscriptions if a new adapter is
     * built.
     */
    override fun onDestroy() {
        _adapterRoutersDisposables.clear()
        super.onDestroy()
    }

    private var restoreRouteSearchPointPosition: Int? = null

    private var isFirstOpen = false

    private var _isFromRecommendationSearchRoutes = false

    val isFromRecommendationSearchRoutes: Boolean get() = _isFromRecommendationSearchRoutes

    /**
     * Read lazily because getString needs the fragment to be attached to a context; the first
     * access must come after attachment.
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

    /**
     * Reacts to sheet state changes: half-expanded with content taller than the root makes the
     * root fill its parent and turns on the scroll bar, expanded sets a fixed short-container
     * height, and any other state turns the scroll bar off.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Example: a 600 px root holding a 900 px main container while half-expanded takes
            // this branch; the same sizes in a collapsed state only lose the scroll bar.
            if (
                newState == BottomSheetBehavior.STATE_HALF_EXPANDED &&
                commonCardsBinding.root.height < commonCardsBinding.commonCardsBottomSheetMainContainer.height
            ) {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = true
                commonCardsBinding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                commonCardsBinding.root.invalidate()
            } else if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = true
                // The short container takes the half_expanded_height dimension in pixels;
                // invalidate then asks the root to redraw with the new size.
                commonCardsBinding.commonCardsBottomSheetShortContainer.layoutParams.height = resources.getDimensionPixelSize(R.dimen.half_expanded_height)
                commonCardsBinding.root.invalidate()
            } else {
                commonCardsBinding.commonCardsBottomSheetShortContainer.isVerticalScrollBarEnabled = false
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Drag callback for reordering points: vertical drags only and no swipe directions, so
     * onSwiped is never reached by a gesture.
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
            // Absolute positions are taken so the indices refer to the whole adapter, which
            // onPositionPointsChanged passes straight to the list adapter.
            val from = current.absoluteAdapterPosition
            val to = target.absoluteAdapterPosition
            return onPositionPointsChanged(from, to)
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            // The dragged row is shown half transparent and raised by 4 dp; clearView sets alpha 1
            // and elevation 0 when the drag ends.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = .5f
                viewHolder?.itemView?.elevation = 4.dpToPx().toFloat()
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.alpha = 1.0f
            viewHolder.itemView.elevation = 0F
            super.clearView(recyclerView, viewHolder)
        }

        // Long-press dragging is off, so a drag starts only when code calls startDrag, for example
        // from a drag handle through requestDrag.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun getDragDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only point rows of the search list can be dragged; any other holder type gets 0 drag
            // directions and stays in place.
            if (recyclerView.findViewHolderForAdapterPosition(viewHolder.absoluteAdapterPosition) is MainBuildingTransportRouteCardSearchListAdapter.SearchListViewHolder)
                return super.getDragDirs(recyclerView, viewHolder)
            else {
                return 0
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    /**
     * Fixed result key computed on each access; it always returns the same string.
     */
    private val requestResult: String; get() = "MainBuildingTransportRouteCard"

    private var routeStartAddress: Address? = null

    private var routeEndAddress: Address? = null

    private var onWayStopName: String? = null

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

    /**
     * Reads origin flags and the request from the arguments, clears the previous route from the
     * map, then installs the state observer that builds each screen and the map-coordinate
     * observer. Last, a stored search position in the request reopens the address search dialog at
     * that point.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.mainRepository = _repository
        // Read once per view creation; every route request of this card sends this value.
        forDisabled = _mapActionsRouter.getLowFloor(requireContext())
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Each flag defaults to its current field value, so flags that the second create assigns
        // directly to the fields survive when the arguments lack those keys.
        arguments?.let { args ->
            isFromMainMap = args.getBoolean(ARG_IS_FROM_MAIN_MAP, isFromMainMap)
            isFromMapPicker = args.getBoolean(ARG_IS_FROM_MAP_PICKER, isFromMapPicker)
            isFromOnWay = args.getBoolean(ARG_IS_FROM_ONWAY, isFromOnWay)
            onWayStopName = args.getString(ARG_ONWAY_STOP_NAME) ?: onWayStopName
            fromLocation = args.getString(ARG_FROM_LOCATION) ?: fromLocation
        }

        // The request is deserialized with the same Gson type token used when it was written by
        // either create method.
        val request: MainBuildTransportRouteRequest? =
            arguments?.let {
                _bundler.fromBundle<MainBuildTransportRouteRequest>(
                    object : TypeToken<MainBuildTransportRouteRequest>() {}.type,
                    it
                )
            }
        // Without a request there is nothing to build, so the card logs and dismisses itself at
        // once, which also clears the route points.
        if (request == null) {
            Timber.e("Invalid request")
            return dismiss()
        }

        // Any route and POI layer drawn earlier are removed before this card starts a new route.
        val map = _mapActionsRouter.getMap(requireContext())
        if (map != null) {
            MapRouteUtils.clearRouteOnMap(requireContext(), map)
        }
        _mapActionsRouter.removePoiOnRouteLayer(requireContext())
        _viewModel.onEvent().observe(this, eventsObserver())

        // A stored maximum number of way points is reused; otherwise the view model asks for the
        // route parameters, which supply it.
        MainBuildingTransportRouteCardStorageState.maxWayPoints?.let{
            _viewModel.maxWayPoints.value = it
        } ?: run {
            _viewModel.getRouterParams()
        }

        // Hands the id of a previously built route to the view model before any state is handled.
        _viewModel.previousRouteId = request.previousRouteId

        commonCardsBinding.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.main__building_transport_route_card___short_content)

        // Runs only when the card was created with a calendar address.
        updateCalendarData()
        _viewModel.state.observe(this) { state ->
            when (state) {
                MainBuildingTransportRouteCardState.Idle -> {
                    // Inflates the card content into the base container and hides the base title,
                    // buttons, decor and close views, since the content brings its own toolbar.
                    inflateInto(R.layout.main__building_transport_route_card___content, commonCardsBinding.commonCardsBottomSheetMainContainer)
                    sequenceOf(
                        commonCardsBinding.commonCardsBottomSheetButtonsContainer,
                        commonCardsBinding.commonCardsBottomSheetDecor,
                        commonCardsBinding.commonCardsBottomSheetTitle,
                        commonCardsBinding.commonCardsBottomSheetSubtitle,
                        commonCardsBinding.commonCardsBottomSheetClose,
                    ).forEach { it.gone() }
                    // Posted so the expanded state and its title are applied after the container
                    // has been laid out.
                    commonCardsBinding.commonCardsBottomSheetMainContainer.post {
                        setManualExpandedState(
                            title = requireContext().getString(BaseR.string.main__building_transport_route__create_route_tr),
                            backgroundColorRes = BaseR.color.application___background_secondary
                        )
                    }
                    setToolbarCollapseMode(shouldCollapse = false)
                            // The request's points are added first, then two blank items are set
                            // and filled from those points when the card was opened directly.
                            // Example: two request points give a start item and an end item with
                            // their names and coordinates.
                            _routePoints.addAll(request.routePoints)
                            setDefaultSearchList()
                            prefillSearchItemsFromRoutePointsIfNeeded()

                            binding.mainBuildingTransportRouteViewRoutesActionBarToolbarTitle.text =
                                requireContext().getString(BaseR.string.main__building_transport_route__create_route_tr)

                            // The list was set just above, so this return is reached only if the
                            // LiveData value is null.
                            val items = _searchItems.value ?: return@observe
                            // The callback toggles the row dividers, found by the "divider" tag,
                            // after a move. Example: moving from 3 to 1 shows the divider of row 3
                            // and hides it on row 1; with no source, row toPos-1 shows its divider
                            // and row toPos hides it.
                            _searchListAdapter = MainBuildingTransportRouteCardSearchListAdapter(
                                items,
                                requireContext(),
                                onLastItemChanged = {fromPos, toPos ->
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
                            // The helper is attached with ItemMoveCallback, and the adapter's
                            // callback forwards requestDrag to that helper's startDrag, so a row
                            // can begin a drag without a long press.
                            _searchListAdapter?.let { adapter ->
                                binding.mainBuildingTransportRouteCardRecyclerViewPoints.adapter = adapter
                                ItemTouchHelper(ItemMoveCallback(adapter)).also {
                                    adapter.callback = object : DragAdapterCallback {
                                        override fun requestDrag(holder: RecyclerView.ViewHolder) {
                                            it.startDrag(holder)
                                        }
                                    }
                                    it.attachToRecyclerView(binding.mainBuildingTransportRouteCardRecyclerViewPoints)
                                }
                            }

                            // Date parameters stored in onStop are restored only for cards opened
                            // directly and not from the main map; the literal matches
                            // NOT_FROM_THE_MAP.
                            if (fromLocation == "not_from_the_map" && !isFromMainMap) {
                                MainBuildingTransportRouteCardStorageState.dateInfoParams?.let {
                                    _viewModel.dateInfoParams.value = it
                                }
                            }

                            when {
                                // Example: from the main map, or from the map picker with fewer
                                // than two named points such as one picked point and one blank,
                                // saved settings are loaded and way point search opens; two named
                                // points or any other origin go straight to route building.
                                isFromMainMap -> {
                                    loadPreferences()
                                    _viewModel.dispatchAction(
                                        MainBuildingTransportRouteCardAction.SetupWayPoints
                                    )
                                }
                            isFromMapPicker -> {
                                when {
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
                    // Turns off dragging of the app bar itself once the content exists.
                    setupAppBarBehavior()
                }
                is MainBuildingTransportRouteCardState.InitWayPointsSearchState -> {
                    // Way point search: the route points are copied into the items at their own
                    // indices, then suggestions are built and all route widgets are hidden until
                    // both ends are chosen.
                    setShimmerVisible(isVisible = false)
                            // mapIndexed is used only for the set calls; its result is discarded.
                            // A point at index i overwrites item i with its name and coordinates.
                            _routePoints.mapIndexed { i, item ->
                                _searchItems.value?.set(i, SearchItem(query = item.name, coordinates = item.coordinates))
                            }

                            _searchListAdapter?.notifyDataSetChanged()
                            // The lower list switches to the suggestion adapter while points are
                            // being chosen.
                            binding.mainBuildingTransportRouteCardRecyclerViewSearch.adapter =
                                _searchAdapter
                            // The last favourite of each type wins; with no favourite of that
                            // type, Coordinates.empty is used.
                            val homePoint = state.favoritePlaces.lastOrNull { it.type == FavoritePlaceType.Home }?.coordinates ?: Coordinates.empty
                            val workPoint = state.favoritePlaces.lastOrNull { it.type == FavoritePlaceType.Work }?.coordinates ?: Coordinates.empty
                            // Each favourite gets its inactive icon when its latitude is exactly
                            // 0.0 and its normal icon otherwise.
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

                            // distinctBy keeps the first history entry for each query text and
                            // drops later ones with the same text.
                            val searchList = state.history.map { item ->
                                MainSearchAddressRoutePointAdapter.Item.SearchHistoryItem(item)
                            }.distinctBy { it.searchHistory.query }.toMutableList<MainSearchAddressRoutePointAdapter.Item>()

                            // Every insert goes to index 0, so later inserts end up higher.
                            // Example: history [A, B] becomes favourites header, home, office,
                            // history header, A, B, because office is inserted before home.
                            if (state.history.isNotEmpty()) {
                                searchList.add(0, MainSearchAddressRoutePointAdapter.Item.SearchHistoryHeaderItem)
                            } else {
                                searchList.add(0, MainSearchAddressRoutePointAdapter.Item.EmptyHistoryItem)
                            }

                            favoritesPlaces.forEach { poi ->
                                searchList.add(0, poi)
                            }
                            searchList.add(0, MainSearchAddressRoutePointAdapter.Item.SearchFavoritesHeaderItem)
                            // Events arrive through a callback; showCalendarEvent then submits the
                            // finished list, with the event item on top when there is one.
                            val calendarUtils = CalendarUtils(requireActivity(), _calendarRepository, _router)
                            calendarUtils.getCalendarEvents {
                                showCalendarEvent(searchList, request, calendarUtils, it)
                            }
                            // While choosing points, the add-point row, routes, filter chips,
                            // error layout and route tabs are all hidden.
                            binding.mainBuildingTransportRouteCardAddPointContainer.gone()
                            binding.mainBuildingTransportRouteCardRecyclerViewRouters.gone()
                            binding.mainBuildingTransportRouteCardFilters.gone()
                            binding.routeErrorLayout.gone()
                            binding.routeTabsLinearLayout.gone()
                }
                is MainBuildingTransportRouteCardState.InitRouteBuildingState -> {
                    // Route building: the toolbar collapses on scroll, the chip row gets its
                    // adapter and spacing once, route widgets replace the suggestions, and routes
                    // are requested with the request's filters.
                    setToolbarCollapseMode(shouldCollapse = true)
                        binding.mainBuildingTransportRouteCardFilters.adapter =
                            _filtersAdapter
                        // Checking the decoration count keeps repeated entries into this state
                        // from stacking extra spacing.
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
                    // The view model receives the request, the state's filters and a copy of the
                    // points, so later changes to _routePoints do not alter what it got.
                    _viewModel.setMainState(
                        request = request,
                        filters = state.filters,
                        routePoints = _routePoints.toMutableList()
                    )
                }
                is MainBuildingTransportRouteCardState.GoToAnotherCardState -> {
                    // The view model is put back into a main state marked for reload before the
                    // card closes, and the route result is then sent under the state's request
                    // key.
                    _viewModel.dispatchAction(
                        MainBuildingTransportRouteCardAction.BackToMainState(
                            mainState = state.mainState.copy(
                                shouldReload = true
                            )
                        )
                    )
                    dismissCard()
                    setFragmentResult(
                        requestKey = state.requestKey,
                        result = _bundler.intoBundle(
                            type = object : TypeToken<BuildTransportRouteResult>() {}.type,
                            value = state.result,
                            bundle = Bundle()
                        )
                    )
                }
                is MainBuildingTransportRouteCardState.MainState -> {
                    // On reload the route points are replaced from the state, then either the last
                    // known location is fetched or, for trips opened on the way, blank point names
                    // are resolved.
                    if (state.shouldReload) {
                        _routePoints.clear()
                        _routePoints.addAll(state.routePoints)
                        when (isFromOnWay) {
                            false -> _viewModel.setLastKnownLocation()
                            else -> setOnWayNameFields()
                        }
                        // Each new transport parameter list rebuilds the filter categories,
                        // passing the filters of the current main state so their selections can be
                        // kept.
                        _viewModel.transportParams.observe(
                            viewLifecycleOwner
                        ) { transportParams ->
                            val oldFilterCategories =
                                (_viewModel.state.value as? MainBuildingTransportRouteCardState.MainState)?.filters
                            _viewModel.dispatchAction(
                                MainBuildingTransportRouteCardAction.SetupFilters(
                                    categories = RouteStepsUtils.initFilterCategories(
                                        transportParams!!,
                                        oldFilterCategories,
                                        requireContext()
                                    )
                                )
                            )
                        }
                    } else {
                        // Without a reload only the loading shimmer is hidden.
                        setShimmerVisible(isVisible = false)
                    }
                }
                is MainBuildingTransportRouteCardState.LoadingRouteResultsFailed -> {
                    // A server error and an empty result use different image and text in the error
                    // layout.
                    setShimmerVisible(isVisible = false)
                    showErrorLayout(isServerError = state.isServerError)
                }
                is MainBuildingTransportRouteCardState.SetFilters -> {
                    // The list is diffed off the main thread and may land after the card has left: the callback
                    // keeps the chips' view it was given instead of reading the binding again.
                    val filters = binding.mainBuildingTransportRouteCardFilters
                    // With any filter enabled, a clear button and a settings button with its
                    // badge lead the row. With none enabled, only settings is shown, with the
                    // badge only when settings differ. Only visible categories follow.
                    _filtersAdapter.submitList(persistentListOf<MainBuildingTransportRouteCardFiltersAdapter.Item>().builder().apply {
                        if(state.filterCategories.any { it.enabled }) {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    actionType = MainBuildingTransportRouteCardFiltersAdapter.ActionType.ClearFilters,
                                    drawable = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_close_header
                                    )
                                )
                            )
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    actionType = MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings,
                                    drawable = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_settings_25x24
                                    ),
                                    showBadge = true
                                )
                            )
                        } else {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.ActionButton(
                                    actionType = MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings,
                                    drawable = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_settings_25x24
                                    ),
                                    showBadge = isChangedSettings()
                                )
                            )
                        }
                        for (category in state.filterCategories
                            .filter { it.isVisible }) {
                            add(
                                MainBuildingTransportRouteCardFiltersAdapter.Item.Category(
                                    drawable = ContextCompat.getDrawable(
                                        requireContext(),
                                        category.icon
                                    ),
                                    name = category.name,
                                    selected = category.enabled
                                )
                            )
                        }
                    }.build()) {
                        // After the diff is committed, the row scrolls back to its first chip on
                        // the next layout pass.
                        filters.setViewTreeObserverOnce {
                            filters.smoothScrollToPosition(0)
                        }
                    }
                    // Filtering is done by the view model on its route list; the result drives
                    // both the error layout and the new route adapter.
                    val filteredPersistentRoutes =
                        _viewModel.applyFilters(state.filterCategories)
                    // Example: with results the error hides; with no results and an enabled filter
                    // the empty-result error shows; with no results and no filter it stays hidden;
                    // a not-found state always shows the error.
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
                    // The state goes back to main with the new filter categories, so the next
                    // filter change starts from these.
                    _viewModel.dispatchAction(
                        MainBuildingTransportRouteCardAction.BackToMainState(
                            mainState = state.mainState.copy(
                                filters = state.filterCategories
                            )
                        )
                    )
                }
            }
        }
        // Both organisation lists are loaded once per view creation.
        _viewModel.loadCarSharingOrganisations()
        _viewModel.loadScooterOrganizations()

        // A map coordinate arriving starts the loading path of loadRouters, which places it as
        // start or end according to fromLocation.
        _viewModel.coordinateFromMap.observe(this) {
            if (it != null) {
                loadRouters(isStartLoadRouters = true)
            }
        }

        // A stored index reopens the address search: -1 opens it for a new point at the end, any
        // other index opens it for that point.
        when (val index = request.restoreRouteSearchPointPosition) {
            null -> Unit
            else -> {
                _analyticManager.reportEvent("route_by_ab_search")
                currentSearchPosition = index
                when (index) {
                    -1 -> {
                        // The dialog is told the user's location is already used when the last
                        // request point is named like the user location string.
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

    // Adds the calendar event item on top of the search list and restores the route state.
    private fun showCalendarEvent(
        list: MutableList<MainSearchAddressRoutePointAdapter.Item>,
        request: MainBuildTransportRouteRequest,
        calendarUtils: CalendarUtils,
        data: CalendarEventData?
    ) {
        // With no event the list is submitted without it; in both cases the view model then gets a
        // main state built from the request's own filters and points.
        if (data != null) {
            calendarEventId = data.id
            // The item text is the event time and title joined by a spaced middle dot, with the
            // event address attached.
            list.add(
                0,
                MainSearchAddressRoutePointAdapter.Item.CalendarEventItem("${data.time}  \u00b7  ${data.title}", data.address)
            )
            // Removing the suggestion forgets the event id, drops item 0, resubmits the list and
            // disables the event by its external id when there is one.
            _searchAdapter.onCalendarEventDeleteItemClick.throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        calendarEventId = null
                        list.removeAt(0)
                        _searchAdapter.submitList(list)
                        _searchAdapter.notifyItemRemoved(0)
                        data.externalId?.let { calendarUtils.setEventDisable(it) }
                    }
                ).scopedByPause()
            _searchAdapter.onCalendarEventItemClick.throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        data.coordinates?.let { coordinates ->
                            if (!coordinates.isEmpty()) {
                                // Example: items [start, empty end] give position 1, so the end
                                // gets the event address; when every item already has coordinates
                                // the index is -1 and the address is appended as a new point.
                                currentSearchPosition = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                                _routePoints.add(Address(coordinates, data.address ?: ""))
                                if (currentSearchPosition != -1) {
                                    searchItems.value?.set(
                                        currentSearchPosition ?: 0,
                                        SearchItem(data.address ?: "", coordinates = coordinates)
                                    )
                                } else {
                                    searchItems.value?.add(SearchItem(data.address ?: "", coordinates = coordinates))
                                }
                                updateSearchItems()
                            }
                        } ?: run {
                            // No coordinates in the event: let the user pick the point by its address
                            currentSearchPosition = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                            MainSearchAddressRoutePointDialogFragment.create(
                                _requestCodeSearchAddress,
                                true,
                                data.address ?: "",
                                MainSearchAddressRoutePointDialogFragment.Companion.SearchDestination.CALENDAR,
                                _bundler
                            ).show(parentFragmentManager, null)
                        }
                    }
                ).scopedByPause()
        }
        // Submitted even when no event was found, so the suggestions always appear.
        _searchAdapter.submitList(list)
        _viewModel.setMainState(request, request.filters, request.routePoints.toMutableList(), false)
    }

    /**
     * Shows the error layout and hides both lists; the flag only picks which image and title are
     * shown.
     */
    private fun showErrorLayout(isServerError: Boolean = false) {
        binding.routeErrorLayout.visible()
        binding.mainBuildingTransportRouteCardRecyclerViewRouters.gone()
        binding.mainBuildingTransportRouteCardRecyclerViewSearch.gone()

        if (isServerError) {
            binding.routeErrorImage.setImageResource(R.drawable.ic_route_server_error_48x48)
            binding.routeErrorTitle.text = getString(R.string.route_server_error)
        } else {
            binding.routeErrorImage.setImageResource(R.drawable.ic_route_not_result_48x48)
            binding.routeErrorTitle.text = getString(R.string.route_building_error)
        }
    }

    /**
     * Collapsed mode lets the toolbar scroll away and stay collapsed until exit; otherwise it only
     * re-enters collapsed.
     */
    private fun setToolbarCollapseMode(shouldCollapse: Boolean) {
        val layoutParams = binding.mainBuildingTransportRouteCardCollapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        layoutParams?.scrollFlags = if (shouldCollapse) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        }
    }

    /**
     * Reuses the existing app bar behavior or installs a new one; canDrag returning false stops
     * the app bar from scrolling when it is dragged directly.
     */
    private fun setupAppBarBehavior() {
        val params = binding.mainBuildingTransportRouteCardAppBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = (params.behavior as? AppBarLayout.Behavior) ?: AppBarLayout.Behavior().also { params.behavior = it }

        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    /**
     * Builds a new route adapter from the given list, or from the view model's routes when null,
     * and wires its click streams. The last constructor flag is true only when neither arrival nor
     * departure time is set.
     */
    private fun initAdapter(data: PersistentList<Any>? = null) {
        _adapterRoutersDisposables.clear()
        val arriveTimestamp = _viewModel.dateInfoParams.value?.arriveTimestamp
        val departureTimestamp = _viewModel.dateInfoParams.value?.departureTimeStamp
        _adapterRouters = MainBuildingTransportRouteCardRouteAdapter(
            data ?: _viewModel.routers.value,
            _viewModel.hasEcoResult.value ?: false,
            _displayFormat,
            _viewModel.strictParam.value.orTrue(),
            arriveTimestamp.isNullOrBlank() && departureTimestamp.isNullOrBlank()
        )

        // The builder gathers one Address for each item with coordinates, in list order, through
        // the side effect inside mapNotNull; items without coordinates are left out.
        _adapterRouters?.onCarItemClickRoute?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { scooterRouteType ->
                    val builder = persistentListOf<Address>().builder()
                    _searchItems.value?.mapNotNull { it.coordinates?.let { c -> builder.add(Address(c,it.query)) } } ?: emptyList()

                    _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.CarRouteClick(scooterRouteType, builder.build().toMutableList()))
                }
            )?.let { _adapterRoutersDisposables.add(it) }
        // exitEstimate is false only when all four timestamps are blank, the two read for this
        // adapter and the two in the companion dateInfoParams.
        _adapterRouters?.onItemClickRoute?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onNext = { routeWay ->
                val builder2 = persistentListOf<Address>().builder()
                _searchItems.value?.mapNotNull { it.coordinates?.let { c -> builder2.add(Address(c,it.query)) } } ?: emptyList()
                 _viewModel.dispatchAction(
                    MainBuildingTransportRouteCardAction.SingleRouteClick(
                        routeWay,
                        builder2.build().toMutableList(),
                        exitEstimate = !(arriveTimestamp.isNullOrBlank() && departureTimestamp.isNullOrBlank() && dateInfoParams?.arriveTimestamp.isNullOrBlank() && dateInfoParams?.departureTimeStamp.isNullOrBlank())
                    )
                )
            }
        )?.let { _adapterRoutersDisposables.add(it) }
        // Taxi clicks send the selected results with the same list of points that have
        // coordinates.
        _adapterRouters?.onAddTaxiItemClick?.throttleUserInput()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onNext = { results ->
                val build  = persistentListOf<Address>().builder()
                _searchItems.value?.mapNotNull { it.coordinates?.let { c -> build.add(Address(c,it.query)) } }
                 _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.TaxiRouteClick(results, build.build().toMutableList()))
            }
        )?.let { _adapterRoutersDisposables.add(it) }
        binding.mainBuildingTransportRouteCardRecyclerViewRouters.adapter =
            _adapterRouters
    }

    /**
     * Resets the points to a blank start and a blank end, the minimum the card works with.
     */
    private fun setDefaultSearchList() {
        _searchItems.value = mutableListOf(
            SearchItem(""),
            SearchItem("")
        )
    }

    /**
     * postValue delivers the same list again later on the main thread, which makes the
     * _searchItems observer call loadRouters; the point list is redrawn at once.
     */
    internal fun updateSearchItems() {
        _searchItems.postValue(searchItems.value)
        _searchListAdapter?.notifyDataSetChanged()
    }

    /**
     * Fills the search items from the route points or the point picked on the map
     * and requests the routes once both the start and the end have coordinates.
     */
    private fun loadRouters(isStartLoadRouters: Boolean = false, isLoadedData: Boolean = false) {
        // Nothing happens while no route point has a name.
        if (_routePoints.count { it.name.isNotBlank() } < 1) {
            return
        }
        // In the Idle state only a move to route building is possible, and only when at least two
        // items already have coordinates.
        if (!canBuildRoute()) {
            if ((_searchItems.value?.count { it.coordinates != null } ?: 0) >= 2) {
                _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.SetupRouteBuilding)
            }
            return
        }
        if (isStartLoadRouters) {
            when {
                // From the map picker on first load the first two points fill items 0 and 1;
                // points from index 2 on are appended only while the list has fewer than 3 items.
                // Example: 4 points into 2 items gives 4 items.
                isFromMapPicker && !isLoadedData -> {
                    for (i in 0..1) {
                        _routePoints.getOrNull(i)?.let { address ->
                            _searchItems.value?.set(
                                i,
                                SearchItem(
                                    query = address.name,
                                    coordinates = address.coordinates
                                )
                            )
                        }
                    }
                    if (_searchItems.value!!.count() < 3) {
                        for (i in 2..<_routePoints.count()) {
                            _searchItems.value?.add(
                                SearchItem(
                                    query = _routePoints[i].name,
                                    coordinates = _routePoints[i].coordinates
                                )
                            )
                        }
                    }
                    updateSearchItems()
                }
                isFromOnWay -> {
                    // On-the-way trips fill items only after names were resolved, that is when
                    // called with isLoadedData from the addressNameOnWay observer.
                    if (isLoadedData) {
                        _searchItems.value?.set(
                            0,
                            SearchItem(
                                query = _routePoints.first().name,
                                coordinates = _routePoints.first().coordinates
                            )
                        )
                        _searchItems.value?.set(
                            1,
                            SearchItem(
                                query = _routePoints[1].name,
                                coordinates = _routePoints[1].coordinates
                            )
                        )
                        if (_searchItems.value!!.count() < 3) {
                            for (i in 2..<_routePoints.count()) {
                                _searchItems.value?.add(
                                    SearchItem(
                                        query = _routePoints[i].name,
                                        coordinates = _routePoints[i].coordinates
                                    )
                                )
                            }
                        }
                        updateSearchItems()
                    }
                }

                // The map coordinate is placed only while the user has not edited the points by
                // hand.
                _viewModel.isUserEditedRoutePoints.value == false -> {
                    val coordinateFromMap = _viewModel.coordinateFromMap.value
                    coordinateFromMap?.let {
                        val currentLocation = _viewModel.currentLocation.value
                        when (fromLocation) {
                            // From here: the map point becomes the start and the end is the user
                            // location, or blank when no location is known.
                            ROUTE_POINT_FROM_MAP -> {
                                if (currentLocation != null) {
                                    _searchItems.value?.first()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = getString(R.string.user_location)
                                        coordinates = Coordinates(
                                            currentLocation.latitude,
                                            currentLocation.longitude
                                        )
                                    }
                                } else {
                                    _searchItems.value?.first()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = ""
                                        coordinates = null
                                    }
                                }
                                updateSearchItems()
                            }

                            // To here: the map point becomes the end and the start is the user
                            // location, or blank when no location is known.
                            ROUTE_POINT_TO_MAP -> {
                                if (currentLocation != null) {
                                    _searchItems.value?.first()?.apply {
                                        query = getString(R.string.user_location)
                                        coordinates = Coordinates(
                                            currentLocation.latitude,
                                            currentLocation.longitude
                                        )
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                } else {
                                    _searchItems.value?.first()?.apply {
                                        query = ""
                                        coordinates = null
                                    }
                                    _searchItems.value?.last()?.apply {
                                        query = it.query
                                        coordinates = it.coordinates
                                    }
                                }
                                updateSearchItems()
                            }

                            else -> {
                                // Restores stored items: a shorter list is first padded with
                                // blank items up to the stored count (once, since it is no
                                // longer shorter afterwards), and then only blank or coordinate-less
                                // slots take the stored values. Example: 3 stored items and 2
                                // current ones gives one blank item added, then slot 2 filled.
                                MainBuildingTransportRouteCardStorageState.searchItems?.forEachIndexed { index, item ->
                                    if ((_searchItems.value?.size ?: 0) < MainBuildingTransportRouteCardStorageState.searchItems!!.count()) {
                                        for (i in (_searchItems.value?.size ?: 0)..<MainBuildingTransportRouteCardStorageState.searchItems!!.count()) {
                                            _searchItems.value?.add(
                                                SearchItem(
                                                    query = ""
                                                )
                                            )
                                        }
                                    }
                                    _searchItems.value?.get(index)?.let {
                                        if (it.query.isBlank() || it.coordinates == null) {
                                            it.query = item.query
                                            it.coordinates = item.coordinates
                                        }
                                    }
                                }
                                updateSearchItems()
                            }
                        }
                    }
                }
            }
        }
        // Filters are set up only when at least two route points have names; see initialFilters.
        initialFilters()
        val fromPoint = _searchItems.value?.first()?.coordinates
        val toPoint = _searchItems.value?.last()?.coordinates
        // Routes load once both ends have coordinates and the view model is not marked as loading;
        // the flag is set just before the request and way points come from collectWayPoints.
        if ((fromPoint == null || toPoint == null).not() && _viewModel.isLoadData.not()) {
            setStateSearch(true)
            _viewModel.isLoadData = true
            _viewModel.loadRouters(
                fromPoint?.formatString().orEmpty(),
                toPoint?.formatString().orEmpty(),
                collectWayPoints(),
                forDisabled
            )
        }
    }

    // Restores the route settings and subscribes the search, filter and favourites streams of the card.
    override fun onResume() {
        super.onResume()
        
        // Read each resume so a change saved while the card was paused takes effect.
        isSaveSettings = sharedPreferences?.getBoolean("is_save_settings", false)
        
        // After returning from login, way point search is set up again for main map cards and for
        // map picker cards with fewer than two named points.
        if (checkOnResumeAction){
            if (isFromMainMap){
                _viewModel.setupWayPoints()
            }else if (isFromMapPicker){
                if (_routePoints.count { it.name.isNotBlank() } < 2){
                    _viewModel.setupWayPoints()
                }
            }
            
            checkOnResumeAction = false
        }
        
        // Until defaults have been applied once, each resume applies saved settings or defaults;
        // setDefaultParameters ends this by setting isDefaultSettings.
        if (!isDefaultSettings){
            if (isSaveSettings == true){
                loadPreferences()
            }else {
                setDefaultParameters()
            }
        }
        
        if (!listenersRegistered) setListeners()
        
        // Map picker cards go through the loading path of loadRouters on every resume.
        if (isFromMapPicker){
            loadRouters(true)
        }
        
        // A not-found result shows the error layout and hides the shimmer and suggestions;
        // otherwise the error hides and the shimmer shows.
        if (!listenersRegistered) _viewModel.isStateNotFound.observe(this) {
            val isShimmerVisible = !it
            setShimmerVisible(isShimmerVisible)
            if (it) showErrorLayout()
            else binding.routeErrorLayout.gone()
            binding.routeErrorLayout.isVisible = it
            binding.mainBuildingTransportRouteCardRecyclerViewSearch.isVisible = !it
        }
        listenersRegistered = true
        
        // Point list streams are subscribed again on every resume through scopedByPause: data
        // changes repost the list, and a tap opens the address search for that row.
        _searchListAdapter?.run {
            scopedByPause(onUpdateData.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy { updateSearchItems() })
            
            scopedByPause(
                onClickItem
                    .throttleUserInput()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        currentSearchPosition = it
                        showSearchAddressRoutePointDialog(it, null)
                    }
            )
        }
        
        //SearchAddressRoutePoint
        scopedByPause(
            MainSearchAddressRoutePointDialogFragment.onResult(this, _requestCodeSearchAddress, _bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { result ->
                    when (result) {
                        is SearchAddressRoutePointResult.CurrentUserLocationAddress -> {
                            // Captures the target index now, since the coroutine runs later;
                            // errors are only logged by the exception handler.
                            val position = currentSearchPosition ?: -1
                            viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                                Log.e("getLastKnownLocation", throwable.message, throwable)
                            }) {
                                updateLastKnownLocationSearchItem(position)
                            }
                        }
                        is SearchAddressRoutePointResult.GoToMap -> {
                            // Choosing a point to save as a favourite needs a logged-in, non-guest
                            // user, otherwise login opens and nothing else happens.
                            if (!(result.addFavoritesTo.isNullOrEmpty())) {
                                if (_userDao.getUser() == null || _userDao.getUser()?.isGuest == true) {
                                    _router.showAuth(requireActivity())
                                    return@subscribeBy
                                }
                            }
                            
                            // The map picker gets all current points, with missing coordinates
                            // sent as 0.0, 0.0, and the index to modify; the card then closes.
                            val position = currentSearchPosition ?: -1
                            MainFavoritesPlaceMapAddressFragment.create(
                                FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                    requestKey = _requestCodeSelectAddressFromMap, routePoints = _searchItems.value?.map { Address(it.coordinates ?: Coordinates(0.0, 0.0), it.query) }?.toMutableList()
                                        ?: mutableListOf(), modifyingItemPosition = position, addFavoritesTo = result.addFavoritesTo, moveToUserLocation = false
                                ), _bundler
                            ).show(
                                requireFragmentManager(), "MainFavoritesPlaceMapAddressFragment"
                            )
                            dismissCard()
                        }
                        is SearchAddressRoutePointResult.SelectAddress -> {
                            // A pick for the calendar event is also written back to that event
                            // while its id is known.
                            _analyticManager.reportEvent("route_by_ab_search")
                            if (result.searchAddress.destinationSearch == MainSearchAddressRoutePointDialogFragment.Companion.SearchDestination.CALENDAR) {
                                calendarEventId?.let {
                                    _viewModel.setCalendarAddress(
                                        eventId = it, address = result.searchAddress.name, coordinates = result.searchAddress.coordinates
                                    )
                                }
                            }
                            insertSearchItem(result.searchAddress.name, result.searchAddress.coordinates)
                        }
                        is SearchAddressRoutePointResult.AddFavoritePlace -> {
                            // Closes the card and sends AddFavoritePlace with the chosen type
                            // under the request code read again from the arguments.
                            dismissCard()
                            arguments?.let {
                                val request = _bundler.fromBundle<MainBuildTransportRouteRequest>(object : TypeToken<MainBuildTransportRouteRequest>() {}.type, it)
                                request?.let { req ->
                                    req.requestCode?.let {
                                        setFragmentResult(
                                            it, _bundler.intoBundle(object : TypeToken<BuildTransportRouteResult>() {}.type, BuildTransportRouteResult.AddFavoritePlace(result.type), Bundle())
                                        )
                                    }
                                }
                            }
                        }
                        // Same as GoToMap but marked as coming from a calendar event and centred
                        // on the user location.
                        SearchAddressRoutePointResult.GoToMapForCalendar -> {
                            val position = currentSearchPosition ?: -1
                            MainFavoritesPlaceMapAddressFragment.create(
                                FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                    requestKey = _requestCodeSelectAddressFromMap, routePoints = _searchItems.value?.map { Address(it.coordinates ?: Coordinates(0.0, 0.0), it.query) }?.toMutableList()
                                        ?: mutableListOf(), modifyingItemPosition = position, fromCalendarEvent = true, moveToUserLocation = true
                                ), _bundler
                            ).show(
                                requireFragmentManager(), "MainFavoritesPlaceMapAddressFragment"
                            )
                            dismissCard()
                        }
                    }
                }
        )
        
        //Filter Items
        scopedByPause(
            _filtersAdapter.onActionButtonClicked
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Settings opens the route settings card sharing this view model; clear
                    // rebuilds the categories without the current filters and reloads.
                    when (it) {
                        MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings -> {
                            MainRouteSettingsFragment.create(_viewModel, isDefaultSettings).show(requireFragmentManager(), null)
                        }
                        
                        MainBuildingTransportRouteCardFiltersAdapter.ActionType.ClearFilters -> {
                            updateFilters()
                            loadRouters(false)
                        }
                    }
                }
        )
        
        // Toggles a category in the current main state's filter list and dispatches the reordered
        // list.
        scopedByPause(_filtersAdapter.onCategoryClicked.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy { category ->
            (_viewModel.state.value as? MainBuildingTransportRouteCardState.MainState)?.run {
                val newFilters = filters?.toMutableList()?.apply {
                    val index = indexOfFirst { it.name == category }
                    // Example: [C on, A on, B off, D off] with A tapped gives [C on] followed by
                    // A, B and D sorted by initialPosition; tapping D instead moves it to the
                    // front as [D on, C on, A on, B off].
                    if (get(index).enabled) {
                        this[index] = this[index].copy(enabled = false)
                        
                        val disabledFilters = filterNot { it.enabled }.toMutableList().apply { sortBy { it.initialPosition } }
                        
                        val enabledFilters = filter { it.enabled }.toMutableList()
                        clear()
                        addAll(elements = (enabledFilters + disabledFilters))
                    } else {
                        this.add(0, this.removeAt(index).copy(enabled = true))
                    }
                } ?: emptyList()
                
                _viewModel.dispatchAction(MainBuildingTransportRouteCardAction.SetupFilters(newFilters.toPersistentList()))
            }
        })
        //SearchAddressRoutePoint
        scopedByPause(
            _searchAdapter.onHistoryItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { history ->
                    val position = _searchItems.value?.indexOfFirst { it.isCoordinatesUndefined() } ?: 0
                    // Position is the first item with undefined coordinates; -1 means all are set,
                    // so an insert appends.
                    currentSearchPosition = position
                    // An entry with latitude and longitude is inserted at once; otherwise the
                    // search dialog opens prefilled with its query, at the last index when no item
                    // is free.
                    if (history.lat != null && history.lon != null) {
                        insertSearchItem(history.query, Coordinates(history.lat!!, history.lon!!))
                    } else {
                        showSearchAddressRoutePointDialog(if (position == -1) _searchItems.value?.lastIndex ?: 0 else position, history)
                    }
                }
        )
        
        // Favourites with non-empty coordinates fill the first item without coordinates, or are
        // appended when none is free; favourites without coordinates are ignored here.
        scopedByPause(
            _searchAdapter.onFavoritesItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { item ->
                    if (item.coordinates?.isEmpty() == false) {
                        val position = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                        currentSearchPosition = position
                        _routePoints.add(Address(item.coordinates, item.name.orEmpty()))
                        if (currentSearchPosition == -1) {
                            searchItems.value?.let {
                                val searchItem = SearchItem(item.name.orEmpty(), coordinates = item.coordinates)
                                it.add(searchItem)
                            }
                        } else {
                            searchItems.value?.let {
                                val searchItem = SearchItem(item.name.orEmpty(), coordinates = item.coordinates)
                                it.set(currentSearchPosition ?: 0, searchItem)
                            }
                        }
                        updateSearchItems()
                    }
                }
        )
        
        scopedByPause(
            _searchAdapter.onFavoritesItemAddClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // Guests go to login and the next resume redoes way point setup; logged-in
                    // users open the map picker to set this favourite, and the card closes.
                    if (_userDao.getUser() == null || _userDao.getUser()?.isGuest == true) {
                        checkOnResumeAction = true
                        _router.showAuth(requireActivity())
                    } else {
                        val position = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                        
                        MainFavoritesPlaceMapAddressFragment.create(
                            FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                requestKey = _requestCodeSelectAddressFromMap, routePoints = _searchItems.value?.map { Address(it.coordinates ?: Coordinates.empty, it.query) }?.toMutableList()
                                    ?: mutableListOf(), modifyingItemPosition = position, addFavoritesTo = it.name ?: "", moveToUserLocation = true
                            ), _bundler
                        ).show(
                            parentFragmentManager, _requestCodeFavoritePlacesMapAddress
                        )
                        
                        dismissCard()
                    }
                }
        )
    }

    /**
     * Adds the address to the route points, then writes it into the item at currentSearchPosition
     * (null counts as 0) or appends when that is -1. Marking the points as user-edited stops later
     * map coordinates from overwriting them.
     */
    private fun insertSearchItem(name: String, coordinates: Coordinates) {
        insertRoutePoint(
            Address(
                name = name,
                coordinates = coordinates,
            )
        )
        if (currentSearchPosition == null || currentSearchPosition != -1) {
            searchItems.value?.let {
                it[currentSearchPosition ?: 0] = SearchItem(
                    query = name,
                    coordinates = coordinates
                )
            }
        } else {
            searchItems.value?.let {
                it.add(
                    SearchItem(
                        query = name,
                        coordinates = coordinates
                    )
                )
            }
        }
        _viewModel.isUserEditedRoutePoints.value = true
        updateSearchItems()
    }

    /**
     * The user-location flag is true when the item at the index, or the one before it, already
     * holds the user location; index 0 checks item 0 twice. Example: index 2 checks items 1 and 2.
     */
    private fun showSearchAddressRoutePointDialog(searchPointIndex: Int, historyElement: SearchHistory?) {
        MainSearchAddressRoutePointDialogFragment.create(
            requestKey = _requestCodeSearchAddress,
            currentPositionAlreadySelectedFlag = isSearchItemElementPointsOnCurrentPosition(_searchItems.value?.get(
                if (searchPointIndex > 0) searchPointIndex - 1 else searchPointIndex)) ||
                    isSearchItemElementPointsOnCurrentPosition(_searchItems.value?.get(searchPointIndex)),
            defaultQuery = historyElement?.query.orEmpty(),
            bundler = _bundler
        ).show(parentFragmentManager, null)
    }

    /**
     * Searching shows the shimmer and hides the route list; finishing does the reverse.
     */
    private fun setStateSearch(isSearch: Boolean) {
        setShimmerVisible(isSearch)
        binding.mainBuildingTransportRouteCardRecyclerViewRouters.visibility = if (isSearch) View.GONE else View.VISIBLE
    }

    // Intermediate points only (without start and end), joined with ';'
    private fun collectWayPoints(): String? {
        // Items are compared with equals against the first and last items, so an intermediate item
        // equal to either is left out. One point gives its string alone, several are joined, none
        // gives null.
        return ArrayList<String>().run {
            searchItems.value?.forEach {
                it.coordinates?.let { coordinates ->
                    if (it != searchItems.value?.first() && it != searchItems.value?.last()) {
                        add(coordinates.formatString())
                    }
                }
            }
            if (this.size == 1) first()
            else if (this.size > 1) joinToString(";")
            else null
        }
    }

    /**
     * Registers the view model observers and click handlers once per fragment; several of them
     * lead back into loadRouters or updateFilters.
     */
    private fun setListeners() {
        with(_viewModel) {
            // New transport parameters rebuild the categories, keeping the current main state's
            // filters when there is one.
            transportParams.observe(viewLifecycleOwner) {
                val filters = when (val uiState = state.value) {
                    is MainBuildingTransportRouteCardState.MainState -> {
                        uiState.filters
                    }
                    else -> null
                }
                _viewModel.dispatchAction(
                    MainBuildingTransportRouteCardAction.SetupFilters(
                        RouteStepsUtils.initFilterCategories(it, filters, requireContext())
                    )
                )
            }
            // runCatching swallows a failed cast of the route list. The eco note is green only
            // when some route is eco and the view model does not report missing eco results.
            routers.observe(this@MainBuildingTransportRouteCardFragment) {
                kotlin.runCatching {
                    val isEnabled = _viewModel.ecoParam.value ?: false
                    @Suppress("UNCHECKED_CAST")
                    val isHasEcoRoutes = (it as PersistentList<RouteResults.RouteResultItem>)
                        .find { item -> item.eco } != null && _viewModel.hasEcoResult.value != false
                    setEcoState(isEnabled, isHasEcoRoutes)
                }
            }
            attractionParam.observe(this@MainBuildingTransportRouteCardFragment) {
                updateFilters()
            }
            strictParam.observe(this@MainBuildingTransportRouteCardFragment) {
                updateFilters()
            }
            // A new non-null time setting reloads routes when both ends have coordinates, then
            // updates the time label, saves it and rebuilds the filters.
            dateInfoParams.observe(this@MainBuildingTransportRouteCardFragment) {
                it?.let {
                    val startCoordinates = _searchItems.value?.first()?.coordinates
                    val endCoordinates = _searchItems.value?.last()?.coordinates

                    if (startCoordinates != null && endCoordinates != null) {
                        setStateSearch(true)
                        _viewModel.loadRouters(
                            startPoint = startCoordinates.formatString(),
                            finishPoint = endCoordinates.formatString(),
                            wayPoints = collectWayPoints(),
                            forDisabled = forDisabled,
                        )
                    }
                    setChangedTimeInfo(it)
                    saveTimePreferences()
                    updateFilters()
                }
            }

            // A new sort order reloads, relabels the sort button and rebuilds the filters.
            currentSortingCriterion.observe(this@MainBuildingTransportRouteCardFragment) {
                loadRouters()
                setChangedSortedInfo()
                updateFilters()
            }

            // Any location update resolves an address for the last route point's coordinates.
            currentLocation.observe(this@MainBuildingTransportRouteCardFragment) {
                _routePoints.lastOrNull()?.let {
                    _viewModel.getAddressFromCoordinates(it.coordinates)
                }
            }

            // The time label is refreshed on every change; routes reload only when the flag is
            // true.
            isChangedAllData.observe(this@MainBuildingTransportRouteCardFragment) {
                setChangedTimeInfo(_viewModel.dateInfoParams.value)
                if (it) {
                    loadRouters()
                }
            }

            // New routes show the shimmer while the adapter is rebuilt from the filtered list, or
            // from all routes when there are no filters, and the suggestions show only when no
            // route came back.
            routers.observe(this@MainBuildingTransportRouteCardFragment){ routers ->
                setShimmerVisible(true)
                binding.mainBuildingTransportRouteCardRecyclerViewSearch.visibility = if (routers.isEmpty()) View.VISIBLE else View.GONE
                val filters = (state.value as? MainBuildingTransportRouteCardState.MainState)?.filters
                val filteredData = filters
                    ?.let { filters ->
                        _viewModel.applyFilters(filters)
                    }

                // The empty-result error shows only when filters exist, none of the routes pass
                // them and some filter is enabled.
                if (filters != null) {
                    if (filteredData.isNullOrEmpty() && filters.any { it.enabled }) {
                        showErrorLayout()
                    } else {
                        binding.routeErrorLayout.gone()
                    }
                }

                filteredData?.let(::initAdapter) ?: initAdapter(null)
                setStateSearch(false)
                _adapterRouters?.notifyDataSetChanged()
            }

            _searchItems.observe(this@MainBuildingTransportRouteCardFragment) {
                loadRouters()
                if (canBuildRoute()) {
                    // Example: a maximum of 5 with 4 items shows the add-point row and 5 hides it;
                    // the row is only touched while suggestions are hidden.
                    maxWayPoints.value?.let { max ->
                        isExistWayAddPoint = it.count() < max
                        if (binding.mainBuildingTransportRouteCardRecyclerViewSearch.visibility != View.VISIBLE) {
                            binding.mainBuildingTransportRouteCardAddPointContainer.visibility =
                                if (isExistWayAddPoint) View.VISIBLE else View.GONE
                        }
                    }
                    // The swap button shows only when exactly two items have non-blank queries.
                    binding.mainBuildingTransportRouteCardBtnSwitchPointContainer.visibility =
                        if (it.filter { it.query.isNotBlank() }.size == 2) View.VISIBLE else View.GONE
                }
            }

            // Both pickers share this card's view model and write their choice into its LiveData,
            // which the observers above react to.
            binding.viewRoutesActionBarRoutesPicer.click().subscribe {
                SortSettingsCardFragment.create(
                    _bundler, _viewModel,
                ).show(requireFragmentManager(), null)
            }

            binding.viewRoutesActionBarChangedTime.click().subscribe {
                TimePickerCardFragment.create(
                    _bundler,
                    _viewModel,
                ).show(requireFragmentManager(), null)
            }

            // -1 makes the chosen address an extra point appended at the end; the dialog is told
            // whether the last point is already the user location.
            binding.mainBuildingTransportRouteCardAddPointContainer.click().subscribe {
                currentSearchPosition = -1
                _searchItems.value?.let { searchItems ->
                    val hasCurrentLocationPosition = isSearchItemElementPointsOnCurrentPosition(searchItems.last())
                    MainSearchAddressRoutePointDialogFragment.create(
                        requestKey = _requestCodeSearchAddress,
                        currentPositionAlreadySelectedFlag = hasCurrentLocationPosition,
                        bundler = _bundler
                    ).show(requireFragmentManager(), null)
                }
            }

            // Swaps the start and end points in place
            binding.mainBuildingTransportRouteCardBtnSwitchPointContainer.setOnClickListener {
                // Way points between the two ends keep their order; the repost reloads the routes.
                searchItems.value?.let {
                    val lastItem = it.last()
                    it[it.lastIndex] = it[0]
                    it[0] = lastItem
                    updateSearchItems()
                }
            }

            with(binding.mainBuildingTransportRouteCardToolbar) {
                // Closing cancels the dialog, so onCancel runs before the card is dismissed.
                setNavigationOnClickListener {
                    dialog?.cancel()
                }
                setNavigationIcon(R.drawable.ic_close_header)
            }

            // Each resolved name arrives as a map whose first key is the point index; that point
            // keeps its coordinates, takes the name, and the points are refilled and reloaded.
            addressNameOnWay.observe(this@MainBuildingTransportRouteCardFragment) {
                _routePoints[it.keys.first()] = Address(_routePoints[it.keys.first()].coordinates, it.values.first())
                loadRouters(true, true)
            }
        }
    }

    /**
     * Only in a main state: categories are rebuilt from the transport parameters with null instead
     * of the current filters.
     */
    private fun updateFilters() {
        val state = _viewModel.state.value
        if (state !is MainBuildingTransportRouteCardState.MainState) return
        _viewModel.dispatchAction(
            MainBuildingTransportRouteCardAction.SetupFilters(
                RouteStepsUtils.initFilterCategories(
                    _viewModel.transportParams.value.orEmptyList(),
                    null,
                    context = requireContext()
                )
            )
        )
    }

    // Replaces the first point without coordinates, otherwise appends the address.
    private fun insertRoutePoint(address: Address) {
        val ind = _routePoints.indexOfFirst {
            it.coordinates.isEmpty()
        }
        if (ind != -1) {
            _routePoints[ind] = address
        } else {
            _routePoints.add(address)
        }
    }

    /**
     * Labels the sort button: "criterion_steps" and "criterion_cost" have their own texts, any
     * other value, including "criterion_time", falls back to the time-based text.
     */
    private fun setChangedSortedInfo() {
        binding.viewRoutesActionBarRoutesPicer.text = when (_viewModel.currentSortingCriterion.value) {
            "criterion_steps" -> {
                getString(R.string.sorted_сount_transfer_crop)
            }

            "criterion_cost" -> {
                getString(R.string.sorted_price)
            }

            else -> {
                getString(R.string.main__building_transport_route__changed_time_route)
            }
        }
    }

    /**
     * Builds the time label from the given parameters, or from the companion dateInfoParams and
     * default flags when null. Arrival is written after departure, so when both are set the
     * arrival text is the one left.
     */
    private fun setChangedTimeInfo(
        dateInfoParams: DateParameters? = null
    ) {
        dateInfoParams?.let {
            val resources = resources
            val monthArray: Array<String> = resources.getStringArray(
                R.array.main__building_transport_route__content_month
            )

            // month is used as an index into the month name array, and only its first three
            // characters appear in the label.
            val month = monthArray[it.departureParameters.month]

            // Example: day 7, hours 9, minutes 5 give the departure label, then "7", the short
            // month and "9:05"; minutes below 10 get a leading zero, days below 10 keep one digit
            // and hours are not padded.
            if (!it.departureParameters.isDefaultParameters) {
                val minutes =
                    if (it.departureParameters.minutes < 10) {
                        "0${it.departureParameters.minutes}"
                    } else {
                        it.departureParameters.minutes
                    }

                val day =
                    if (it.departureParameters.day < 10) {

                        it.departureParameters.day.toString().last()
                    } else {
                        it.departureParameters.day
                    }

                binding.viewRoutesActionBarChangedTime.text =
                    "${getString(R.string.main__building_transport_route__departure)} $day ${
                        month.take(3)
                    } ${it.departureParameters.hours}:$minutes"
            } else {
                // When the given departure is default but the companion flag says it is not, the
                // companion's stored departure is shown.
                if (!isDepartureDefaultParameters) {
                    MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.let {
                        val minutes =
                            if (it.minutes < 10) {
                                it.minutes.toString().let {
                                    "0$it"
                                }
                            } else {
                                it.minutes
                            }
                        val day =
                            if (it.day < 10) {
                                it.day.toString().last()
                            } else {
                                it.day
                            }

                        binding.viewRoutesActionBarChangedTime.text =
                            "${getString(R.string.main__building_transport_route__departure)} $day ${
                                month.take(3)
                            } ${it.hours}:$minutes"
                    }
                }
            }

            // Same format as departure with the arrival label; it overwrites any departure text
            // set above.
            if (!it.arriveParameters.isDefaultParameters) {
                val minutes =
                    if (it.arriveParameters.minutes < 10) {
                        "0${it.arriveParameters.minutes}"
                    } else {
                        it.arriveParameters.minutes
                    }

                val day =
                    if (it.arriveParameters.day < 10) {
                        it.arriveParameters.day.toString().last()
                    } else {
                        it.arriveParameters.day
                    }

                binding.viewRoutesActionBarChangedTime.text =
                    "${getString(R.string.main__building_transport_route__arrival)} $day ${
                        month.take(3)
                    } ${it.arriveParameters.hours}:$minutes"
            } else {
                if (!isArriveDefaultParameters) {
                    MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.let {
                        val minutes =
                            if (it.minutes < 10) {
                                "0${it.minutes}"
                            } else {
                                it.minutes
                            }

                        val day =
                            if (it.day < 10) {
                                it.day.toString().last()
                            } else {
                                it.day
                            }
                        binding.viewRoutesActionBarChangedTime.text =
                            "${getString(R.string.main__building_transport_route__arrival)} $day ${
                                month.take(3)
                            } ${it.hours}:$minutes"
                    }
                }
            }

            // "Start now" replaces the text only when both given parts and both companion flags
            // are default and the arrival day is not 0.
            if (
                it.departureParameters.isDefaultParameters &&
                isDepartureDefaultParameters &&
                isArriveDefaultParameters &&
                it.arriveParameters.isDefaultParameters &&
                it.arriveParameters.day != 0
            ) {
                binding.viewRoutesActionBarChangedTime.text = getString(R.string.main__building_transport_route__start_now)
            }
        } ?: kotlin.run {
            val resources = resources
            val monthArray: Array<String> = resources.getStringArray(
                R.array.main__building_transport_route__content_month
            )

            // Without parameters, the companion's departure month is used for both parts, or index
            // 0 when it is missing.
            val month = monthArray[MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.month ?: 0]
            if (MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.isDefaultParameters == false) {
                MainBuildingTransportRouteCardFragment.dateInfoParams?.arriveParameters?.let {
                    val minutes =
                        if (it.minutes < 10) {
                            "0${it.minutes}"
                        } else {
                            it.minutes
                        }

                    val day =
                        if (it.day < 10) {
                            it.day.toString().last()
                        } else {
                            it.day
                        }

                    binding.viewRoutesActionBarChangedTime.text =
                        "${getString(R.string.main__building_transport_route__arrival)} $day ${
                            month.take(3)
                        } ${it.hours}:$minutes"
                }
            }

            // Departure is written after arrival on this path, so a stored departure wins over a
            // stored arrival here.
            if (!isDepartureDefaultParameters) {
                MainBuildingTransportRouteCardFragment.dateInfoParams?.departureParameters?.let {
                    val minutes =
                        if (it.minutes < 10) {
                            "0${it.minutes}"
                        } else {
                            it.minutes
                        }

                    val day =
                        if (it.day < 10) {
                            it.day.toString().last()
                        } else {
                            it.day
                        }
                    binding.viewRoutesActionBarChangedTime.text =
                        "${getString(R.string.main__building_transport_route__departure)} $day ${
                            month.take(3)
                        } ${it.hours}:$minutes"
                }
            }

            // With both companion flags default, "start now" is shown whatever was written above.
            if (isDepartureDefaultParameters && isArriveDefaultParameters) {
                binding.viewRoutesActionBarChangedTime.text = getString(R.string.main__building_transport_route__start_now)
            }
        }
    }

    /**
     * Sets the default settings once: 15 transport types, strict on, eco off, attractions on, time
     * sorting and no date parameters; isChangedSettings treats this same state as unchanged.
     */
    private fun setDefaultParameters() {
        isDefaultSettings = true

        _viewModel.transportParams.value = persistentListOf(
            RouteParam.RouteParamType.Bus,
            RouteParam.RouteParamType.Tram,
            RouteParam.RouteParamType.Subway,
            RouteParam.RouteParamType.Train,
            RouteParam.RouteParamType.TrainMcd,
            RouteParam.RouteParamType.Aeroexpress,
            RouteParam.RouteParamType.Multicar,
            RouteParam.RouteParamType.Car,
            RouteParam.RouteParamType.Bicycle,
            RouteParam.RouteParamType.Scooter,
            RouteParam.RouteParamType.Multimodal,
            RouteParam.RouteParamType.Mcd,
            RouteParam.RouteParamType.Taxi,
            RouteParam.RouteParamType.RiverTransport,
            RouteParam.RouteParamType.Carsharing
        )
        _viewModel.strictParam.value = true
        _viewModel.ecoParam.value = false
        _viewModel.attractionParam.value = true
        _viewModel.currentSortingCriterion.value = "criterion_time"
        _viewModel.dateInfoParams.value = null
    }

    /**
     * Three separate edits are each applied asynchronously; the keys match the companion's
     * DEPARTURE_ARRIVAL_TEXT, DEPARTURE_TIMESTAMP and ARRIVAL_TIMESTAMP strings, and
     * loadPreferences reads them back.
     */
    private fun saveTimePreferences() {
        val departureTime = _viewModel.dateInfoParams.value?.departureTimeStamp
        val arrivalTime = _viewModel.dateInfoParams.value?.arriveTimestamp
        val departureArrivalText = binding.viewRoutesActionBarChangedTime.text.toString()

        sharedPreferences?.edit()?.putString("departure_arrival_text", departureArrivalText)?.apply()
        sharedPreferences?.edit()?.putString("departure_timestamp", departureTime)?.apply()
        sharedPreferences?.edit()?.putString("arrival_timestamp", arrivalTime)?.apply()
    }

    /**
     * Only points whose names are empty after removing spaces are resolved; addressNameOnWay later
     * brings each name back with its index.
     */
    private fun setOnWayNameFields() {
        _routePoints.forEachIndexed { ind, item ->
            if (item.name.replace(" ", "").isEmpty()) {
                _viewModel.getAddressOnWayCoordinate(item.coordinates, ind)
            }
        }
    }

    /**
     * Restores transport types, saved times, the time label and the strict and eco switches. A
     * transport string that fails to parse is logged and the current types stay; empty saved times
     * and texts are skipped.
     */
    private fun loadPreferences() {
        val savedArrivalDepartureText = sharedPreferences?.getString("departure_arrival_text", "")
        val savedDepartureTimestamp = sharedPreferences?.getString("departure_timestamp", "")
        val savedArrivalTimestamp = sharedPreferences?.getString("arrival_timestamp", "")

        try {
            _viewModel.transportParams.value =
                sharedPreferences?.getString(
                    "transport_param",
                    ""
                )?.let {
                    RouteParam.mapToRouteParamTypeList(
                        it
                    )
                }
                    ?: _viewModel.transportParams.value
        } catch (e: Exception) {
            Log.i("SharedException", e.toString())
        }

        if (!savedDepartureTimestamp.isNullOrEmpty()) {
            _viewModel.savedDepartAtTimeStamp = savedDepartureTimestamp
        }
        if (!savedArrivalTimestamp.isNullOrEmpty()) {
            _viewModel.savedArriveByTimeStamp = savedArrivalTimestamp
        }
        if (!savedArrivalDepartureText.isNullOrEmpty()) {
            _viewModel.departureArrivalText = savedArrivalDepartureText
            binding.viewRoutesActionBarChangedTime.text = _viewModel.departureArrivalText
        }

        // Missing preferences fall back to the current values, or to strict on and eco off when
        // those are null.
        _viewModel.strictParam.value =
            sharedPreferences?.getBoolean("strict_param", _viewModel.strictParam.value ?: true)

        _viewModel.ecoParam.value = sharedPreferences?.getBoolean("eco_param", _viewModel.ecoParam.value ?: false)
    }

    /**
     * Route building is allowed in every state except Idle, which is the state before the point
     * list exists.
     */
    private fun canBuildRoute(): Boolean {
        return _viewModel.state.value !is MainBuildingTransportRouteCardState.Idle
    }

    /**
     * Moves a search point in the list adapter; the move is always accepted.
     */
    private fun onPositionPointsChanged(from: Int, to: Int): Boolean {
        _searchListAdapter.onItemMoved(from, to)
        return true
    }

    /**
     * Starts a drag on the given holder through touchHelper, which must be initialised before this
     * is called.
     */
    override fun requestDrag(holder: RecyclerView.ViewHolder) {
        touchHelper.startDrag(holder)
    }

    /**
     * Compares the item's query with the localised user location string; a null item is never the
     * user location.
     */
    private fun isSearchItemElementPointsOnCurrentPosition(searchItem: SearchItem?): Boolean {
        return searchItem?.query == getString(ru.garratra.base.R.string.user_location)
    }

    /**
     * Settings count as unchanged only with 15 transport types, time sorting, strict not off,
     * attractions on, the "start now" label and no integration parameters or all of them marked
     * changed; anything else shows the settings badge.
     */
    private fun isChangedSettings(): Boolean {
        return !(
            _viewModel.transportParams.value?.size == 15 &&
                _viewModel.currentSortingCriterion.value == "criterion_time" &&
                _viewModel.strictParam.value != false &&
                binding.viewRoutesActionBarChangedTime.text == getString(R.string.main__building_transport_route__start_now) &&
                (
                    _viewModel.integrationChangedParams.value.isNullOrEmpty() ||
                        _viewModel.integrationChangedParams.value?.all { data ->
                            data.isChanged == true
                        } == true
                    ) &&
                _viewModel.attractionParam.value == true
            )
    }

    /**
     * The shimmer and the main content are never shown together.
     */
    private fun setShimmerVisible(isVisible: Boolean) {
        with(binding) {
            shimmerCardContainer.isVisible = isVisible
            mainContent.isVisible = !isVisible
        }
    }

    /**
     * The route list's top padding is 16 dp with the eco note shown and 76 dp without it; the
     * note's frame, icon and text turn green or grey depending on whether eco routes exist.
     */
    private fun setEcoState(ecoEnable: Boolean, hasEcoRoutes: Boolean) {
        with(binding) {
            if (ecoEnable) {
                mainBuildingTransportRouteCardRecyclerViewRouters.setPadding(
                    0,
                    Utils.dp2px(resources, 16f).toInt(),
                    0,
                    Utils.dp2px(resources, 16f).toInt()
                )
            } else {
                mainBuildingTransportRouteCardRecyclerViewRouters.setPadding(
                    0,
                    Utils.dp2px(resources, 76f).toInt(),
                    0,
                    Utils.dp2px(resources, 16f).toInt()
                )
            }
            ecoInfoContainer.isVisible = ecoEnable
            ecoInfoContainer.setBackgroundResource(if (hasEcoRoutes) R.drawable.green_stroke_corner_eco else R.drawable.gray_stroke_corner_eco)
            icEco.setImageResource(if (hasEcoRoutes) R.drawable.ic_eco_leaf else R.drawable.ic_gray_leaf_24x24)
            ecoText.text =
                if (hasEcoRoutes) getString(R.string.eco_info_notification) else getString(R.string.eco_info_not_found)
        }
    }

    /**
     * Runs only with at least two named points: sets up categories with no previous filters,
     * collapses the toolbar, attaches the chip row and shows the route widgets while hiding the
     * suggestions.
     */
    private fun initialFilters() {
        val filledPoints = _routePoints.count { it.name.isNotBlank() }
        if (filledPoints < 2) return
        _viewModel.dispatchAction(
            MainBuildingTransportRouteCardAction.SetupFilters(
                RouteStepsUtils.initFilterCategories(
                    availableTransport = _viewModel.transportParams.value.orEmptyList(),
                    currentFilters = null,
                    context = requireContext()
                )
            )
        )
        setToolbarCollapseMode(true)
        with(binding) {
            mainBuildingTransportRouteCardFilters.adapter = _filtersAdapter
            // The spacing decoration is added only on the first setup
            if (itemDecorationsSpace == 0 && mainBuildingTransportRouteCardFilters.itemDecorationCount == 0) {
                mainBuildingTransportRouteCardFilters.addItemDecoration(
                    SpacingItemDecoration.horizontalSpace(
                        Dimension.dp(4f)
                    )
                )
            }
            mainBuildingTransportRouteCardRecyclerViewSearch.gone()

            sequenceOf(
                mainBuildingTransportRouteCardAddPointContainer,
                mainBuildingTransportRouteCardRecyclerViewRouters,
                mainBuildingTransportRouteCardFilters,
                routeTabsLinearLayout
            ).forEach {
                it.visible()
            }
            // Counted on every call, so the spacing check above passes only on the first one.
            itemDecorationsSpace++
        }
    }

    /**
     * Fills the items from the request points only for a card opened directly, not from any map,
     * picker or on-the-way entry, and only when there are points.
     */
    private fun prefillSearchItemsFromRoutePointsIfNeeded() {
        if (fromLocation != "not_from_the_map") return
        if (isFromMainMap || isFromMapPicker || isFromOnWay) return
        if (_routePoints.isEmpty()) return

        val nextItems = _searchItems.value ?: mutableListOf()

        if (nextItems.isEmpty()) {
            nextItems.add(SearchItem(query = ""))
            nextItems.add(SearchItem(query = ""))
        } else if (nextItems.size == 1) {
            nextItems.add(SearchItem(query = ""))
        }

        // A single point becomes the end; the start keeps its query but loses its coordinates, so
        // the user still has to choose it.
        if (_routePoints.size == 1) {
            val onlyPoint = _routePoints.first()
            nextItems[0] = nextItems[0].copy(coordinates = null)
            nextItems[1] = SearchItem(
                query = onlyPoint.name,
                coordinates = onlyPoint.coordinates
            )
            _searchItems.value = nextItems
            return
        }

        // Several points overwrite items by index and extra ones are appended. Example: 3 points
        // and 2 items give 3 items in point order.
        _routePoints.forEachIndexed { index, point ->
            val item = SearchItem(
                query = point.name,
                coordinates = point.coordinates
            )
            if (index < nextItems.size) {
                nextItems[index] = item
            } else {
                nextItems.add(item)
            }
        }
        _searchItems.value = nextItems
    }

    /**
     * Clears the date parameters asynchronously with postValue before the dialog closes.
     */
    override fun onCancel(dialog: DialogInterface) {
        _viewModel.dateInfoParams.postValue(null)
        super.onCancel(dialog)
        dismissAction()
    }

    /**
     * Clears the route points and asks for a rent check before the dialog closes.
     */
    override fun dismiss() {
        _routePoints.clear()
        _activeRentProvider.checkAllRent()
        super.dismiss()
    }

    /**
     * Writes the address given at creation into the current calendar event once the events arrive,
     * and only when that event has an id.
     */
    private fun updateCalendarData() {
        calendarUpdateAddress?.let {
            CalendarUtils(requireActivity(), _calendarRepository, _router).getCalendarEvents {
                if (it?.id != null) {
                    _viewModel.setCalendarAddress(
                        it.id!!,
                        calendarUpdateAddress!!.name,
                        calendarUpdateAddress!!.coordinates
                    )
                }
            }
        }
    }

    /**
     * Companion fields are static, so the time settings and the add-point flag below are shared by
     * every instance of this card and outlive each one.
     */
    companion object {

        /**
         * The same strings as ROUTE_POINT_TO_MAP and ROUTE_POINT_FROM_MAP, which loadRouters
         * compares against fromLocation.
         */
        const val IS_FROM_MAP_HERE = "is_from_map_here"

        const val NOT_FROM_THE_MAP = "not_from_the_map"

        const val IS_FROM_MAP_FROM_HERE = "is_from_map_from_here"

        private const val ARRIVAL_TIMESTAMP = "arrival_timestamp"

        private const val DEPARTURE_TIMESTAMP = "departure_timestamp"

        private const val DEPARTURE_ARRIVAL_TEXT = "departure_arrival_text"

        private const val ARG_KEY_REQUEST_KEY = "ARG_KEY_REQUEST_KEY"

        private const val ARG_KEY_REQUEST_DATA = "ARG_KEY_REQUEST_DATA"

        private var previousRouteId: String? = null

        private const val ARG_IS_FROM_MAIN_MAP = "ARG_IS_FROM_MAIN_MAP"

        private const val ARG_IS_FROM_MAP_PICKER = "ARG_IS_FROM_MAP_PICKER"

        private const val ARG_IS_FROM_ONWAY = "ARG_IS_FROM_ONWAY"

        private const val ARG_ONWAY_STOP_NAME = "ARG_ONWAY_STOP_NAME"

        private const val ARG_FROM_LOCATION = "ARG_FROM_LOCATION"

        /**
         * Stored time settings read by setChangedTimeInfo and initAdapter when the view model's
         * own values are not enough; clearTimeInfo resets them.
         */
        var dateInfoParams: DateParameters? = null

        /**
         * Puts the request key, the request and the origin flags into the arguments, so
         * onViewCreated can read all of them back; empty stop names and locations are not stored.
         */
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
                    bundler.intoBundle(object : TypeToken<MainBuildTransportRouteRequest>() {}.type, request, this)
                    putBoolean(ARG_IS_FROM_MAIN_MAP, isFromMainMap)
                    putBoolean(ARG_IS_FROM_MAP_PICKER, isFromMapPicker)
                    putBoolean(ARG_IS_FROM_ONWAY, isFromOnWay)
                    if (!onWayStopName.isNullOrEmpty()) {
                        putString(ARG_ONWAY_STOP_NAME, onWayStopName)
                    }
                    if (!fromLocation.isNullOrEmpty()) {
                        putString(ARG_FROM_LOCATION, fromLocation)
                    }
                }
            }

        /**
         * Empties the shared storage of points, routes and time parameters used across card
         * instances.
         */
        fun clearState() {
            MainBuildingTransportRouteCardStorageState.clear()
        }

        /**
         * Compared with fromLocation: FROM_MAP puts the map point at the start, TO_MAP at the end.
         */
        const val ROUTE_POINT_FROM_MAP = "is_from_map_from_here"

        const val ROUTE_POINT_TO_MAP = "is_from_map_here"

        /**
         * Stores only the request in the arguments and assigns the origin flags and calendar
         * address directly to the new instance's fields; onViewCreated keeps those field values
         * because they are its defaults.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            routePoints: List<Address>,
            fromLocation: String,
            isFromMapPicker: Boolean = false,
            isFromOnWay: Boolean,
            isFromMainMap: Boolean,
            filters: PersistentList<FilterCategory>?,
            bundler: Bundler,
            previousRouteId: String? = null,
            restoreRouteSearchPointPosition: Int? = null,
            calendarUpdateAddress: Address? = null
        ) =
            MainBuildingTransportRouteCardFragment().apply {
                this.fromLocation = fromLocation
                this.isFromOnWay = isFromOnWay
                this.isFromMapPicker = isFromMapPicker
                this.isFromMainMap = isFromMainMap
                this.calendarUpdateAddress = calendarUpdateAddress
                arguments = bundler.intoBundle(
                    object : TypeToken<MainBuildTransportRouteRequest>() {}.type, MainBuildTransportRouteRequest(
                        requestCode = requestKey,
                        routePoints = routePoints,
                        filters = filters,
                        previousRouteId = previousRouteId,
                        restoreRouteSearchPointPosition = restoreRouteSearchPointPosition
                    ),
                    Bundle()
                )
            }

        /**
         * Each fragment result under the key is turned back into a BuildTransportRouteResult
         * through the bundler.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<BuildTransportRouteResult> =
            receiver.onFragmentResult(requestKey).map(bundler::fromBundle)

        /**
         * Read by setChangedTimeInfo: false means stored time parameters exist for that direction
         * and should be shown.
         */
        var isDepartureDefaultParameters: Boolean = false

        var isArriveDefaultParameters : Boolean = false

        var departureTimeStamp: String = ""

        var arrayTimeStamp: String = ""

        /**
         * Set by the _searchItems observer when fewer items than the maximum exist; it controls
         * whether the add-point row is shown.
         */
        var isExistWayAddPoint= false

        /**
         * Removes stored time data and marks both directions as default, so the time label falls
         * back to "start now".
         */
        fun clearTimeInfo() {
            dateInfoParams = null
            isDepartureDefaultParameters = true
            isArriveDefaultParameters = true
            departureTimeStamp = ""
            arrayTimeStamp = ""
        }
    }
}
