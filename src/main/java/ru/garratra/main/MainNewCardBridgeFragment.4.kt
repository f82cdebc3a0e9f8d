package ru.garratra.main

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.rx.onBackpressureBufferLast
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.data.search.SearchResult
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.feature__main.data.model.facility.FacilitiesListResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressResult
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult
import ru.garratra.feature__main.data.model.route.RouteCardResult
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.data.model.route.getPolylineColorRes
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardResult
import ru.garratra.feature__main.data.model.social_taxi.ListTaxiRequest
import ru.garratra.feature__main.data.model.social_taxi.SocialTaxiRequest
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.data.model.velobox.VeloboxCardResult
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.add_point.AddPointRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.car_route.MainCarRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardFragment
import ru.garratra.feature__main.ui.compilations.MainCompilationFacilitiesListCardFragment
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardFragment
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardFragment
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment
import ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment
import ru.garratra.feature__main.ui.facility.MainFacilitiesListFragment
import ru.garratra.feature__main.ui.facility.MainFacilityCardFragment
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment
import ru.garratra.feature__main.ui.favorites.place_editor.MainFavoritesPlaceEditorFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardFragment
import ru.garratra.feature__main.ui.route.MainRouteCardFragment
import ru.garratra.feature__main.ui.search.MainSearchFragment
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardFragment
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment
import ru.garratra.feature__main.utils.OneShotFlags
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.search.data.SearchItem
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import timber.log.Timber

/**
 * Part of the MainNewCardBridgeFragment class. This part holds the companion factory
 * and the onResume flow that subscribes to results from the child cards and maps
 * their outcomes onto the main view model, map helpers and backstack.
 *
 * Members used here but declared in other parts of the class:
 *
 * private fun get_cardsEvents(): PublishProcessor<MainCardsToMapEvents>
 * private fun get_mapActionsRouter(): MapActionsRouter
 * private fun get_analyticManager(): AnalyticManager
 * private fun get_bundler(): Bundler
 * private fun get_backstack(): MainNewCardBridgeBackstack
 * private fun get_electricSessionInteractor(): ElectricStationSessionInteractor
 * private fun hideNewCards(clearBackstack: Boolean)
 * fun onFavoritesResult(result: FavoritesResult)
 * private fun toMapSearchResult(searchResultMock: SearchResultMock): SearchResult
 * private fun checkNeedRestoreStopCard()
 * private fun checkNeedRestoreBackstack()
 * private fun setStopFlowListeners()
 */
class MainNewCardBridgeFragment(private val _mainViewModel: MainViewModel) : BaseFragment() {

    companion object {
        fun addNewCardBridgeFragment(
            supportFragmentManager: FragmentManager,
            containerId: Int,
            mainViewModel: MainViewModel,
        ) {
            // The view model is passed into the fragment's constructor rather than through
            // arguments.
            val fragment = MainNewCardBridgeFragment(
                _mainViewModel = mainViewModel,
            )
            // The fragment is added under the tag "MainNewCardBridgeFragment". commit() applies
            // the transaction asynchronously, not right away.
            supportFragmentManager
                .beginTransaction()
                .add(containerId, fragment, "MainNewCardBridgeFragment")
                .commit()
        }
    }

    /**
     * When non-null, picked search results go into the route bar list at this index, and -1
     * appends. While it is null, results open cards instead.
     */
    private var lastTarget: Int? = null

    // Favorites
    private val _requestCodeFavorites = "Request.Main.Card.Favorites"

    // Search
    private val _requestCodeSearch = "Request.Main.Card.Search"

    /**
     * This key is used both to subscribe here and to identify velobox card results.
     */
    private val _requestCodeVelobox = "Request.Main.Card.Velobox"

    // Address picker
    private val _requestCodeSelectAddressFromMap = "Request.Main.Select.Address.From.Map"

    // Social Taxi
    private val _requestOrderSocialTaxiFragment = "Request.OrderTaxiFragment"
    private val _requestListSocialTaxiFragment = "Request.ListTaxiFragment"

    // Route
    private val _requestCodeRoute = "Request.Main.Card.Route"

    // Public transport
    private val _requestCodePublicTransport = "Request.Main.Card.PublicTransport"

    // Facilities list
    private val _requestCodeFacilitiesList = "Request.Main.FacilitiesListCard"

    // Compilation facilities list
    private val _requestCodeCompilationFacilitiesList = "Request.Main.Compilation.FacilitiesListCard"

    // Facility
    private val _requestCodeFacility = "Request.Main.FacilityCard"

    // Favorites places editor
    private val _requestCodeFavoritePlacesEditor = "Request.Main.FavoritePlacesEditorCard"

    // Favorites place map address
    private val _requestCodeFavoriteMapAddress = "Request.Main.FavoritePlacesMapAddressCard"

    // Build transport route
    private val _requestCodeBuildTransportRoute = "Request.Main.BuildTransportRouteCard"

    // Single route
    private val _requestCodeSingleRoute = "Request.Main.SingleRouteCard"

    // Car route
    private val _requestCodeCarRoute = "Request.Main.CarRouteCard"

    // Multimodal taxi route
    private val _requestCodeTaxiRoute = "Request.Main.TaxiRouteCard"

    // On way
    private val _requestCodeOnWay = "Request.Main.OnWayCard"

    /**
     * This key routes add-point card results; they either rebuild the route or restore the on-way
     * card.
     */
    private val _requestCodeAddPoint = "Request.Main.AddPointRouteCard"

    // Dashboard
    private val _requestCodeDashboard = "Request.Main.DashboardCard"

    // Search result
    private val _requestCodeSearchResult = "Request.Main.SearchResultCard"

    // Electric stations
    private val _requestCodeElectricStationMain = "Request.Main.ElectricStationMainCard"
    private val _requestCodeElectricStationExt = "Request.Main.ElectricStationMainCard"
    private val _requestCodeElectricStationBooking = "Request.Main.ElectricStationBookingCard"
    /**
     * Active session results on this key only open route building.
     */
    private val _requestCodeElectricStationActiveSession = "Request.Main.ElectricStationActiveSessionCard"

    /**
     * Subscriptions chained with scopedByPause are rebuilt on every resume and released on pause.
     * Their handlers only run while this fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        // When the one-shot flag is set, skip the EZS subscription once and hide the new cards.
        if (OneShotFlags.skipEzsSubscribeOnNextMainResume) {
            // The flag is cleared before returning, so only this one resume is skipped and the
            // next one subscribes normally. The early return also skips the stop-card and
            // backstack restores.
            OneShotFlags.skipEzsSubscribeOnNextMainResume = false
            hideNewCards(clearBackstack = true)
            return
        }

        // The stop card and the backstack are restored before any result subscription is set up.
        checkNeedRestoreStopCard()
        checkNeedRestoreBackstack()
        // The rent button is hidden on every resume that gets past the flag check.
        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
        setStopFlowListeners()

        MainFacilityCardFragment.onResult(this, _requestCodeFacility, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is StopCardResult.ShowBuildRouteCard -> {
                        _mainViewModel.showCard(
                            CardType.BuildTransportRouteCard(
                                points = mutableListOf(result.address),
                                searchQuery = "is_from_map_here",
                            ),
                        )
                    }

                    is StopCardResult.RestoreSearchIfNecessary -> {
                        // Search is restored only if the current card is still the Facility opened
                        // from this same query, so it never replaces a different card.
                        val state = _mainViewModel.cardsState.value
                        if (state is MainCardsState.ShowCard) {
                            val cardType = state.cardType
                            if (cardType is CardType.Facility && cardType.searchQuery == result.searchQuery) {
                                _mainViewModel
                                    .showCard(
                                        CardType.SearchCard(),
                                        searchQuery = result.searchQuery
                                    )
                            }
                        }
                    }

                    else -> Unit
                }
            }.scopedByPause()

        OrderSocialTaxiFragment.onResult(this, _requestOrderSocialTaxiFragment, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _mainViewModel
                    .showCard(
                        CardType
                            .OrderTaxiFragment(
                                request = SocialTaxiRequest.Create(_requestOrderSocialTaxiFragment),
                            )
                    )
            }.scopedByPause()

        ListSocialTaxiFragment.onResult(this, _requestListSocialTaxiFragment, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // isFromServices is carried over from the current card when that card is a
                // ListTaxiFragment; in any other state it is false.
                val currentState = _mainViewModel.cardsState.value as? MainCardsState.ShowCard
                val isFromServices = (currentState?.cardType as? CardType.ListTaxiFragment)?.isFromServices ?: false
                _mainViewModel
                    .showCard(
                        CardType
                            .ListTaxiFragment(
                                request = ListTaxiRequest.Create(_requestListSocialTaxiFragment),
                                isFromServices = isFromServices,
                            )
                    )
            }.scopedByPause()

        MainFavoritesPlaceMapAddressFragment.onResult(this, _requestCodeFavoriteMapAddress, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FavoritesPlaceMapAddressResult.Submit -> {
                        // Map address and place editor results feed each other. A submitted map
                        // address opens the editor, and the editor's result opens address
                        // selection again.
                        _mainViewModel
                            .showCard(
                                CardType.FavoritesPlaceEditor(
                                    FavoritesPlaceEditorRequest
                                        .Create(
                                            resultKey = _requestCodeFavoritePlacesEditor,
                                            placeType = result.name,
                                            address = result.address,
                                        ),
                                ),
                            )
                    }
                    is FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment -> Unit
                }
            }.scopedByPause()

        // The editor's result always reopens map address selection, carrying its place type and
        // address.
        MainFavoritesPlaceEditorFragment.onResult(this, _requestCodeFavoritePlacesEditor, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                _mainViewModel
                    .showCard(
                        CardType.FavoritesPlaceMapAddress(
                            FavoritesPlaceMapAddressRequest
                                .SelectAddress(
                                    resultKey = _requestCodeFavoriteMapAddress,
                                    placeType = result.name,
                                    address = result.address,
                                ),
                        ),
                    )
            }.scopedByPause()

        // A schedule opened from a route card is always marked as a train schedule, and the rent
        // button is hidden first.
        MainRouteCardFragment.onResult(this, _requestCodeRoute, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is RouteCardResult.ShowStopCard -> {
                        _mainViewModel.showCard(
                            CardType
                                .StopCard(
                                    stopId = result.stopId,
                                    coordinates = result.coordinates,
                                ),
                        )
                    }
                    is RouteCardResult.ShowScheduleCard -> {
                        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)

                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopSchedule(
                                        stopId = result.stopId,
                                        fromId = result.fromId,
                                        toId = result.toId,
                                        departureDateTime = result.departureDateTime,
                                        trainTypes = result.trainTypes,
                                        isTrain = true,
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        MainPublicTransportCardFragment.onResult(this, _requestCodePublicTransport, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is PublicTransportCardResult.ShowStopCard -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopCard(
                                        stopId = result.stopId,
                                        coordinates = result.coordinates,
                                    ),
                            )
                    }
                    is PublicTransportCardResult.ShowRouteCard -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .RouteStop(
                                        transportType = result.directionId,
                                        routePathId = result.routePathId,
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        MainFacilitiesListFragment.onResult(this, _requestCodeFacilitiesList, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FacilitiesListResult.ShowFacility -> {
                        // The facility card is opened first, then the camera moves with a marker
                        // and the facility's marker is selected 500 ms later.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .Facility(
                                        facilityId = result.facilityId,
                                    ),
                            )

                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(
                                    result.coordinates.latitude,
                                    result.coordinates.longitude,
                                ),
                                true,
                            )
                        MapHelpersKit.selectedLayerHelper.deselectMarker()
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.selectedLayerHelper
                                .selectMarker(
                                    Point.fromLngLat(
                                        result.coordinates.longitude,
                                        result.coordinates.latitude,
                                    ),
                                )
                        }, 500)
                    }

                    is FacilitiesListResult.GoToMapObject -> {
                        // Unlike ShowFacility, no card is opened; only the camera moves and the
                        // marker is selected.
                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(
                                    result.coordinates.latitude,
                                    result.coordinates.longitude,
                                ),
                                true,
                            )
                        MapHelpersKit.selectedLayerHelper.deselectMarker()
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.selectedLayerHelper
                                .selectMarker(
                                    Point.fromLngLat(
                                        result.coordinates.longitude,
                                        result.coordinates.latitude,
                                    ),
                                )
                        }, 500)
                    }

                    is FacilitiesListResult.RestoreSearch -> {
                        // Search reopens with the query the list was built from.
                        _mainViewModel
                            .showCard(
                                CardType.SearchCard(),
                                searchQuery = result.searchQuery,
                            )
                    }
                }
            }.scopedByPause()

        // ================== Route Search =====================================================
        MainFavoritesPlaceMapAddressFragment.onResult(this, _requestCodeSelectAddressFromMap, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FavoritesPlaceMapAddressResult.Submit -> {
                        // Submit on this key requires routePoints to be non-null; a null list
                        // throws here. The copy is edited, and result.routePoints itself stays as
                        // it was.
                        val points = result.routePoints!!.toMutableList()

                        // Where the picked address goes: -1 appends it, an index inside the list
                        // replaces that point, and an index past the end appends it. Null or any
                        // other negative value leaves points unchanged and only logs. With [A, B],
                        // position 1 gives [A, new], while 5 or -1 gives [A, B, new].
                        when (val modifyingPointPosition = result.modifyingPointPosition) {
                            -1 -> {
                                points.add(result.address)
                            }
                            in 0..Int.MAX_VALUE -> {
                                // The range branch already excludes null, so the `!!` cannot throw
                                // here. getOrNull turns an out-of-range index into the append case
                                // instead of an exception.
                                if (points.getOrNull(modifyingPointPosition!!) != null) {
                                    points[modifyingPointPosition] = result.address
                                } else {
                                    points.add(result.address)
                                }
                            }
                            else -> {
                                Timber.e("Unreachable point position condition")
                            }
                        }

                        if (result.fromOrderSocialTaxi == true) {
                            // The taxi map is built from the original routePoints, not from the
                            // edited list above. Keys are the list indices, and the picked address
                            // is stored under modifyingPointPosition. With [A, B] and position 1
                            // this gives {0: A, 1: new}.
                            val map = mutableMapOf<Int, Address>()
                            result.routePoints?.forEachIndexed { index, element ->
                                map[index] = element
                            }
                            result.modifyingPointPosition?.let { map[it] = result.address }

                            _mainViewModel
                                .showCard(
                                    CardType.OrderTaxiFragment(requestPoints = map),
                                )
                        } else {
                            analyticManager.reportEvent("route_by_ab")
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            points = points,
                                            isOpenedFromSingleRoute = true,
                                            newPoint = if (result.fromCalendarEvent) {
                                                result.address
                                            } else {
                                                null
                                            },
                                        ),
                                )
                        }
                    }

                    is FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment -> {
                        // Outside the taxi flow, the route card reopens with the same points and
                        // the position that was being edited. A null point list becomes empty.
                        if (result.fromOrderSocialTaxi != true) {
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            points = (result.routePoints ?: emptyList()).toMutableList(),
                                            isOpenedFromSingleRoute = true,
                                            modifyingPointPosition = result.modifyingPointPosition,
                                        ),
                                )
                        } else {
                            // In the taxi flow with no route points, nothing is shown. Otherwise
                            // the points are keyed by their index.
                            val routePoints = result.routePoints
                            if (routePoints != null) {
                                val map = mutableMapOf<Int, Address>()
                                routePoints.forEachIndexed { index, element ->
                                    map[index] = element
                                }
                                _mainViewModel
                                    .showCard(
                                        CardType.OrderTaxiFragment(requestPoints = map),
                                    )
                            }
                        }
                    }
                }
            }.scopedByPause()

        MainFavoritesFragment.onResult(this, _requestCodeFavorites, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { onFavoritesResult(it) }
            .scopedByPause()

        // Search results pick between the route bar list, ext stations, typed cards and the
        // generic map search handler.
        MainSearchFragment.onResult(this, _requestCodeSearch, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SearchFinishResult.SelectSearchResult -> {
                        val searchResult = response.searchResult
                        val type = searchResult.type
                        var id = searchResult.id.unwrap()
                        val isEzsOnMap = (type == "charge")

                        // While lastTarget is set, a picked result fills the route bar's search
                        // list at that slot and no card is opened. The return below skips all the
                        // card and camera handling.
                        lastTarget?.let { target ->
                            val list = MapHelpersKit.toolbarHelper.searchList.value as MutableList<SearchItem>?
                            if (list != null) {
                                // -1 means append. A placeholder is added first and then replaced
                                // at lastIndex, so the net effect is one new item at the end.
                                if (target == -1) {
                                    list.add(SearchItem(""))

                                    list[list.lastIndex] = SearchItem(
                                        searchResult.name,
                                        "",
                                        toMapSearchResult(response.searchResult),
                                    )

                                    MapHelpersKit.routeHelper.routeFragment?.setTopMarginRoute()
                                } else {
                                    val searchItem = SearchItem(
                                        searchResult.name,
                                        "",
                                        toMapSearchResult(response.searchResult),
                                    )
                                    // A non-negative target must be a valid index; set() throws
                                    // for a slot outside the list.
                                    list.set(target, searchItem)
                                }
                            }

                            val list2 = MapHelpersKit.toolbarHelper.routeBar
                                .findViewById<RecyclerView>(R.id.view_routes_action_bar__search_list)
                            list2?.adapter?.notifyDataSetChanged()

                            // The same list instance is posted again so LiveData observers are
                            // notified. The in-place edits above do not trigger them.
                            MapHelpersKit.toolbarHelper._searchList.postValue(MapHelpersKit.toolbarHelper.searchList.value)
                            return@subscribeBy
                        }

                        Timber.d(
                            "Search: result type=%s, rawId=%s",
                            type,
                            id
                        )

                        // These lookups only log whether the id is in the ext-station cache. The
                        // branch decision is made separately below.
                        val ezsHelper = MapHelpersKit.electricStationsHelper
                        if (ezsHelper == null) {
                            Timber.w("Search: electricStationsHelper == null")
                        } else {
                            val extMarkerId = ezsHelper.toExtMarkerId(id)
                            if (extMarkerId != null) {
                                Timber.d(
                                    "Search: ext station FOUND in cache, markerId=%s",
                                    extMarkerId
                                )
                            } else {
                                Timber.d(
                                    "Search: ext station NOT FOUND in cache for id=%s",
                                    id
                                )
                            }
                        }

                        val isExtStation = (type == "charge_ocpi")
                        // An id counts as an ext station either by its type or because the
                        // helper's cache knows it. Either way it takes the ext route, even when
                        // the type is "charge".
                        val handledAsExtViaCache = ezsHelper != null &&
                                ezsHelper.hasExtStation(id)

                        if (isExtStation || handledAsExtViaCache) {
                            MapHelpersKit.mapUiHelper
                                .moveCameraToPosition(
                                    requireContext(),
                                    LatLng(
                                        searchResult.coordinates.latitude,
                                        searchResult.coordinates.longitude,
                                    ),
                                    false,
                                )

                            // The ext marker id from the cache is preferred. The raw search id is
                            // used when the helper is null or has no mapping.
                            val unwrappedId = ezsHelper?.toExtMarkerId(id) ?: id
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "e-station-ext",
                                name = unwrappedId,
                            )
                            // Ext stations return before the type switch and before the shared
                            // camera move below. They only get the non-marker camera move above.
                            return@subscribeBy
                        }

                        when (type) {
                            "charge" -> {
                                val session = get_electricSessionInteractor().currentElectricStationSessionValue
                                // The station's own card is chosen only when a session is enabled
                                // for this exact id. A charging session opens the active card, and
                                // a reservation opens booking with no station object. Any other
                                // station opens the info card.
                                if (session?.isEnabled == true && session.stationId == id) {
                                    when (session.type) {
                                        ElectricStationSessionType.CHARGE -> {
                                            _mainViewModel.showCard(
                                                CardType.ElectricStationActive(stationId = ElectricStationId.restore(id)),
                                            )
                                        }
                                        ElectricStationSessionType.RESERVE -> {
                                            _mainViewModel.showCard(
                                                CardType.ElectricStationBooking(
                                                    stationId = ElectricStationId.restore(id),
                                                    station = null,
                                                ),
                                            )
                                        }
                                    }
                                } else {
                                    _mainViewModel.showCard(
                                        CardType.ElectricStationInfo(stationId = ElectricStationId.restore(id)),
                                    )
                                }
                            }

                            "route" -> {
                                _mainViewModel.showCard(
                                    CardType.RouteStop(routePathId = RoutePathId.restore(id)),
                                )
                            }

                            "facility" -> {
                                _mainViewModel.showCard(
                                    CardType.Facility(
                                        facilityId = FacilityId.restore(id),
                                        coordinates = searchResult.coordinates,
                                        parkingName = searchResult.name,
                                    ),
                                )
                            }

                            "organisation" -> {
                                _mainViewModel.showCard(
                                    CardType.FacilitiesList(
                                        parentId = OrganizationId.restore(id),
                                        parkingTarget = response.target,
                                    ),
                                )
                            }

                            "charge_ocpi" -> {
                                MapHelpersKit.mapUiHelper
                                    .moveCameraToPosition(
                                        requireContext(),
                                        LatLng(
                                            searchResult.coordinates.latitude,
                                            searchResult.coordinates.longitude,
                                        ),
                                        false,
                                    )
                                MapHelpersKit.mapListener.checkObjectType(
                                    type = "e-station-ext",
                                    name = id,
                                )
                                return@subscribeBy
                            }

                            else -> {
                                // A null distance becomes 0 and the icon is passed as its string
                                // form. Both lists start empty.
                                val mapSearchResult = SearchResult(
                                    id,
                                    searchResult.name,
                                    searchResult.type,
                                    searchResult.coordinates.latitude,
                                    searchResult.coordinates.longitude,
                                    emptyList(),
                                    emptyList(),
                                    searchResult.icon.toString(),
                                    searchResult.description,
                                    searchResult.distance ?: 0,
                                )
                                MapHelpersKit.searchHelper.handleSearchResult(mapSearchResult)
                            }
                        }

                        // isEzsOnMap (type "charge") moves the camera without a marker and skips
                        // the reselection below. Every other non-ext type gets a marker and a
                        // delayed selection.
                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(
                                    searchResult.coordinates.latitude,
                                    searchResult.coordinates.longitude,
                                ),
                                !isEzsOnMap,
                            )
                        if (!isEzsOnMap) {
                            // The old selection is cleared at once, and the new one is selected
                            // 500 ms after the camera move starts. Point.fromLngLat takes
                            // longitude first, while LatLng takes latitude first.
                            MapHelpersKit.selectedLayerHelper.deselectMarker()
                            Handler(Looper.getMainLooper()).postDelayed({
                                MapHelpersKit.selectedLayerHelper
                                    .selectMarker(
                                        Point.fromLngLat(
                                            searchResult.coordinates.longitude,
                                            searchResult.coordinates.latitude,
                                        ),
                                    )
                            }, 500)
                        }
                    }

                    is SearchFinishResult.ShowObjectOnMap -> {
                        // Only "water-route" and "route" are handled; other object types are
                        // ignored.
                        when (response.type) {
                            "water-route" -> {
                                MapHelpersKit.cardManager.showCardByObjectId(response.objectId, type = "water-route")
                            }
                            "route" -> {
                                _mainViewModel.showCard(
                                    CardType.RouteStop(routePathId = RoutePathId.restore(response.objectId)),
                                )
                            }
                        }
                    }

                    is SearchFinishResult.SelectCompilation -> {
                        _mainViewModel.showCard(
                            CardType.CompilationFacilitiesList(compilation = response.compilation),
                        )
                    }

                    is SearchFinishResult.GoToMap -> {
                        // Picking on the map is requested with no place type or address. Its
                        // result comes back on the favorites map address key, not the search key.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .FavoritesPlaceMapAddress(
                                        FavoritesPlaceMapAddressRequest
                                            .SelectAddress(
                                                resultKey = _requestCodeFavoriteMapAddress,
                                                placeType = null,
                                                address = null,
                                            ),
                                    ),
                            )
                    }
                }
            }

        MainCompilationFacilitiesListCardFragment.onResult(this, _requestCodeCompilationFacilitiesList, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is CompilationFacilitiesListResult.FacilitiesListResult -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .Facility(
                                        facilityId = result.facilityId,
                                    ),
                            )

                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(
                                    result.coordinates.latitude,
                                    result.coordinates.longitude,
                                ),
                                false,
                            )
                        MapHelpersKit.selectedLayerHelper.deselectMarker()
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.selectedLayerHelper
                                .selectMarker(
                                    Point.fromLngLat(
                                        result.coordinates.longitude,
                                        result.coordinates.latitude,
                                    ),
                                )
                        }, 500)
                    }

                    is CompilationFacilitiesListResult.ParkingsListResult -> {
                        // The parking object is opened first, then the parking layer is shown.
                        MapHelpersKit.mapListener.checkObjectType(
                            type = "parking",
                            name = result.parking.id.unwrap(),
                        )
                        MapHelpersKit.parkingLayerHelper.showParking()
                    }
                    is CompilationFacilitiesListResult.ChargesListResult -> {
                        // Charges from a compilation go through the map search handler as a
                        // "charge" result, with an empty icon, empty description and zero
                        // distance.
                        val mockSearchResult = SearchResult(
                            result.charge.id.unwrap(),
                            result.charge.name,
                            "charge",
                            result.charge.coordinates.latitude,
                            result.charge.coordinates.longitude,
                            emptyList(),
                            emptyList(),
                            Uri.EMPTY.toString(),
                            "",
                            0,
                        )
                        MapHelpersKit.searchHelper.handleSearchResult(mockSearchResult)
                    }
                }
            }

        MainBuildingTransportRouteCardFragment.onResult(this, _requestCodeBuildTransportRoute, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is BuildTransportRouteResult.AddNewPoint -> {
                        // Adding a point opens search with shouldRestore set.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .SearchCard(
                                        shouldRestore = true,
                                    ),
                            )
                    }

                    is BuildTransportRouteResult.SingleRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .SingleRoute(
                                        routeResult = result.routeResult,
                                        routePoints = result.routePoints,
                                        exitEstimate = result.exitEstimate,
                                        strict = result.strict,
                                        filters = result.filters,
                                    ),
                            )
                    }

                    is BuildTransportRouteResult.CarRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .CarRoute(
                                        routeResults = result.routeResults,
                                        routePoints = result.routePoints,
                                        filters = result.filters,
                                    ),
                            )
                    }

                    is BuildTransportRouteResult.TaxiRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .TaxiRoute(
                                        taxiResults = result.taxiResults,
                                        routePoints = result.routePoints,
                                        filters = result.filters,
                                    ),
                            )
                    }

                    is BuildTransportRouteResult.AddFavoritePlace -> {
                        // A favorite place requested from route building goes through map address
                        // selection on the favorites key.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .FavoritesPlaceMapAddress(
                                        request = FavoritesPlaceMapAddressRequest
                                            .Create(
                                                resultKey = _requestCodeFavoriteMapAddress,
                                                placeType = result.type,
                                            ),
                                    ),
                            )
                    }
                }
            }

        SingleRouteCardFragment.onResult(this, _requestCodeSingleRoute, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is SingleRouteResult.ShowScheduleCard -> {
                        _mainViewModel.showCard(
                            CardType
                                .StopSchedule(
                                    stopId = result.stopId,
                                    departureDateTime = result.departureDateTime,
                                    routeName = result.name,
                                    fromId = result.fromId,
                                    toId = result.toId,
                                    trainTypes = result.trainTypes,
                                ),
                        )
                    }

                    is SingleRouteResult.OnWay -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .OnWayCard(
                                        session = result.session,
                                        routeResults = result.routeResults,
                                        routePoints = result.routePoints,
                                        strict = result.strict,
                                        filters = result.filters,
                                    ),
                            )
                    }

                    is SingleRouteResult.OnWayCardFromId -> {
                        // A missing routeTime is passed as 0 seconds.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .OnWayCardFromId(
                                        routeId = result.routeId,
                                        routeTime = Seconds.of(
                                            seconds = result.routeTime ?: 0,
                                        ),
                                        notificationStopExit = result.notificationStopExit,
                                        departAt = result.departAt,
                                    ),
                            )
                    }

                    is SingleRouteResult.ShowStopCard -> {
                        // Route mode is reset with an empty value before the stop card opens, and
                        // the card looks for the nearest stop.
                        MapHelpersKit.cardManager.checkRouteMode("")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopCard(
                                        stopId = result.stopId,
                                        searchForNearestStop = true,
                                    ),
                            )
                    }
                    is SingleRouteResult.ShowStationCard -> {
                        // On-way mode is left without animation, and the subway station is opened
                        // 500 ms later.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "subway",
                                name = result.stationId,
                            )
                        }, 500)
                    }
                    is SingleRouteResult.ShowCarsharingCard -> {
                        // The back arrow removes or hides the current card and reinitialises the
                        // view model. The object card is then opened by id.
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("carsharing", result.id)
                    }

                    is SingleRouteResult.ShowScooterCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("scooter", result.id)
                    }

                    is SingleRouteResult.ShowBikeCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("bike", result.id)
                    }
                    is SingleRouteResult.ShowParkingCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("parking", result.id)
                    }

                    is SingleRouteResult.RestoreRoute -> {
                        // Restoring the route only hides the current card.
                        _mainViewModel.hideCard()
                    }

                    is SingleRouteResult.ShowTaxiCard -> {
                        // The second argument is the polyline precision. The decoded list must
                        // have at least one point, because first() and last() throw on an empty
                        // list. A single-point polyline yields two identical addresses.
                        val points = MapUtils.decodePolyline(
                            result.taxiResults.router.encoded_polyline,
                            5,
                        )
                        // Only the two endpoints of the decoded taxi path are kept, as origin and
                        // destination with empty descriptions. The intermediate points are
                        // dropped.
                        val updatedPoints = persistentListOf<Address>().builder().apply {
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.first().latitude(),
                                        longitude = points.first().longitude(),
                                    ),
                                    description = "",
                                ),
                            )
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.last().latitude(),
                                        longitude = points.last().longitude(),
                                    ),
                                    description = "",
                                ),
                            )
                        }.build()

                        MapHelpersKit.cardManager.checkRouteMode("")

                        _mainViewModel.showCard(
                            CardType
                                .TaxiRouteMultimodal(
                                    taxiResults = result.taxiResults,
                                    points = updatedPoints.toMutableList(),
                                    filters = emptyList(),
                                ),
                        )
                    }

                    is SingleRouteResult.Default -> {
                        // The default result only resets the buttons and opens no card.
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }

                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    points = result.routePoints,
                                    filters = result.filters,
                                ),
                            )
                    }
                }
            }

        MainCarRouteCardFragment.onResult(this, _requestCodeCarRoute, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { fragment ->
                when (fragment) {
                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    points = fragment.routePoints,
                                    filters = fragment.filters,
                                ),
                            )
                    }

                    else -> {
                        // Every result other than restoring route building only restores the
                        // drawer button and hides the close button.
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                    }
                }
            }

        MainTaxiRouteCardFragment.onResult(this, _requestCodeTaxiRoute, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    points = response.routePoints,
                                    filters = response.filters,
                                ),
                            )
                    }

                    is SingleRouteResult.RestoreRoute -> {
                        // taxiData is read as a positional list: index 1 holds TaxiResults, index
                        // 2 the points and index 3 the filter categories. Index 0 is not used
                        // here. If taxiData is null, nothing is shown.
                        val service = _mainViewModel.taxiData.value as List<Any>?
                        if (service != null) {
                            // This card is shown directly through parentFragmentManager rather
                            // than through _mainViewModel.showCard.
                            MainTaxiRouteCardFragment
                                .create(
                                    request = _requestCodeTaxiRoute,
                                    taxiResults = service[1] as TaxiResults,
                                    points = service[2] as MutableList<Address>,
                                    categories = service[3] as List<FilterCategory>,
                                    isFromOnWay = false,
                                    bundler = get_bundler(),
                                )
                                .show(parentFragmentManager, null)
                        }
                    }

                    is SingleRouteResult.HideCard -> {
                        // The drawer button is restored before the card is hidden.
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                        _mainViewModel.hideCard()
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                    }

                    else -> {
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }
                }
            }

        OnWayRouteCardFragment.onResult(this, _requestCodeOnWay, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is OnWayResult.AddPoint -> {
                        // The add-point card takes the route id and steps from routeResults, and
                        // the tapped point's coordinates.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .AddPointRoute(
                                        routeId = response.routeResults.id,
                                        points = response.routePoints,
                                        coordinates = Coordinates(
                                            latitude = response.point.latitude,
                                            longitude = response.point.longitude,
                                        ),
                                        currentStep = response.currentStep,
                                        steps = response.routeResults.routeSteps,
                                    ),
                            )
                    }
                    is OnWayResult.RestoreSingleRoute -> {
                        // On-way mode is left without animation before the single route card is
                        // shown again.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        _mainViewModel
                            .showCard(
                                CardType
                                    .SingleRoute(
                                        routeResult = response.routeResult,
                                        routePoints = response.routePoints,
                                        exitEstimate = response.exitEstimate,
                                        strict = response.strict,
                                        filters = response.filters,
                                    ),
                            )
                    }
                    is OnWayResult.RestoreMainBuildTransportRoute -> {
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(points = response.routePoints),
                            )
                    }
                    is OnWayResult.ShowParkingCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("parking", response.id)
                    }
                    is OnWayResult.ShowScooterCard -> {
                        // Logged at error level whenever a scooter card is requested from the
                        // on-way card.
                        Timber.e("SHOW SCOOTER CARD")
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("scooter", response.id)
                    }

                    is OnWayResult.ShowCarsharingCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("carsharing", response.id)
                    }
                    is OnWayResult.ShowBikeCard -> {
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            _mainViewModel.init()
                        }
                        MapHelpersKit.mapListener.checkObjectType("bike", response.id)
                    }
                    is OnWayResult.ShowTaxiCard -> {
                        // Same endpoint extraction as the single-route taxi case: precision
                        // argument 5, and the decoded list must not be empty.
                        val points = MapUtils.decodePolyline(
                            response.taxiResults.router.encoded_polyline,
                            5,
                        )
                        val updatedPoints = persistentListOf<Address>().builder().apply {
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.first().latitude(),
                                        longitude = points.first().longitude(),
                                    ),
                                    description = "",
                                ),
                            )
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.last().latitude(),
                                        longitude = points.last().longitude(),
                                    ),
                                    description = "",
                                ),
                            )
                        }.build()

                        // On-way mode is left without animation before the route mode is reset and
                        // the taxi card is shown.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        MapHelpersKit.cardManager.checkRouteMode("")

                        _mainViewModel.showCard(
                            CardType
                                .TaxiRouteMultimodal(
                                    taxiResults = response.taxiResults,
                                    points = updatedPoints.toMutableList(),
                                    filters = emptyList(),
                                ),
                        )
                    }
                    is OnWayResult.ExitOnWay -> {
                        // Leaving on-way mode also dismisses the card back to the dashboard.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        _mainViewModel.dismissCard(DismissMode.WithDashboard)
                    }
                    is OnWayResult.SetMainBuildTransportRoute -> {
                        // The route building card is shown 100 ms later on the main looper, not
                        // inside this callback.
                        Handler(Looper.getMainLooper()).postDelayed({
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            points = response.routePoints,
                                            isOpenedFromSingleRoute = true,
                                            routeId = response.routeId,
                                        ),
                                )
                        }, 100)
                    }

                    is OnWayResult.ShowFinishedJourney -> {
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        _mainViewModel.showCard(
                            CardType.FinishedJourneyCard(journeyId = response.journeyId),
                        )
                    }

                    is OnWayResult.ShowScheduleCard -> {
                        _mainViewModel.showCard(
                            CardType.StopSchedule(
                                stopId = response.stopId,
                                fromId = response.fromId,
                                toId = response.toId,
                                routeName = response.name,
                                departureDateTime = response.departureDateTime,
                                trainTypes = response.trainTypes,
                            ),
                        )
                    }

                    is OnWayResult.ShowStopCard -> {
                        MapHelpersKit.cardManager.checkRouteMode("")
                        _mainViewModel
                            .showCard(
                                CardType.StopCard(
                                    stopId = response.stopId,
                                    searchForNearestStop = true,
                                ),
                            )
                    }
                    is OnWayResult.ShowStationCard -> {
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "subway",
                                name = response.stationId,
                            )
                        }, 500)
                    }
                }
            }

        AddPointRouteCardFragment.onResult(this, _requestCodeAddPoint, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is AddPointRouteResult.SetMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = response.routePoints,
                                        routeId = response.routeId,
                                        isOpenedFromOnWay = true,
                                        currentStep = response.currentStep,
                                    ),
                            )
                    }

                    is AddPointRouteResult.RestoreOnWay -> {
                        // An empty routeId ends on-way mode and returns to the dashboard.
                        // Otherwise the on-way card reopens from the id with no route time.
                        if (response.routeId.isEmpty()) {
                            MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(animate = false)
                            _mainViewModel.dismissCard(DismissMode.WithDashboard)
                        } else {
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .OnWayCardFromId(
                                            routeId = response.routeId,
                                            routeTime = null,
                                        ),
                                )
                        }
                    }
                }
            }

        MainSearchResultCardFragment.onResult(this, _requestCodeSearchResult, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SearchResultCardResult.RestoreSearchIfNecessary -> {
                        val currentState = _mainViewModel.cardsState.value
                        // Search reopens only while the current card is a Search card.
                        if (currentState is MainCardsState.ShowCard && currentState.cardType is CardType.Search) {
                            _mainViewModel.showCard(
                                CardType.SearchCard(),
                                searchQuery = response.searchQuery,
                            )
                        }
                    }
                    is SearchResultCardResult.BuildRoute -> {
                        // The route starts from the search result's coordinates, with its name as
                        // the description.
                        get_analyticManager().reportEvent("route_by_search")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(
                                            Address(
                                                coordinates = Coordinates(
                                                    latitude = response.searchResult.latLng.latitude,
                                                    longitude = response.searchResult.latLng.longitude,
                                                ),
                                                description = response.searchResult.name,
                                            ),
                                        ),
                                    ),
                            )
                    }
                }
            }

        MainDashboardCardFragment.onResult(this, _requestCodeDashboard, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is DashboardResult.ShowStop -> {
                        // The camera moves with a marker before the stop card opens.
                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(response.coordinates.latitude, response.coordinates.longitude),
                                true,
                            )
                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopCard(
                                        stopId = response.stopId,
                                    ),
                            )
                    }
                    is DashboardResult.ShowUserServices -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .UserServicesCard(
                                        userServices = response.services,
                                    ),
                            )
                    }
                    is DashboardResult.HideWelcomeMessage -> {
                        // Hiding the welcome message marks the user as having touched.
                        _mainViewModel.setHasTouched(true)
                    }
                }
            }

        MainVeloboxCardFragment.onResult(this, _requestCodeVelobox, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is VeloboxCardResult.BuildRoute -> {
                        // The velobox address becomes the single starting point of route building.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(response.address),
                                        searchQuery = "is_from_map_here",
                                    ),
                            )
                    }
                }
            }

        // hide() exposes the processor only as a Flowable, so subscribers here cannot emit into
        // it.
        get_cardsEvents()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureBufferLast(AndroidSchedulers.mainThread())
            .subscribeBy { events ->
                when (events) {
                    is MainCardsToMapEvents.DrawRoutePolyline -> {
                        MapHelpersKit.transportLines
                            .drawLine(
                                context = requireContext(),
                                geoJson = events.routePolyline.directPolyline,
                                color = requireContext().getColor(events.routePolyline.routeType.getPolylineColorRes()),
                                buildSequentially = true,
                            )

                        // Start stops use the route type's icon at 24 dp square. Edge stops use an
                        // icon tinted with the same color as the line.
                        val stopIcon = ContextCompat.getDrawable(requireContext(), events.routePolyline.routeType.getIconRes())

                        MapHelpersKit
                            .transportLines
                            .drawStops(
                                context = requireContext(),
                                stops = events.routePolyline.stops,
                                stopIconStart = BitmapBuilder.getInstance().fromDrawable(stopIcon, requireContext().dpToPx(24f), requireContext().dpToPx(24f)),
                                stopIconEdges = BitmapBuilder.getInstance().getEdgeStopIcon(context, requireContext().getColor(events.routePolyline.routeType.getPolylineColorRes()), true),
                            )
                    }

                    is MainCardsToMapEvents.DrawMarker -> Unit

                    is MainCardsToMapEvents.OnCardSlide -> {
                        val cardType = (_mainViewModel.cardsState.value as? MainCardsState.ShowCard)?.cardType
                        // Only the on-way cards move the stop panel; slides of other cards are
                        // ignored.
                        if (cardType is CardType.OnWayCard || cardType is CardType.OnWayCardFromId) {
                            // The route stop panel is lifted by however far the card rises above
                            // its half-expanded height, and never below 0. For example, a card
                            // height of 900 with a half-expanded height of 600.0 gives 300, while
                            // 500 against 600.0 gives 0.
                            val marginValue = events.cardHeight - events.halfExpandedHeight.toInt()
                            MapHelpersKit.mapButtonsRouteManager.setBottomMarginOnWayRouteStopPanelContainer(
                                bottomMargin = marginValue.coerceAtLeast(0),
                            )
                        }
                    }
                    is MainCardsToMapEvents.RestoreWaterStation -> {
                        hideNewCards(clearBackstack = false)
                        // The host activity must implement BuildRouteToCardListener; otherwise
                        // this cast throws ClassCastException. The card backstack is kept, because
                        // clearBackstack is false.
                        MapHelpersKit.cardManager.showWaterStationCard(events.id, null, requireActivity() as DefaultBaseCardView.BuildRouteToCardListener)
                    }

                    is MainCardsToMapEvents.RestoreWaterRoute -> {
                        // The backstack is kept here as well, and the water route opens as a new
                        // card.
                        hideNewCards(clearBackstack = false)
                        _mainViewModel.showCard(
                            CardType.WaterRoute(routeId = events.id),
                        )
                    }
                    is MainCardsToMapEvents.OnCardStateChanged -> {
                        when (events.state) {
                            // Only half-expanded, collapsed and hidden states resize the button
                            // container. Expanded, dragging and settling states leave it as is.
                            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN ->
                                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(events.cardHeight)
                        }
                    }
                    is MainCardsToMapEvents.HideCard -> {
                        // Pop the card backstack before hiding the card
                        get_backstack().popBackstack()

                        // Closing a card also clears the highlighted ext station and cancels the
                        // near-station auto-open. Neither keeps acting after the card is gone.
                        MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()

                        get_mapActionsRouter()
                            .showDefaultBottomPanel(
                                context = requireContext(),
                            )
                        get_mapActionsRouter().setLayersButtonsMargin()
                        _mainViewModel.hideCard()
                    }
                    is MainCardsToMapEvents.CloseCurrentCardWithDashboard -> {
                        // Single mode is switched off before dismissing to the dashboard.
                        MapHelpersKit.cardManager.singleModeActive(false)
                        _mainViewModel.dismissCard(DismissMode.WithDashboard)
                        MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                    }
                    is MainCardsToMapEvents.HideMapLayers -> {
                        MapHelpersKit.mapListener.showMapLayers()
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }
                    is MainCardsToMapEvents.UpdateFavoritePlaces -> {
                        MapHelpersKit.cardManager.dashboardCard?.dashBoardFullAdapter?.favoriteHolder?.init()
                        get_mapActionsRouter()
                            .updateFavoritePlacesOnMap(
                                context = requireContext(),
                            )
                    }

                    is MainCardsToMapEvents.SelectFavoritePlacePointByMap -> {
                        val coordinates = events.coordinates
                        if (coordinates != null) {
                            // With no coordinates the camera stays where it is. The move never
                            // shows a marker.
                            MapHelpersKit.mapUiHelper
                                .moveCameraToPosition(
                                    context = requireContext(),
                                    latLng = LatLng(
                                        coordinates.latitude,
                                        coordinates.longitude,
                                    ),
                                    showMarker = false,
                                )
                        }
                    }
                    is MainCardsToMapEvents.ShowNearObjectOnMap -> {
                        val id = events.id
                        if (id != null) {
                            // With an id, the near object is fetched for the parking map without
                            // being displayed. Without one, the overload with no dialog is used.
                            MapHelpersKit.dashboardHelper.getNearObject(
                                events.type,
                                id,
                                isDisplay = false,
                                viewOnParkingMap = true
                            )
                        } else {
                            MapHelpersKit.dashboardHelper.getNearObject(
                                events.type,
                                dialog = null,
                            )
                        }
                    }
                    is MainCardsToMapEvents.DrawSearchMarkers -> {
                        // The previous search layer is deleted before drawing, so markers from an
                        // earlier search are not kept.
                        MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())
                        MapHelpersKit.searchObjectsLayerHelper?.drawFeatureLayer(context = requireContext(), markers = events.markers)
                        // Fit the camera to the markers when there are several of them
                        if (events.markers.size > 1 && events.shouldMoveCamera) {
                            // Mapbox's LatLngBounds builder needs at least two points, and a
                            // single marker has no meaningful bounds. Both conditions must hold
                            // before the camera is fitted.
                            val latLngBounds = LatLngBounds.Builder()
                                .includes(events.markers.map { LatLng(it.coordinates.latitude, it.coordinates.longitude) })
                                .build()
                            MapHelpersKit.mapUiHelper.moveCameraToBounds(
                                requireContext(),
                                latLngBounds,
                            )
                        }
                    }
                    is MainCardsToMapEvents.RepeatError -> Unit

                    is MainCardsToMapEvents.DrawSpecificMarker -> Unit

                    is MainCardsToMapEvents.NavBarItemSelected -> {
                        // Only a MainActivity host receives nav bar events; any other host ignores
                        // them.
                        val hostActivity = requireActivity()
                        (hostActivity as? MainActivity)?.observeNavBarEvents(events.id)
                    }
                }
            }.scopedByPause()

        ElectricStationExtCardFragment.onResult(this, _requestCodeElectricStationExt, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationCardResult.ShowBuildRouteCard -> {
                        // The analytics event is sent before the route building card opens.
                        analyticManager.reportEvent("route_by_object")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(response.address),
                                        searchQuery = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationCardResult.ShowActiveSessionCard,
                    is ElectricStationCardResult.ShowBookingCard -> Unit
                    is ElectricStationCardResult.Dismiss -> {
                        // Keep the highlighted station while the Ext Info card is shown.
                        val currentCard = _mainViewModel.cardsState.value as? MainCardsState.ShowCard
                        // cancelNearEzsAutoOpen runs for every dismiss, whichever card is current.
                        if (currentCard?.cardType !is CardType.ElectricStationExtInfo) {
                            MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                        }
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                    }
                }
            }.scopedByPause()

        MainElectricStationCardFragment.onResult(this, _requestCodeElectricStationMain, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationCardResult.ShowBuildRouteCard -> {
                        // Every result from the main station card cancels the near-station
                        // auto-open first, so it does not replace the card the user asked for.
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                        analyticManager.reportEvent("route_by_object")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(response.address),
                                        searchQuery = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationCardResult.ShowBookingCard -> {
                        // Booking opens with the full station object from the result, not only its
                        // id.
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                        _mainViewModel
                            .showCard(
                                CardType.ElectricStationBooking(stationId = response.station.stationId, station = response.station),
                            )
                    }
                    is ElectricStationCardResult.ShowActiveSessionCard -> {
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                        _mainViewModel.showCard(CardType.ElectricStationActive(
                            stationId = response.stationId
                        ))
                    }
                    is ElectricStationCardResult.Dismiss -> {
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                    }
                }
            }.scopedByPause()

        ElectricStationBookingCardFragment.onResult(this, _requestCodeElectricStationBooking, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationBookingCardFragment.Result.ShowBuildRouteCard -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(response.address),
                                        searchQuery = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationBookingCardFragment.Result.ShowActiveSessionCard -> {
                        // The booking card can hand over to the active session card by station id.
                        _mainViewModel.showCard(CardType.ElectricStationActive(
                            stationId = response.stationId
                        ))
                    }
                }
            }.scopedByPause()

        ElectricStationActiveSessionCardFragment.onResult(this, _requestCodeElectricStationActiveSession, get_bundler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationActiveSessionCardFragment.Result.ShowBuildRouteCard -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        points = mutableListOf(response.address),
                                        searchQuery = "is_from_map_here",
                                    ),
                            )
                    }
                }
            }
    }
}
