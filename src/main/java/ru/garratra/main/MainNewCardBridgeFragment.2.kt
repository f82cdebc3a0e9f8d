package ru.garratra.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.ui.building_transport_route.add_point.AddPointRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.car_route.MainCarRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.finished_journey.FinishedJourneyCardFragment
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
import ru.garratra.feature__main.ui.favorites.place_card.MainFavoritesPlaceCardFragment
import ru.garratra.feature__main.ui.favorites.place_editor.MainFavoritesPlaceEditorFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardFragment
import ru.garratra.feature__main.ui.route.MainRouteCardFragment
import ru.garratra.feature__main.ui.search.MainSearchFragment
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardFragment
import ru.garratra.feature__main.ui.stop.MainStopCardFragment
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment
import ru.garratra.feature__main.ui.user_services.MainUserServicesCardFragment
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment
import ru.garratra.feature__main.utils.NewDashboardLogger
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper

/**
 * Bridges the main cards state to the card fragments: subscribes to dashboard state changes
 * and observes the main cards state, then shows, dismisses or replaces the cards for each
 * card type.
 */
class MainNewCardBridgeFragment constructor(private val _mainViewModel: MainViewModel) :
    BaseFragment() {

    /**
     * Each lateinit request code must be assigned before a card branch reads it. Reading an
     * unassigned one throws UninitializedPropertyAccessException.
     */
    private lateinit var _requestCodeFavorites: String
    private lateinit var _requestCodeSearch: String
    private lateinit var _requestCodeStop: String
    private lateinit var _requestCodeVelobox: String
    private lateinit var _requestOrderSocialTaxiFragment: String
    private lateinit var _requestListSocialTaxiFragment: String
    private var lastTarget: Int? = null
    private lateinit var _requestCodeRoute: String
    private lateinit var _requestCodeStopSchedule: String
    private lateinit var _requestCodePublicTransport: String
    private lateinit var _requestCodeFacilitiesList: String
    private lateinit var _requestCodeCompilationFacilitiesList: String
    private lateinit var _requestCodeFacility: String
    private lateinit var _requestCodeBuildTransportRoute: String
    private lateinit var _requestCodeSingleRoute: String
    private lateinit var _requestCodeCarRoute: String
    private lateinit var _requestCodeTaxiRoute: String
    private lateinit var _requestCodeOnWay: String
    private lateinit var _requestCodeAddPoint: String
    private lateinit var _requestCodeDashboard: String
    private lateinit var _requestCodeSearchResult: String
    private lateinit var _requestCodeUserServices: String
    private lateinit var _requestCodeElectricStationMain: String
    private lateinit var _requestCodeElectricStationExt: String
    private lateinit var _requestCodeElectricStationBooking: String

    private lateinit var _requestCodeElectricStationActiveSession: String

    companion object {
        /**
         * Adds the bridge to the given container under a fixed tag, using the view model it is
         * given.
         */
        fun addNewCardBridgeFragment(
            supportFragmentManager: FragmentManager,
            containerId: Int,
            mainViewModel: MainViewModel
        ) {
            supportFragmentManager.beginTransaction().add(
                containerId,
                MainNewCardBridgeFragment(mainViewModel),
                "MainNewCardBridgeFragment"
            ).commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Dashboard visibility events from cardManager are handled on the main thread because each
        // branch changes views and cards. scopedByDestroy ends the subscription.
        MapHelpersKit.cardManager.onDashboardChangedState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            onNext = { state ->
                // 0: dashboard became visible, 1: dashboard became hidden
                when (state) {
                    // The backstack is checked for restoring before the dashboard is shown, so a
                    // restored card comes first.
                    0 -> {
                        checkNeedRestoreBackstack()
                        NewDashboardLogger.log("MainNewCardBridgeFragment: showDashboard() from DashboardHelper.DASHBOARD_VISIBLE")
                        showDashboard()
                    }
                    1 -> {
                        // Hiding the dashboard only asks the view model to hide the card. The
                        // resulting state then comes back through cardsState.
                        _mainViewModel.hideCard()
                    }
                }
            }
        ).scopedByDestroy()

        // Tied to the view lifecycle, so no card is shown after the view is destroyed. Layer
        // button margins are reset for every state, including Default and DismissCard.
        _mainViewModel.cardsState.observe(viewLifecycleOwner) { state ->
            _mapActionsRouter.setLayersButtonsMargin()
            if(state is MainCardsState.Default) {
                // A pending routeCardState takes priority over the dashboard. It is replayed once
                // and then set to null, so the next Default state shows the dashboard as usual.
                MapHelpersKit.cardManager.routeCardState
                    ?.let {
                        _mainViewModel.setCardState(it)
                        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                        MapHelpersKit.cardManager.routeCardState = null
                    }
                    ?: run {
                        // With no saved route card, the map is reset: the route, the search layer
                        // and the transport lines are cleared. Cards are hidden but the backstack
                        // is kept, then the dashboard is shown.
                        _mapActionsRouter.getMap(requireContext())?.let { map ->
                            MapRouteUtils.clearRouteOnMap(requireContext(), map)
                        }
                        hideNewCards(clearBackstack = false)
                        MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())
                        MapHelpersKit.transportLines.removePolyLinesAndMarkers(requireContext())

                            NewDashboardLogger.log("MainNewCardBridgeFragment: cardManager.setDashboardVisible() from MainCardsState.Default")
                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment: before cardManager.setDashboardVisible() from MainCardsState.Default",
                            parentFragmentManager)

                        MapHelpersKit.cardManager.setDashboardVisible(requireActivity())
                    }
            } else if (state is MainCardsState.DismissCard) {
                when (state.dismissMode) {
                    // WithDashboard also restores the default bottom panel and the dashboard.
                    // WithoutDashboard only dismisses.
                    DismissMode.WithDashboard -> {
                        commonDismiss(this);
                        _mapActionsRouter.showDefaultBottomPanel(requireContext())

                            NewDashboardLogger.log("MainNewCardBridgeFragment: cardManager.setDashboardVisible() from DismissMode.WithDashboard")
                        MapHelpersKit.cardManager.setDashboardVisible(requireActivity())
                    }
                    DismissMode.WithoutDashboard -> {
                        commonDismiss(this)
                    }
                }
            } else if (state is MainCardsState.ShowCard) {
                // The current cards are hidden only when the state asks for it. Transport lines
                // and the search layer are always cleared before a new card is shown.
                if (state.isCloseCard) hideNewCards()
                MapHelpersKit.transportLines.removePolyLinesAndMarkers(requireContext())
                MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())

                MapHelpersKit.mapButtonsHelper.hideDashboardButtons()

                when (val cardType = state.cardType) {
                    is CardType.Stop -> {
                        MapHelpersKit.cardManager.showStopCardView(
                            cardType.stopId,
                            cardType.clickedRoutePathId,
                            cardType.routeBuildListener
                        )
                    }
                    is CardType.MapObject -> {
                        MapHelpersKit.cardManager.showMapObjectCardView(
                            cardType.data,
                            cardType.routeBuildListener,
                            cardType.event,
                            cardType.searchQuery
                        )
                    }
                    is CardType.Parking -> {
                        MapHelpersKit.cardManager.showParkingCardView(cardType.parkingFull)
                    }
                    is CardType.ScooterRent -> {
                        // The current card is removed or hidden first, so the active scooter rent
                        // card does not appear on top of it.
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MapHelpersKit.cardManager.showActiveScooterRentCardView(cardType.scooterInfo)
                    }
                    is CardType.ActiveParking -> {
                        MapHelpersKit.cardManager.showActiveParkingCardView(cardType.parkingActiveSession)
                    }
                    is CardType.TrafficBlocking -> {
                        MapHelpersKit.cardManager.showTrafficBlockingCardView(cardType.trafficBlockingId)
                    }
                    is CardType.ChooseFavorite -> {
                        MapHelpersKit.mapUiHelper.moveCameraToPosition(
                            requireContext(),
                            LatLng(cardType.initialLat, cardType.initialLon),
                            false
                        )
                        MapHelpersKit.cardManager.showChooseFavoriteTypeCardView(
                            (state.cardType as CardType.ChooseFavorite).initialLat,
                            (state.cardType as CardType.ChooseFavorite).initialLon
                        )
                    }
                    is CardType.RatingCard -> {
                        MapHelpersKit.cardManager.showRatingCardView()
                    }

                    is CardType.FavoritePlace -> {
                        MapHelpersKit.cardManager.showFavoritePlaceCardView(
                            cardType.id
                        )
                    }
                    is CardType.Favorite -> {
                        // The camera moves only when both coordinates are present. The favorite
                        // card is shown in either case.
                        cardType.initialLat?.let { initialLat ->
                            cardType.initialLon?.let { initialLon ->
                                MapHelpersKit.mapUiHelper.moveCameraToPosition(
                                    requireContext(),
                                    LatLng(initialLat, initialLon),
                                    false
                                )
                            }
                        }
                        MapHelpersKit.cardManager.showFavoriteCardView(
                            cardType.type,
                            cardType.source,
                            cardType.initialId
                        )
                    }
                    is CardType.ShuttleInfo -> {
                        MapHelpersKit.cardManager.showShuttleInfoCardView()
                    }
                    is CardType.WalkAddress -> {
                        MapHelpersKit.cardManager.showWalkAddressScheduleCard(
                            cardType.walkAddressSchedule,
                            cardType.point
                        )
                    }
                    is CardType.CommercialObject -> {
                        when (cardType) {
                            is CardType.CommercialObject.FromFullFacility -> {
                                MapHelpersKit.cardManager.showCommercialObjectCardView(cardType.fullFacility)
                            }
                            is CardType.CommercialObject.FromSearchResult -> {
                                MapHelpersKit.cardManager.showCommercialObjectCardView(cardType.searchResult)
                            }
                            is CardType.CommercialObject.FromSearchResultFacility -> {
                                MapHelpersKit.cardManager.showCommercialObjectCardView(cardType.facility)
                            }
                        }
                    }
                    is CardType.SearchOrganizations -> {
                        MapHelpersKit.cardManager.showSearchOrganizationsCardView(cardType.nearestObject)
                    }
                    is CardType.ElectricStationInfo -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainElectricStationCardFragment.create(
                            _requestCodeElectricStationMain,
                            cardType.data,
                            _bundler
                        ).show(parentFragmentManager, null)
                        // The close-near-place button appears only in single mode.
                        if (MapHelpersKit.cardManager.getSingleMode()) {
                            MapHelpersKit.mapButtonsHelper.showBtnCloseNearPlace()
                        }
                        // The station info, ext and booking cards are pushed on the backstack. The
                        // active-session card below is not.
                        _backstack.addToBackstack(cardType)
                    }
                    is CardType.ElectricStationExtInfo -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        ElectricStationExtCardFragment.create(
                            _requestCodeElectricStationExt,
                            cardType.number, _bundler
                        ).show(parentFragmentManager, null)
                        _backstack.addToBackstack(cardType)
                    }
                    is CardType.ElectricStationBooking -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        ElectricStationBookingCardFragment.create(
                            _requestCodeElectricStationBooking,
                            cardType.stationId,
                            cardType.station,
                            _bundler
                        ).show(parentFragmentManager, null)
                        _backstack.addToBackstack(cardType)
                    }
                    is CardType.ElectricStationActive -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        ElectricStationActiveSessionCardFragment.create(
                            _requestCodeElectricStationActiveSession,
                            cardType.stationId, _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.ParkFullness -> {
                        MapHelpersKit.cardManager.showParkFullnessCardView(cardType.data)
                    }
                    is CardType.PublicTransport -> {
                        MapHelpersKit.cardManager.showPublicTransportRouteCardView(
                            cardType.routeResult,
                            cardType.routeBuildListener,
                            cardType.startRoute
                        )
                    }
                    is CardType.Route -> {
                        // The rent button is hidden while a route card is shown; the same is done
                        // for route building, favorite map address and social taxi ordering.
                        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
                        MapHelpersKit.cardManager.showSimpleRouteCardView(
                            cardType.routeResult,
                            cardType.routeBuildListener
                        )
                    }
                    is CardType.Transport -> {
                        when (cardType) {
                            is CardType.Transport.FromRoute -> {
                                MapHelpersKit.cardManager.showTransportCardView(
                                    cardType.telemetryDetail,
                                    cardType.color
                                )
                            }
                            is CardType.Transport.FromTelemetry -> {
                                MapHelpersKit.cardManager.showTransportCardView(
                                    cardType.telemetryItem,
                                    cardType.markerId
                                )
                            }
                        }
                    }
                    is CardType.Taxi -> {
                        MapHelpersKit.cardManager.showTaxiRouteCard(
                            cardType.taxiResult,
                            cardType.routeBuildListener,
                            cardType.isHideable
                        )
                    }
                    is CardType.SearchCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        // Holds the search target of the last search card shown. It stays null
                        // until then.
                        lastTarget = state.target
                        MainSearchFragment.create(
                            _requestCodeSearch, null, null, state.target, cardType._isBuildingTransportRoute, _bundler, state.currentQuery
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.FavoriteCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainFavoritesFragment.create(_requestCodeFavorites, _bundler)
                            .show(parentFragmentManager, null)
                    }
                    is CardType.BuildTransportRouteCard -> {
                        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(false)
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()

                        val routePoints = cardType.routePoints
                        // An unnamed first route point is labelled as the user location.
                        // routePoints is changed in place, so the card type's own list is changed
                        // too.
                        if (routePoints.firstOrNull()?.name.isNullOrBlank()) {
                            routePoints.firstOrNull()?.name = getString(R.string.user_location)
                        }
                        // The fragment must be attached here. A null context fails the non-null
                        // cast to MGPApplication.
                        val userLatLng = (context?.applicationContext as MGPApplication).currentLocation

                        userLatLng?.let {
                            // The user location is put first only when the location is known and
                            // the route has at most one point. One destination becomes [user
                            // location, destination], and an empty list becomes [user location].
                            // Longer routes are left as they are.
                            if (routePoints.size <= 1) {
                                routePoints.add(
                                    0,
                                    Address(
                                        coordinates = Coordinates(
                                            lat = it.latitude,
                                            lng = it.longitude
                                        ),
                                        name = getString(R.string.user_location)
                                    )
                                )
                            }
                        }
                        // Keeps a copy of the current ShowCard state that carries fromCardType.
                        // When the state later becomes Default, that copy is replayed instead of
                        // showing the dashboard.
                        if (cardType.fromCardType != null) {
                            (_mainViewModel.cardsState.value as? MainCardsState.ShowCard)?.let {
                                MapHelpersKit.cardManager.routeCardState = it.copy(cardType.fromCardType)
                            }
                        }
                        // The card is built inside the runTimeWithOut block with 100, so it sees
                        // routePoints after the changes above.
                        runTimeWithOut({
                            MainBuildingTransportRouteCardFragment.create(
                                _requestCodeBuildTransportRoute,
                                routePoints,
                                cardType.fromLocation,
                                cardType.isFromMapPicker,
                                cardType.isFromOnWay,
                                cardType.isFromMainMap,
                                cardType.filters?.toPersistentList(),
                                _bundler,
                                cardType.previousRouteId,
                                cardType.restoreRouteSearchPointPosition,
                                cardType.calendarUpdateAddress
                            ).show(parentFragmentManager, null)
                        }, 100)
                    }
                    is CardType.SingleRoute -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            _mainViewModel.showCard(CardType.BuildTransportRouteCard(
                                cardType.routePoints, filters = cardType.filters))
                        }
                        SingleRouteCardFragment.create(
                            _requestCodeSingleRoute,
                            cardType.routeResult,
                            cardType.routePoints,
                            cardType.exitEstimate,
                            cardType.strict,
                            cardType.filters,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.CarRoute -> {
                        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(520)
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            _mainViewModel.showCard(CardType.BuildTransportRouteCard(
                                cardType.routePoints, filters = cardType.filters))
                        }
                        MainCarRouteCardFragment.create(
                            _requestCodeCarRoute,
                            cardType.routeResults,
                            cardType.routePoints,
                            cardType.filters,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.TaxiRoute -> {
                        // The fragment is created before the back handler is set, so the handler
                        // can reset _isOpenTurboApp on this same instance.
                        val fragment = MainTaxiRouteCardFragment.create(
                            _requestCodeTaxiRoute,
                            cardType.taxiResults,
                            cardType.routePoints,
                            cardType.filters,
                            false,
                            _bundler
                        )
                        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(1200)
                        // Going back from a car or taxi route rebuilds BuildTransportRouteCard
                        // from the same route points and filters.
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            fragment._isOpenTurboApp = false
                            _mainViewModel.showCard(CardType.BuildTransportRouteCard(
                                cardType.routePoints, filters = cardType.filters))
                        }
                        // postValue delivers later on the main thread. Readers of taxiData depend
                        // on the position of each item: request code, results, route points,
                        // filters.
                        _mainViewModel.taxiData.postValue(
                            listOf(
                                _requestCodeTaxiRoute,
                                cardType.taxiResults,
                                cardType.routePoints,
                                cardType.filters
                            )
                        )
                        fragment.show(
                            parentFragmentManager,
                            null
                        )
                    }
                    is CardType.TaxiRouteMultimodal -> {
                        // In multimodal mode, going back only hides the cards; it does not rebuild
                        // the route-building card. Filters are always empty here.
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            hideNewCards()
                        }
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainTaxiRouteCardFragment.create(
                            _requestCodeTaxiRoute,
                            cardType.taxiResults,
                            cardType.routePoints,
                            filters = emptyList(),
                            true,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.OnWayCard -> {
                        // The map listener gets the route points and route id before the on-way
                        // card is passed to updateCommonRouteCardData.
                        MapHelpersKit.mapListener.updateRouteData(
                            cardType.routePoints,
                            cardType.routeResults.id
                        )
                        val fragment = OnWayRouteCardFragment.create(
                            _requestCodeOnWay,
                            cardType.session,
                            cardType.routeResults,
                            cardType.routePoints,
                            cardType.filters,
                            cardType.strict,
                            _bundler,
                            state.isRestoreCard
                        )
                        // Only routeTime and routeId are passed; status, depart string and depart
                        // time keep their defaults.
                        updateCommonRouteCardData(
                            cardType.routeResults.routeTime, fragment,
                            routeId = cardType.routeResults.id
                        )
                    }
                    is CardType.OnWayCardFromId -> {
                        val fragment = OnWayRouteCardFragment.createFromRouteId(
                            _requestCodeOnWay,
                            cardType.routeId,
                            cardType.routeStatus?.name,
                            cardType.notificationStopExit,
                            _bundler
                        )
                        // This block only fills in a planned status when departAt is known and no
                        // status came with the card. It changes cardType after createFromRouteId
                        // has run, so the fragment was built with the earlier routeStatus and
                        // notificationStopExit. Only updateCommonRouteCardData gets the new
                        // values.
                        if (cardType.departAt != null && cardType.routeStatus == null) {
                            val toStringId: Int =
                                OnWayRoutesResults.Result.RouteStateType.planned.stringId
                            cardType.routeStatus =
                                OnWayRoutesResults.Result.RouteStateType.planned
                            cardType.notificationStopExit = true
                            // departAt is in seconds and serverTimestamp in milliseconds: departAt
                            // * 1000 - serverTimestamp is milliseconds until departure, which
                            // toMinutes truncates. For example, departAt = 1_000_000 and
                            // serverTimestamp = 999_400_000 give 600_000 ms, so 10 minutes.
                            cardType.departTimeString =
                                "${getString(toStringId)} ${DateUtils
                                    .timeMinToString(
                                        requireContext(),
                                        TimeUnit.MILLISECONDS.toMinutes(
                                            cardType.departAt!!.times(
                                                1000
                                            ) - ServerTimeHelper.serverTimestamp
                                        ).toInt()
                                    )}"
                        }
                        updateCommonRouteCardData(
                            cardType.routeTime, fragment, cardType.routeStatus,
                            cardType.departTimeString, cardType.departAt, cardType.routeId
                        )
                    }
                    is CardType.FavoritesPlaceEditor -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainFavoritesPlaceEditorFragment.create(
                            cardType.request,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.FavoritesPlaceMapAddress -> {
                        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
                        // A missing user or a guest gets the auth screen instead of the
                        // map-address card, and the current card is not removed. The rent button
                        // is hidden either way.
                        if ((_userDao.user == null) || _userDao.user?.isGuest == true) {
                            _router.showAuth(requireActivity())
                        } else {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            MainFavoritesPlaceMapAddressFragment
                                .create(cardType.request, _bundler)
                                .show(parentFragmentManager,
                                    MainFavoritesPlaceMapAddressFragment::class.java.simpleName)
                        }
                    }
                    is CardType.RouteStop -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainRouteCardFragment.create(
                            _requestCodeRoute,
                            cardType.stopId,
                            cardType.coordinates,
                            cardType.routePathId,
                            cardType.directionId,
                            cardType.mode,
                            cardType.isReversed,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.StopSchedule -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainStopScheduleCardFragment.create(
                            _requestCodeStopSchedule,
                            cardType.id,
                            cardType.fromId,
                            cardType.toId,
                            cardType.name,
                            cardType.departureDateTime,
                            cardType.trainTypes,
                            cardType.restoreStopCard,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.StopCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        // The stop flow listeners and the map's stop id are set before the stop
                        // card is shown.
                        setStopFlowListeners()
                        MainMapFragment.setStopId(cardType.id)
                        MainStopCardFragment.create(
                            _requestCodeStop,
                            cardType.id,
                            cardType.isFromRoute,
                            _bundler
                        ).show(
                            parentFragmentManager,
                            null
                        )
                    }
                    is CardType.Facility -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainFacilityCardFragment.create(
                            _requestCodeFacility,
                            cardType.id,
                            cardType.searchQuery ?: "",
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.FavoritesPlace -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainFavoritesPlaceCardFragment.create(cardType.favoritePlace, _bundler)
                            .show(parentFragmentManager, null)
                    }
                    is CardType.PublicTransportCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainPublicTransportCardFragment.create(
                            _requestCodePublicTransport,
                            cardType.id,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.FacilitiesList -> {
                        MainFacilitiesListFragment.create(
                            _requestCodeFacilitiesList,
                            cardType.id, query = cardType.query, _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.CompilationFacilitiesList -> {
                        val initialZoom = MapHelpersKit.mapUiHelper.getZoom(requireContext()).roundToInt()

                        // Worked example: a rounded zoom of 10 gives min(3, 10) = 3, and a zoom of
                        // 6 gives min(7, 6) = 6. The result gets smaller as the zoom passes 6.5,
                        // and is negative above 13.
                        val calculatedZoom = min(13 - initialZoom, initialZoom)
                        MapHelpersKit.mapUiHelper.updateZoom(
                            requireContext(),
                            calculatedZoom
                        ) {
                            // The card is created inside the updateZoom callback, so
                            // getCurrentBoundsString() reads the bounds after the zoom change, not
                            // before it.
                            MainCompilationFacilitiesListCardFragment.create(
                                _requestCodeCompilationFacilitiesList,
                                cardType.compilation,
                                MapHelpersKit.mapUiHelper.getCurrentBoundsString(),
                                _bundler
                            ).show(parentFragmentManager, null)
                        }
                    }
                    is CardType.VeloboxCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainVeloboxCardFragment.create(_requestCodeVelobox, cardType.id, _bundler)
                            .show(parentFragmentManager, null)
                    }
                    is CardType.OrderTaxiFragment -> {
                        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
                        OrderSocialTaxiFragment.Companion.create(
                            _requestOrderSocialTaxiFragment,
                            cardType.routePoints,
                            bundler =  _bundler,
                            context = requireContext()
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.ListTaxiFragment -> {
                        ListSocialTaxiFragment.create(_requestListSocialTaxiFragment, _bundler, requireContext(), cardType.isFromServices).show(parentFragmentManager, null)
                    }
                    is CardType.FinishedJourneyCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        FinishedJourneyCardFragment
                            .Companion
                            .create(_requestCodeStop, cardType.id, _bundler)
                            .show(parentFragmentManager, null)
                    }
                    is CardType.AddPointRoute -> {
                        // The on-way exit and back handlers are set before the add-point card is
                        // shown, so both buttons work as soon as it appears.
                        MapHelpersKit.mapButtonsRouteManager.setOnWayExitClicked {
                            _mapActionsRouter.triggerOnWayExit()
                        }
                        MapHelpersKit.mapButtonsHelper.setOnWayBackClicked {
                            _mapActionsRouter.triggerOnBackButtonClick()
                        }
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        AddPointRouteCardFragment.Companion.create(
                            _requestCodeAddPoint,
                            cardType.routePoints,
                            routeId = cardType.routeId,
                            cardType.pointCoordinates,
                            cardType.currentStep,
                            cardType.routeSteps,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.Dashboard -> {
                        // The dashboard state is logged before and after show, so any change the
                        // show call makes shows up in the log.
                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment, CardType.Dashboard:beforeShow",
                            parentFragmentManager)

                        MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
                        MainDashboardCardFragment.create(
                            _requestCodeDashboard,
                            _bundler
                        ).show(
                            parentFragmentManager,
                            MainDashboardCardFragment::class.java.simpleName
                        )
                            // The Throwable is only passed to the logger to record the call stack;
                            // it is not thrown.
                            NewDashboardLogger.log("MainNewCardBridgeFragment: is CardType.Dashboard: stack = ", Throwable())

                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment, CardType.Dashboard:afterShow",
                            parentFragmentManager)

                    }
                    is CardType.Search -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainSearchResultCardFragment.create(
                            _requestCodeSearchResult,
                            cardType.nearestObject?.toSearchResultCardData() ?: return@observe,
                            _bundler
                        ).show(
                            parentFragmentManager,
                            null
                        )
                    }
                    is CardType.UserServicesCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        MainUserServicesCardFragment.create(
                            _requestCodeUserServices,
                            cardType.services,
                            _bundler
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.ActiveParkingById -> {
                        // The string selects the kind of object the id belongs to.
                        MapHelpersKit.cardManager.showCardByObjectId(
                            cardType.id,
                            "parking-active-session"
                        )
                    }
                    is CardType.CarsharingCard -> {
                        MapHelpersKit.cardManager.showCardByObjectId(cardType.id, "carsharing")
                    }
                    is CardType.WaterShipCard -> {
                        MapHelpersKit.cardManager.showCardByObjectId(cardType.id, "water-ship", cardType.routeBuildListener)
                    }
                    is CardType.WaterRoute -> {
                        MapHelpersKit.cardManager.showCardByObjectId(cardType.id, "water-route")
                    }
                    is CardType.UniversalScooter -> {
                        // The hosting activity must implement
                        // DefaultBaseCardView.BuildRouteToCardListener; otherwise this cast throws
                        // ClassCastException.
                        MapHelpersKit.cardManager.showCardFromMapData(cardType.sessionId, "scooter", requireActivity() as DefaultBaseCardView.BuildRouteToCardListener)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
