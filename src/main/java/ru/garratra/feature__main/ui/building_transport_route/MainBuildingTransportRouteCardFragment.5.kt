package ru.garratra.feature__main.ui.building_transport_route

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardSearchListAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.building_transport_route.select_point.SearchAddressRoutePointResult
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__main.ui.route.MainRouteSettingsFragment
import ru.garratra.search.dragndrop.DragAdapterCallback

class MainBuildingTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(), DragAdapterCallback {
    private var _searchListAdapter: MainBuildingTransportRouteCardSearchListAdapter? = null
    private var calendarEventId: String? = null
    private var checkOnResumeAction: Boolean = false
    private var currentSearchPosition: Int? = null
    private var isDefaultSettings: Boolean = false
    private var isFromMainMap: Boolean = false
    private var isFromMapPicker: Boolean = false
    private var isSaveSettings: Boolean? = null
    private var sharedPreferences: SharedPreferences? = null
    internal val _searchItems = MutableLiveData<MutableList<SearchItem>>()
    private val searchItems: LiveData<MutableList<SearchItem>> = _searchItems
    private val _requestCodeSearchAddress: String
    private val _requestCodeFavoritePlacesMapAddress: String
    private val _requestCodeSelectAddressFromMap: String
    private var _routePoints = mutableListOf<Address>()

    // Restores the route settings and subscribes the search, filter and favourites streams of the card.
    override fun onResume() {
        super.onResume()
        
        // Read on every resume. A missing SharedPreferences gives null, which is treated like
        // false, so defaults are applied.
        isSaveSettings = sharedPreferences?.getBoolean("is_save_settings", false)
        
        // Runs once per return from auth or a picker, then clears the flag so later resumes skip
        // it.
        if (checkOnResumeAction){
            if (isFromMainMap){
                get_viewModel().setupWayPoints()
            }else if (isFromMapPicker){
                // From the map picker the way points are rebuilt only while fewer than two points
                // have a non-blank name.
                if (_routePoints.count { it.name.isNotBlank() } < 2){
                    get_viewModel().setupWayPoints()
                }
            }
            
            checkOnResumeAction = false
        }
        
        // With isDefaultSettings set, neither saved nor default parameters are applied here.
        if (!isDefaultSettings){
            if (isSaveSettings == true){
                loadPreferences()
            }else {
                setDefaultParameters()
            }
        }
        
        setListeners()
        
        // Routes are reloaded on every resume while isFromMapPicker stays set.
        if (isFromMapPicker){
            loadRouters(true)
        }
        
        // A not-found state hides the shimmer and the search list and shows the error layout. Any
        // other state does the reverse.
        get_viewModel().isStateNotFound().observe(this) {
            val isShimmerVisible = !it
            setShimmerVisible(isShimmerVisible)
            if (it) showErrorLayout()
            else binding.routeErrorLayout.gone()
            binding.routeErrorLayout.isVisible = it
            binding.mainBuildingTransportRouteCardRecyclerViewSearch.isVisible = !it
        }
        
        _searchListAdapter?.run {
            scopedByPause(onUpdateData.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy { updateSearchItems() })
            
            scopedByPause(
                onClickItem
                    .throttleUserInput()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        // Remembered so the result of the dialog is written into this row.
                        currentSearchPosition = it
                        showSearchAddressRoutePointDialog(it, null)
                    }
            )
        }
        
        //SearchAddressRoutePoint
        scopedByPause(
            MainSearchAddressRoutePointDialogFragment.onResult(this, _requestCodeSearchAddress, get_bundler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { result ->
                    when (result) {
                        is SearchAddressRoutePointResult.CurrentUserLocationAddress -> {
                            // Captured before the coroutine starts. -1 means no row was chosen, so
                            // the location is appended instead of inserted.
                            val position = currentSearchPosition ?: -1
                            // Location failures are only logged here, so a failed lookup does not
                            // crash the card.
                            viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                                Log.e("getLastKnownLocation", throwable.message, throwable)
                            }) {
                                lastKnownLocationBlock(department = Department.REMOTE, endErrorBlock = {
                                    showToastError(it)
                                },
                                                       onNext = {
                                                           if (position != -1) {
                                                               // A chosen row gets the location and the route is
                                                               // rotated. Appending leaves the order unchanged.
                                                               insertSearchItem("Текущее местоположение", it)
                                                               rotateRoute()
                                                           }else{
                                                               _searchItems.value?.add(SearchItem("Текущее местоположение",null,it))
                                                               updateSearchItems()
                                                           }
                                                       })
                            }
                        }
                        is SearchAddressRoutePointResult.GoToMap -> {
                            // Only adding to favourites needs a signed-in, non-guest user. Without
                            // one the auth screen opens and the result is dropped.
                            if (!(result.addFavoritesTo.isNullOrEmpty())) {
                                if (get_userDao().getUser() == null || get_userDao().getUser()?.isGuest == true) {
                                    get_router().showAuth(requireActivity())
                                    return@subscribeBy
                                }
                            }
                            
                            val position = currentSearchPosition ?: -1
                            MainFavoritesPlaceMapAddressFragment.create(
                                FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                    requestCode = _requestCodeSelectAddressFromMap, addresses = _searchItems.value?.map { Address(it.coordinates ?: Coordinates(0.0, 0.0), it.query) }?.toMutableList()
                                        ?: mutableListOf(), position = position, addFavoritesTo = result.addFavoritesTo, forFavorites = false, forRoute = false
                                ), get_bundler()
                            ).show(
                                requireFragmentManager(), "MainFavoritesPlaceMapAddressFragment"
                            )
                            // The card closes once the map screen is shown. The picked address
                            // comes back through _requestCodeSelectAddressFromMap.
                            dismissCard()
                        }
                        is SearchAddressRoutePointResult.SelectAddress -> {
                            get_analyticManager().reportEvent("route_by_ab_search")
                            // A calendar search also stores the address on the event, but only
                            // when calendarEventId is set. The row is inserted either way.
                            if (result.searchAddress.destinationSearch == MainSearchAddressRoutePointDialogFragment.Companion.SearchDestination.CALENDAR) {
                                calendarEventId?.let {
                                    get_viewModel().setCalendarAddress(
                                        calendarEventId = it, address = result.searchAddress.name, coordinate = result.searchAddress.coordinates
                                    )
                                }
                            }
                            insertSearchItem(result.searchAddress.name, result.searchAddress.coordinates)
                        }
                        is SearchAddressRoutePointResult.AddFavoritePlace -> {
                            dismissCard()
                            // The event is forwarded to the requestCode in this card's arguments.
                            // Nothing is sent when there are no arguments or no request code.
                            arguments?.let {
                                val request = get_bundler().fromBundle<MainBuildTransportRouteRequest>(object : TypeToken<MainBuildTransportRouteRequest>() {}.type, it)
                                request?.let { req ->
                                    req.requestCode?.let {
                                        setFragmentResult(
                                            it, get_bundler().intoBundle<BuildTransportRouteResult>(object : TypeToken<BuildTransportRouteResult>() {}.type, BuildTransportRouteResult.AddFavoritePlace(result.type), Bundle())
                                        )
                                    }
                                }
                            }
                        }
                        SearchAddressRoutePointResult.GoToMapForCalendar -> {
                            val position = currentSearchPosition ?: -1
                            MainFavoritesPlaceMapAddressFragment.create(
                                FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                    requestCode = _requestCodeSelectAddressFromMap, addresses = _searchItems.value?.map { Address(it.coordinates ?: Coordinates(0.0, 0.0), it.query) }?.toMutableList()
                                        ?: mutableListOf(), position = position, forCalendar = true, forRoute = true
                                ), get_bundler()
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
            get_filtersAdapter().onActionButtonClicked
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    when (it) {
                        MainBuildingTransportRouteCardFiltersAdapter.ActionType.Settings -> {
                            MainRouteSettingsFragment.create(get_viewModel(), isDefaultSettings).show(requireFragmentManager(), null)
                        }
                        
                        MainBuildingTransportRouteCardFiltersAdapter.ActionType.ClearFilters -> {
                            updateFilters()
                            loadRouters(false)
                        }
                    }
                }
        )
        
        scopedByPause(get_filtersAdapter().onCategoryClicked.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy { category ->
            (get_viewModel().state.value as? MainBuildingTransportRouteCardState.MainState)?.run {
                // Disabling moves the filter behind all enabled ones, and the disabled filters are
                // sorted by order. Enabling moves it to the front. For example, [A on, B on, C off
                // (order 1)] with B clicked (order 2) becomes [A on, C off, B off].
                val newFilters = filters?.toMutableList()?.apply {
                    val index = indexOfFirst { it.name == category }
                    if (get(index).enabled) {
                        this[index] = this[index].copy(enabled = false)
                        
                        val disabledFilters = filterNot { it.enabled }.toMutableList().apply { sortBy { it.order } }
                        
                        val enabledFilters = filter { it.enabled }.toMutableList()
                        clear()
                        addAll(elements = (enabledFilters + disabledFilters))
                    } else {
                        this.add(0, this.removeAt(index).copy(enabled = true))
                    }
                } ?: emptyList()
                
                get_viewModel().dispatchAction(MainBuildingTransportRouteCardAction.SetupFilters(newFilters.toPersistentList()))
            }
        })
        //SearchAddressRoutePoint
        scopedByPause(
            get_searchAdapter().onHistoryItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { history ->
                    val position = _searchItems.value?.indexOfFirst { it.isCoordinatesUndefined() } ?: 0
                    currentSearchPosition = position
                    // A history entry with both coordinates is inserted directly. Otherwise the
                    // dialog opens prefilled with it, so the user can resolve the address.
                    if (history.lat != null && history.lon != null) {
                        insertSearchItem(history.query, Coordinates(history.lat!!, history.lon!!))
                    } else {
                        showSearchAddressRoutePointDialog(position, history)
                    }
                }
        )
        
        scopedByPause(
            get_searchAdapter().onFavoritesItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { item ->
                    if (item.coordinates?.isEmpty() == false) {
                        // Here a free row means null coordinates, unlike the history handler,
                        // which uses isCoordinatesUndefined.
                        val position = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                        currentSearchPosition = position
                        // The point is added to _routePoints, which onResume counts to decide
                        // whether to rebuild the way points.
                        _routePoints.add(Address(item.coordinates, item.name.orEmpty()))
                        // With no free row the favourite is appended. Otherwise it replaces the
                        // free row.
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
            get_searchAdapter().onFavoritesItemAddClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // A guest or missing user is sent to auth first, and no map screen opens.
                    if (get_userDao().getUser() == null || get_userDao().getUser()?.isGuest == true) {
                        // Marks that onResume must re-set the way points once, because the user
                        // leaves for the auth screen and comes back here.
                        checkOnResumeAction = true
                        get_router().showAuth(requireActivity())
                    } else {
                        val position = _searchItems.value?.indexOfFirst { it.coordinates == null } ?: 0
                        
                        MainFavoritesPlaceMapAddressFragment.create(
                            FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                                requestCode = _requestCodeSelectAddressFromMap, addresses = _searchItems.value?.map { Address(it.coordinates ?: Coordinates.empty, it.query) }?.toMutableList()
                                    ?: mutableListOf(), position = position, addFavoritesTo = it.name ?: "", forRoute = true
                            ), get_bundler()
                        ).show(
                            parentFragmentManager, _requestCodeFavoritePlacesMapAddress
                        )
                        
                        dismissCard()
                    }
                }
        )
    }
}
