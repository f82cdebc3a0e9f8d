/*
 * Turns the main view model's card state into cards on the map screen, and turns the cards'
 * answers back into new states. An observer on cardsState either asks MapHelpersKit.cardManager
 * for a view card or shows a bottom-sheet card fragment built with a request code. Subscriptions
 * made on each resume with the same codes receive those fragments' results and answer with
 * showCard, hideCard, dismissCard or a direct map action, so every step between cards goes through
 * the view model. A card-to-map event stream draws lines and markers and sets margins. Shared
 * state is the electric station backstack, lastTarget and the taxiData list.
 */
package ru.garratra.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.reactivex.processors.PublishProcessor
import io.reactivex.disposables.Disposable
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.db.UserDao
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.router.Router
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.car_route.MainCarRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__main.ui.map.InterceptedMotionLayout
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardFragment
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment
import ru.garratra.utils.bundler.Bundler
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.ui.building_transport_route.add_point.AddPointRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.finished_journey.FinishedJourneyCardFragment
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardFragment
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
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardFragment
import ru.garratra.feature__main.ui.route.MainRouteCardFragment
import ru.garratra.feature__main.ui.search.MainSearchFragment
import ru.garratra.feature__main.ui.stop.MainStopCardFragment
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment
import ru.garratra.feature__main.ui.user_services.MainUserServicesCardFragment
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment
import ru.garratra.feature__main.utils.NewDashboardLogger
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults.Result.RouteStateType
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.main.helpers.ActiveRentManager
import ru.garratra.utils.dihelpers.DiDependencyResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.core.rx.onBackpressureBufferLast
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.data.search.SearchResult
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
import ru.garratra.feature__main.utils.OneShotFlags
import ru.garratra.search.data.SearchItem
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapUtils
import timber.log.Timber
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.main.helpers.DashboardHelper

/**
 * The view model arrives through the constructor and is the single place every handler below sends
 * new card states to; the screen name "map" is handed to BaseFragment. The other collaborators are
 * resolved lazily through Kodein `by instance()`, so they are first looked up when a handler
 * touches them, not at construction.
 */
class MainNewCardBridgeFragment(private val _mainViewModel: MainViewModel) : BaseFragment(screenName = "map") {

    companion object {
        /**
         * Adds the bridge to the activity's supportFragmentManager under the tag
         * "MainNewCardBridgeFragment". commit() schedules the transaction rather than running it
         * at once. Because the bridge lives in the activity's own manager, its
         * parentFragmentManager is that same manager. The card dialogs shown on
         * parentFragmentManager are therefore the ones hideNewCards and checkNeedRestoreBackstack
         * find when they scan requireActivity().supportFragmentManager.
         */
        fun addNewCardBridgeFragment(
            supportFragmentManager: FragmentManager,
            containerId: Int,
            mainViewModel: MainViewModel
        ) {
            supportFragmentManager.beginTransaction().add(
                containerId,
                MainNewCardBridgeFragment( mainViewModel), "MainNewCardBridgeFragment"
            ).commit()
        }

        const val DASHBOARD_TAG = "MainDashboardCardFragment"
    }

    /**
     * Row index in the route bar's search list that the next search selection should fill. It is
     * assigned only in the SearchCard branch, from state.target, and may be null there. While it
     * is non-null, a SelectSearchResult writes into the route bar list and returns before any card
     * or camera work. The value -1 means append a new row rather than replace one.
     */
    private var lastTarget: Int? = null

    /**
     * Stream that card fragments push map-side events into; it is consumed in onResume and handled
     * on the main thread until the next pause.
     */
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents> by instance()

    private val _mapActionsRouter: MapActionsRouter by instance()

    private val _analyticManager: AnalyticManager by instance()

    private val _bundler: Bundler by instance()

    private val _userDao: UserDao by instance()

    private val _router: Router by instance()

    /**
     * Remembers electric station card types: Info, ExtInfo and Booking are pushed when shown, but
     * ElectricStationActive is not. The HideCard event pops the backstack, hideNewCards clears it
     * unless told otherwise, and checkNeedRestoreBackstack reopens the last entry when no card
     * fragment is on screen.
     */
    private val _backstack: MainNewCardBridgeBackstack by instance()

    private val _electricSessionInteractor: ElectricStationSessionInteractor by instance()

    /**
     * Kept so setStopFlowListeners can dispose the previous stop card subscription before making a
     * new one. It is called both from onResume and from the StopCard branch, and without this two
     * live subscriptions would handle every result twice.
     */
    private var _stopCardDisposable: Disposable? = null

    /**
     * Same role as _stopCardDisposable, for the stop schedule result stream.
     */
    private var _stopScheduleDisposable: Disposable? = null

    // Request codes are built as "<qualified class name>:<suffix>"
    private val _requestCodeFavorites = MainMapFragment::class.qualifiedName + ":favorites"

    /**
     * Each key is passed to a card fragment's create() and to the matching onResult() subscription
     * in onResume; a result is routed only when both sides use the identical string. Keys differ
     * mainly by their suffix, since several share the MainMapFragment prefix.
     */
    private val _requestCodeSearch = MainMapFragment::class.qualifiedName + ":search"

    private val _requestCodeStop = MainMapFragment::class.qualifiedName + ":stop"

    private val _requestCodeVelobox = MainMapFragment::class.qualifiedName + ":velobox"

    /**
     * Used only for the map-address results in the Route Search block of onResume. Those results
     * come from MainFavoritesPlaceMapAddressFragment, although the prefix names the dialog class.
     */
    private val _requestCodeSelectAddressFromMap = MainSearchAddressRoutePointDialogFragment::class.qualifiedName + ":select_address_from_map"

    private val _requestOrderSocialTaxiFragment = OrderSocialTaxiFragment::class.qualifiedName + ":order_social_taxi_fragment"

    private val _requestListSocialTaxiFragment = ListSocialTaxiFragment::class.qualifiedName + ":list_social_taxi_fragment"

    private val _requestCodeRoute = MainMapFragment::class.qualifiedName + ":route"

    private val _requestCodeStopSchedule = MainMapFragment::class.qualifiedName + ":schedule_stop"

    private val _requestCodePublicTransport = MainMapFragment::class.qualifiedName + ":public_transport"

    private val _requestCodeFacilitiesList = MainMapFragment::class.qualifiedName + ":facilities_list"

    private val _requestCodeCompilationFacilitiesList = MainMapFragment::class.qualifiedName + ":compilation_facilities_list"

    private val _requestCodeFacility = MainMapFragment::class.qualifiedName + ":facility"

    private val _requestCodeFavoritePlacesEditor = MainMapFragment::class.qualifiedName + ":favorites_places_editor"

    private val _requestCodeFavoriteMapAddress = MainMapFragment::class.qualifiedName + ":favorites_places_map_address"

    private val _requestCodeBuildTransportRoute = MainMapFragment::class.qualifiedName + ":build_transport_route"

    private val _requestCodeSingleRoute = MainFavoritesPlaceMapAddressFragment::class.qualifiedName + ":single_route"

    private val _requestCodeCarRoute = MainCarRouteCardFragment::class.qualifiedName + ":car_route"

    private val _requestCodeTaxiRoute = MainTaxiRouteCardFragment::class.qualifiedName + ":taxi_route"

    private val _requestCodeOnWay = OnWayRouteCardFragment::class.qualifiedName + ":on_way"

    private val _requestCodeAddPoint = OnWayRouteCardFragment::class.qualifiedName + ":add_point"

    private val _requestCodeDashboard = MainMapFragment::class.qualifiedName + ":dashboard"

    private val _requestCodeSearchResult = MainSearchResultCardFragment::class.qualifiedName + ":searchResult"

    private val _requestCodeUserServices = MainMapFragment::class.qualifiedName + ":user_services"

    private val _requestCodeElectricStationMain = MainMapFragment::class.qualifiedName + ":electric_station_main"

    private val _requestCodeElectricStationExt = MainMapFragment::class.qualifiedName + ":electric_station_ext"

    private val _requestCodeElectricStationBooking = MainMapFragment::class.qualifiedName + ":electric_station_booking"

    private val _requestCodeElectricStationActiveSession = MainMapFragment::class.qualifiedName + ":electric_station_active_session"

    /**
     * The bridge has no visible content of its own. The view built by super is discarded, and an
     * empty InterceptedMotionLayout is returned as the host view. All cards appear either as
     * dialog fragments on parentFragmentManager or as views managed by MapHelpersKit.cardManager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return InterceptedMotionLayout(requireContext())
    }

    /**
     * Sets up the two subscriptions that live as long as the view: the dashboard visibility
     * stream, disposed on destroy, and the cardsState LiveData, bound to viewLifecycleOwner. The
     * per-card result listeners are registered in onResume instead and end on pause.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // hide() hides the source subject's identity, so this subscriber can only observe it.
        // Values are delivered on the main thread because the handlers touch fragments and views.
        MapHelpersKit.cardManager.onDashboardChangedState.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
            onNext = { state ->
                // 0: dashboard became visible, 1: dashboard became hidden
                when (state) {
                    0 -> {
                        // The remembered backstack entry is requested before the dashboard.
                        // showDashboard only adds the dashboard when cardManager holds no cards
                        // and the state is not ShowCard.
                        checkNeedRestoreBackstack()
                        NewDashboardLogger.log("MainNewCardBridgeFragment: showDashboard() from DashboardHelper.DASHBOARD_VISIBLE")
                        showDashboard()
                    }
                    1 -> {
                        // Any value other than 0 or 1 falls through the when and is ignored.
                        _mainViewModel.hideCard()
                    }
                }
            }
        ).scopedByDestroy()

        // Runs on every state change. The layers buttons margin is recomputed first, whatever the
        // new state is.
        _mainViewModel.cardsState.observe(viewLifecycleOwner) { state ->
            _mapActionsRouter.setLayersButtonsMargin()
            if(state is MainCardsState.Default) {
                // A non-null routeCardState is a ShowCard state saved by the
                // BuildTransportRouteCard branch when that card was opened from another card.
                // Returning to Default reopens that earlier card instead of the dashboard. For
                // example, a stop card, then route building, then Default brings the stop card
                // back.
                MapHelpersKit.cardManager.routeCardState
                    ?.let {
                        _mainViewModel.setCardState(it)
                        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                        // Cleared right after use, so the saved card is restored only once and the
                        // next Default shows the dashboard.
                        MapHelpersKit.cardManager.routeCardState = null
                    }
                    ?: run {
                        // With no saved card, Default means nothing should stay on the map: the
                        // built route, the new cards, the search objects layer and the transport
                        // lines are removed before the dashboard is made visible.
                        _mapActionsRouter.getMap(requireContext())?.let { map ->
                            MapRouteUtils.clearRouteOnMap(requireContext(), map)
                        }
                        // The backstack is kept here, so an electric station card can still be
                        // restored later by checkNeedRestoreBackstack. commonDismiss, by contrast,
                        // clears it.
                        hideNewCards(clearBackstack = false)
                        MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())
                        MapHelpersKit.transportLines.removePolyLinesAndMarkers(requireContext())

                            NewDashboardLogger.log("MainNewCardBridgeFragment: cardManager.setDashboardVisible() from MainCardsState.Default")
                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment: before cardManager.setDashboardVisible() from MainCardsState.Default",
                            parentFragmentManager)

                        MapHelpersKit.cardManager.setDashboardVisible(requireActivity())
                    }
            } else if (state is MainCardsState.DismissCard) {
                // Both modes run the same cleanup through commonDismiss. WithDashboard also resets
                // the bottom panel and makes the dashboard visible, while WithoutDashboard leaves
                // the map empty.
                when (state.dismissMode) {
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
                // isCloseCard dismisses every new card dialog and clears the backstack before the
                // next card is chosen.
                if (state.isCloseCard) hideNewCards()
                // Every ShowCard state clears transport lines, the search objects layer and the
                // dashboard buttons before any branch runs, so a card never inherits drawings left
                // by the previous one.
                MapHelpersKit.transportLines.removePolyLinesAndMarkers(requireContext())
                MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())

                MapHelpersKit.mapButtonsHelper.hideDashboardButtons()

                // Branches fall into two kinds. Those calling MapHelpersKit.cardManager show view
                // cards. Those calling create(...).show(parentFragmentManager, ...) show dialog
                // fragments whose results return through the onResult subscriptions keyed by the
                // same request code. Types not listed reach the empty else branch and show
                // nothing.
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
                        // The current view card is removed or hidden first, so the scooter rent
                        // card is not shown on top of it.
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
                        // The camera moves to the initial point with click registration off, as
                        // the named parameter needToRegisterClick shows elsewhere, and then the
                        // favourite type chooser opens for the same coordinates.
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
                        // The camera moves only when both initialLat and initialLon are present;
                        // with either one null the card still opens where the camera already is.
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
                        // All three CommercialObject variants end in showCommercialObjectCardView;
                        // only the argument differs, so the overload chosen depends on the
                        // variant's payload type.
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
                        // The view card is removed first, then the dialog is shown with the main
                        // electric station request code. Results come back through the
                        // MainElectricStationCardFragment subscription in onResume.
                        MainElectricStationCardFragment.create(
                            _requestCodeElectricStationMain,
                            cardType.data,
                            _bundler
                        ).show(parentFragmentManager, null)
                        // In single mode the close-near-place button is shown next to the card.
                        if (MapHelpersKit.cardManager.getSingleMode()) {
                            MapHelpersKit.mapButtonsHelper.showBtnCloseNearPlace()
                        }
                        // Pushed only after show(), so checkNeedRestoreBackstack can later reopen
                        // this exact card type, for example after the dashboard becomes visible
                        // again or on the next resume with no card on screen.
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
                        // This card is not added to the backstack, unlike the other three electric
                        // station cards, so it is not reopened by checkNeedRestoreBackstack.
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
                        // Remembering the target lets the search subscription write the chosen
                        // result into that route bar row instead of opening a card.
                        lastTarget = state.target
                        // The two nulls fill the create() parameters before target.
                        // _isBuildingTransportRoute and the current query are passed through
                        // unchanged.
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
                        // Route building leaves any on-way mode first; the argument false is
                        // passed to exitOnWayMode as given.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode(false)
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()

                        // The safe cast does not copy. When the card type already holds a
                        // MutableList, the edits below change that same list. Only a read-only
                        // list is copied by toMutableList().
                        val routePoints = cardType.routePoints as? MutableList<Address> ?: cardType.routePoints.toMutableList()
                        // A first point with a blank name is relabelled as the user's location,
                        // for example a point built from the current position with an empty name.
                        if (routePoints.firstOrNull()?.name.isNullOrBlank()) {
                            routePoints.firstOrNull()?.name = getString(R.string.user_location)
                        }
                        val userLatLng = (context?.applicationContext as MGPApplication).currentLocation

                        userLatLng?.let {
                            // When a location is known and there is at most one point, the user's
                            // location is inserted at index 0. An empty list becomes [user
                            // location], and [destination] becomes [user location, destination].
                            // Two or more points are left unchanged, and with no known location
                            // nothing is inserted.
                            if (routePoints.size <= 1) {
                                routePoints.add(
                                    0,
                                    Address(
                                        coordinates = Coordinates(
                                            latitude = it.latitude,
                                            longitude = it.longitude
                                        ),
                                        name = getString(R.string.user_location)
                                    )
                                )
                            }
                        }
                        // When the route card is opened from another card, the current ShowCard
                        // state is copied with fromCardType and saved in routeCardState. The
                        // Default branch later reopens that card.
                        if (cardType.fromCardType != null) {
                            (_mainViewModel.cardsState.value as? MainCardsState.ShowCard)?.let {
                                MapHelpersKit.cardManager.routeCardState = it.copy(cardType.fromCardType)
                            }
                        }
                        // The card is built inside the block passed to runTimeWithOut, together
                        // with 100, so it receives routePoints after the edits above.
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
                        // The home button becomes a back arrow that reopens the route building
                        // card with the same points and filters. CarRoute and TaxiRoute use the
                        // same pattern.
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
                        // The fragment is created before the back arrow is wired, so the arrow's
                        // handler can reach it and clear its _isOpenTurboApp flag before returning
                        // to route building.
                        val fragment = MainTaxiRouteCardFragment.create(
                            _requestCodeTaxiRoute,
                            cardType.taxiResults,
                            cardType.routePoints,
                            cardType.filters,
                            false,
                            _bundler
                        )
                        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(1200)
                        MapHelpersKit.mapButtonsHelper.setHomeAsArrowBackButton {
                            fragment._isOpenTurboApp = false
                            _mainViewModel.showCard(CardType.BuildTransportRouteCard(
                                cardType.routePoints, filters = cardType.filters))
                        }
                        // The list order is fixed: index 0 is the request code, 1 the taxi
                        // results, 2 the route points and 3 the filters. The taxi RestoreRoute
                        // handler reads items 1 to 3 by position and casts them, so both places
                        // must keep this order.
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
                        // In the multimodal case the back arrow only dismisses the new cards; it
                        // does not return to route building. The card receives an empty filter
                        // list and true as its multimodal flag.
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
                        // card is created.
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
                        // The route result's id doubles as the session id.
                        // updateCommonRouteCardData uses it to look up the current route time from
                        // the active rent manager.
                        updateCommonRouteCardData(
                            cardType.routeResults.routeTime, fragment,
                            sessionId = cardType.routeResults.id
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
                        // A route opened by id with a departure time but no known status is
                        // treated as planned. The status is set and the stop-exit notification is
                        // switched on. The label "planned" plus the minutes left until departure
                        // forms departTimeString.
                        if (cardType.departAt != null && cardType.routeStatus == null) {
                            val toStringId: Int =
                                OnWayRoutesResults.Result.RouteStateType.planned.stringId
                            // These writes change the card type object itself. If the same object
                            // is shown again, routeStatus is no longer null and the string is not
                            // rebuilt.
                            cardType.routeStatus =
                                OnWayRoutesResults.Result.RouteStateType.planned
                            cardType.notificationStopExit = true
                            // departAt is multiplied by 1000 and the server timestamp is
                            // subtracted, treating both as milliseconds. With departAt = 1,000,000
                            // and a server time of 999,400,000, the difference is 600,000 ms,
                            // which gives 10 minutes.
                            cardType.departTimeString =
                                "${getString(toStringId)} ${DateUtils
                                    .timeMinToString(
                                        requireContext(),
                                        TimeUnit.MILLISECONDS.toMinutes(
                                            cardType.departAt!!.times(
                                                1000
                                            ) - ServerTimeHelper.getServerTimestamp()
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
                        // Guests and signed-out users are sent to authorisation instead of the map
                        // address picker. Only signed-in users have the current card removed and
                        // the picker shown.
                        if ((_userDao.getUser() == null) || _userDao.getUser()?.isGuest == true) {
                            _router.showAuth(requireActivity())
                        } else {
                            MapHelpersKit.cardManager.removeOrHideCurrentCard()
                            // The picker is shown under its simple class name as tag, unlike most
                            // cards here, which are shown without a tag.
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
                        // The stop listeners are renewed before the card appears, so its results
                        // have a live subscriber even if this happens between resumes.
                        setStopFlowListeners()
                        // The stop id is remembered on MainMapFragment; checkNeedRestoreStopCard
                        // reads it to reopen this card on resume.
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
                        // A missing search query is passed as an empty string. The facility
                        // RestoreSearchIfNecessary handler compares against the card type's own
                        // searchQuery, not this substituted value.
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
                        // The current zoom is rounded and the new value is min(13 - zoom, zoom). A
                        // zoom of 10.4 rounds to 10 and gives min(3, 10) = 3. A zoom of 5 gives
                        // min(8, 5) = 5. A zoom of 15 gives min(-2, 15) = -2.
                        val initialZoom = MapHelpersKit.mapUiHelper.getZoom(requireContext()).roundToInt()

                        val calculatedZoom = min(13 - initialZoom, initialZoom)
                        MapHelpersKit.mapUiHelper.updateZoom(
                            requireContext(),
                            calculatedZoom
                        ) {
                            // The card is created inside updateZoom's callback, so
                            // getCurrentBoundsString() reads the bounds after the zoom change
                            // rather than before.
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
                        // toMutableMap() hands the card a copy of the point map; a null map stays
                        // null.
                        OrderSocialTaxiFragment.Companion.create(
                            _requestOrderSocialTaxiFragment,
                            cardType.routePoints?.toMutableMap(),
                            bundler =  _bundler,
                            mainContext = requireContext()
                        ).show(parentFragmentManager, null)
                    }
                    is CardType.ListTaxiFragment -> {
                        ListSocialTaxiFragment.create(_requestListSocialTaxiFragment, _bundler, requireContext(), cardType.isFromServices).show(parentFragmentManager, null)
                    }
                    is CardType.FinishedJourneyCard -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        // This card is created with the stop card's request code, so its results
                        // share that key with the stop card.
                        FinishedJourneyCardFragment
                            .Companion
                            .create(_requestCodeStop, cardType.id, _bundler)
                            .show(parentFragmentManager, null)
                    }
                    is CardType.AddPointRoute -> {
                        // While a point is being added, the on-way exit and back buttons go to the
                        // map actions router rather than to an on-way card.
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
                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment, CardType.Dashboard:beforeShow",
                            parentFragmentManager)

                        // Dashboard buttons are shown here, the reverse of hideDashboardButtons at
                        // the start of every ShowCard. The dashboard dialog is tagged with its
                        // simple class name.
                        MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
                        MainDashboardCardFragment.create(
                            _requestCodeDashboard,
                            _bundler
                        ).show(
                            parentFragmentManager,
                            MainDashboardCardFragment::class.java.simpleName
                        )
                            NewDashboardLogger.log("MainNewCardBridgeFragment: is CardType.Dashboard: stack = ", Throwable())

                        NewDashboardLogger.checkDashboardState("MainNewCardBridgeFragment, CardType.Dashboard:afterShow",
                            parentFragmentManager)

                    }
                    is CardType.Search -> {
                        MapHelpersKit.cardManager.removeOrHideCurrentCard()
                        // With no nearest object the Elvis return leaves the observer early. The
                        // current view card has already been removed, so nothing new is shown.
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
                        // These branches open legacy cards by object id; the type string chooses
                        // the card kind and only the water ship card also receives a route build
                        // listener.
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
                        // The host activity must implement
                        // DefaultBaseCardView.BuildRouteToCardListener; the cast is unchecked and
                        // fails otherwise.
                        MapHelpersKit.cardManager.showCardFromMapData(cardType.sessionId, "scooter", requireActivity() as DefaultBaseCardView.BuildRouteToCardListener)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Every resume first restores the remembered stop card and backstack entry. It then hides the
     * rent button, renews the stop listeners and subscribes to every card's results. Each
     * subscription is tied to the pause, so they are made again on each resume and none stay
     * active while the fragment is paused.
     */
    override fun onResume() {
        super.onResume()

        // When the one-shot flag is set, skip the EZS subscription once and hide the new cards.
        if (OneShotFlags.skipEzsSubscribeOnNextMainResume) {
            // The flag is reset before returning, so only this one resume is skipped. The return
            // comes before any result subscription, so no card results are handled until the next
            // resume.
            OneShotFlags.skipEzsSubscribeOnNextMainResume = false
            hideNewCards(clearBackstack = true)
            return
        }

        checkNeedRestoreStopCard()
        checkNeedRestoreBackstack()
        MapHelpersKit.mapButtonRentManager.setVisibilityRentButton(View.GONE)
        setStopFlowListeners()

        // with() brings the companion into scope so its onResult can be called as an extension on
        // this fragment. Results are delivered on the main thread.
        with(MainFacilityCardFragment) { this@MainNewCardBridgeFragment.onResult(_requestCodeFacility, _bundler) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is StopCardResult.ShowBuildRouteCard -> {
                        // The facility's address becomes the only route point, marked with
                        // "is_from_map_here". The route card branch then puts the user's location
                        // in front of it when a location is known.
                        _mainViewModel.showCard(
                            CardType.BuildTransportRouteCard(
                                routePoints = mutableListOf(result.address),
                                fromLocation = "is_from_map_here",
                            ),
                        )
                    }

                    is StopCardResult.RestoreSearchIfNecessary -> {
                        val state = _mainViewModel.cardsState.value
                        if (state is MainCardsState.ShowCard) {
                            val cardType = state.cardType
                            // Search reopens only while the facility card on screen came from the
                            // same search query. For example, a card opened from query "cafe"
                            // reopens search with "cafe" when the result carries "cafe". A card
                            // with a different or null query does nothing.
                            if (cardType is CardType.Facility && cardType.searchQuery == result.searchQuery) {
                                _mainViewModel
                                    .showCard(
                                        CardType.SearchCard(),
                                        currentQuery = result.searchQuery
                                    )
                            }
                        }
                    }

                    else -> Unit
                }
            }.scopedByPause()

        // Every emission reopens the order card with a fresh Create request for the same key; the
        // result's contents are not read.
        OrderSocialTaxiFragment.onResult(this, _requestOrderSocialTaxiFragment, _bundler)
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

        ListSocialTaxiFragment.onResult(this, _requestListSocialTaxiFragment, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                val currentState = _mainViewModel.cardsState.value as? MainCardsState.ShowCard
                // The isFromServices flag is carried over from the list card currently shown. When
                // another card type is on screen, it defaults to false.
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

        MainFavoritesPlaceMapAddressFragment.onResult(this, _requestCodeFavoriteMapAddress, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FavoritesPlaceMapAddressResult.Submit -> {
                        // Submitting an address from the map picker opens the place editor with
                        // that name and address. The editor's own result opens the picker again,
                        // so the two cards hand off to each other through their two request codes.
                        _mainViewModel
                            .showCard(
                                CardType.FavoritesPlaceEditor(
                                    FavoritesPlaceEditorRequest
                                        .Create(
                                            requestKey = _requestCodeFavoritePlacesEditor,
                                            name = result.name,
                                            address = result.address,
                                        ),
                                ),
                            )
                    }
                    is FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment -> Unit
                }
            }.scopedByPause()

        // Every editor result reopens the map picker in SelectAddress mode with the editor's
        // current name and address.
        MainFavoritesPlaceEditorFragment.onResult(this, _requestCodeFavoritePlacesEditor, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                _mainViewModel
                    .showCard(
                        CardType.FavoritesPlaceMapAddress(
                            FavoritesPlaceMapAddressRequest
                                .SelectAddress(
                                    requestKey = _requestCodeFavoriteMapAddress,
                                    name = result.name,
                                    address = result.address,
                                ),
                        ),
                    )
            }.scopedByPause()

        MainRouteCardFragment.onResult(this, _requestCodeRoute, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is RouteCardResult.ShowStopCard -> {
                        // Stop and schedule results from the route card become new card states;
                        // the schedule branch also hides the rent button.
                        _mainViewModel.showCard(
                            CardType
                                .StopCard(
                                    id = result.stopId,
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
                                        id = result.stopId,
                                        fromId = result.fromId,
                                        toId = result.toId,
                                        departureDateTime = result.departureDateTime,
                                        trainTypes = result.trainTypes,
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        MainPublicTransportCardFragment.onResult(this, _requestCodePublicTransport, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is PublicTransportCardResult.ShowStopCard -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopCard(
                                        id = result.stopId,
                                        coordinates = result.coordinates,
                                    ),
                            )
                    }
                    is PublicTransportCardResult.ShowRouteCard -> {
                        // Only the direction and route path ids go into the route card; the other
                        // RouteStop fields keep their defaults.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .RouteStop(
                                        directionId = result.directionId,
                                        routePathId = result.routePathId,
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        MainFacilitiesListFragment.onResult(this, _requestCodeFacilitiesList, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FacilitiesListResult.ShowFacility -> {
                        // The facility card is requested first, then the camera moves to the
                        // facility with click registration on.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .Facility(
                                        id = result.facilityId,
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
                        // The previous highlight is cleared at once. The new one is set 500 ms
                        // later on the main looper, after the camera move has been started.
                        // Point.fromLngLat takes longitude first, unlike LatLng.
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
                        // Unlike ShowFacility, only the camera and the highlight change here; no
                        // card is opened.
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
                        // Reopens search with the query the list was opened from.
                        _mainViewModel
                            .showCard(
                                CardType.SearchCard(),
                                currentQuery = result.searchQuery,
                            )
                    }
                }
            }.scopedByPause()

        // ================== Route Search =====================================================
        MainFavoritesPlaceMapAddressFragment.onResult(this, _requestCodeSelectAddressFromMap, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is FavoritesPlaceMapAddressResult.Submit -> {
                        // The working copy starts from the result's route points; the result's own
                        // list is left as it was.
                        val points = result.routePoints!!.toMutableList()

                        // -1 appends the chosen address. An index inside the list replaces that
                        // point, and an index past the end appends. With points [A, B], position 1
                        // gives [A, X], position 5 gives [A, B, X] and -1 gives [A, B, X]. Null or
                        // any other negative value only logs the error and leaves the points as
                        // they were.
                        when (val modifyingPointPosition = result.modifyingPointPosition) {
                            -1 -> {
                                points.add(result.address)
                            }
                            in 0..Int.MAX_VALUE -> {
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

                        // For a social taxi order the points become an index-keyed map built from
                        // the original list. The modified position's key is then set to the new
                        // address, overwriting an existing index or adding a new key. For example,
                        // [A, B] with position 0 gives {0: X, 1: B}.
                        if (result.fromOrderSocialTaxi == true) {
                            val map = mutableMapOf<Int, Address>()
                            result.routePoints?.forEachIndexed { index, element ->
                                map[index] = element
                            }
                            result.modifyingPointPosition?.let { map[it] = result.address }

                            _mainViewModel
                                .showCard(
                                    CardType.OrderTaxiFragment(routePoints = map),
                                )
                        } else {
                            // The regular route path is reported as "route_by_ab" before the route
                            // card opens with the edited points.
                            analyticManager.reportEvent("route_by_ab")
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            routePoints = points,
                                            calendarUpdateAddress = if (result.fromCalendarEvent) {
                                                // Only an address picked for a calendar event is
                                                // passed as calendarUpdateAddress; otherwise the
                                                // route card gets null.
                                                result.address
                                            } else {
                                                null
                                            },
                                        ),
                                )
                        }
                    }

                    is FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment -> {
                        // Leaving the picker without a choice reopens route building with the
                        // unchanged points and the position being edited. A null point list
                        // becomes empty.
                        if (result.fromOrderSocialTaxi != true) {
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            routePoints = (result.routePoints ?: emptyList()).toMutableList(),
                                            restoreRouteSearchPointPosition = result.modifyingPointPosition,
                                        ),
                                )
                        } else {
                            val routePoints = result.routePoints
                            // In the social taxi case, the order card reopens only when points
                            // exist; with null points nothing is shown.
                            if (routePoints != null) {
                                val map = mutableMapOf<Int, Address>()
                                routePoints.forEachIndexed { index, element ->
                                    map[index] = element
                                }
                                _mainViewModel
                                    .showCard(
                                        CardType.OrderTaxiFragment(routePoints = map),
                                    )
                            }
                        }
                    }
                }
            }.scopedByPause()

        // Favourite results are delegated to onFavoritesResult, which is public so the same
        // mapping can be reused.
        MainFavoritesFragment.onResult(this, _requestCodeFavorites, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { onFavoritesResult(it) }
            .scopedByPause()

        MainSearchFragment.onResult(this, _requestCodeSearch, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SearchFinishResult.SelectSearchResult -> {
                        val searchResult = response.searchResult
                        val type = searchResult.type
                        // The wrapped id is unwrapped once and reused for every lookup and card
                        // below.
                        var id = searchResult.id.unwrap()
                        // Charge stations are marked here so the final camera move skips click
                        // registration and marker selection for them.
                        val isEzsOnMap = (type == "charge")

                        // Route bar mode: the selection only fills the route bar's list, refreshes
                        // it and returns before any card or camera work.
                        lastTarget?.let { target ->
                            val list = MapHelpersKit.toolbarHelper.searchList.value as MutableList<SearchItem>?
                            if (list != null) {
                                if (target == -1) {
                                    // For -1 a placeholder row is appended and then replaced at
                                    // lastIndex, so an empty list [] ends as [new item] and [A]
                                    // becomes [A, new item]. The route fragment's top margin is
                                    // then updated for the longer bar.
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
                                    // A non-negative target replaces that existing row; no bounds
                                    // check is made.
                                    list.set(target, searchItem)
                                }
                            }

                            // The route bar's RecyclerView adapter is notified directly. The same
                            // list is then posted back to the LiveData so its observers see the
                            // change too.
                            val list2 = MapHelpersKit.toolbarHelper.routeBar
                                .findViewById<RecyclerView>(R.id.view_routes_action_bar__search_list)
                            list2?.adapter?.notifyDataSetChanged()

                            MapHelpersKit.toolbarHelper._searchList.postValue(MapHelpersKit.toolbarHelper.searchList.value)
                            return@subscribeBy
                        }

                        Timber.d(
                            "Search: result type=%s, rawId=%s",
                            type,
                            id
                        )

                        // This block only logs whether the electric stations helper knows the id
                        // as an external station; it does not change control flow.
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

                        // A result counts as an external station when its type is "charge_ocpi" or
                        // the helper's cache has the id. Either way the camera moves without click
                        // registration, and the map listener opens it as "e-station-ext". Its
                        // cached marker id is used if there is one, otherwise the raw id.
                        val isExtStation = (type == "charge_ocpi")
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

                            val unwrappedId = ezsHelper?.toExtMarkerId(id) ?: id
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "e-station-ext",
                                id = unwrappedId,
                            )
                            return@subscribeBy
                        }

                        when (type) {
                            "charge" -> {
                                // A charge station opens the card for the user's enabled session
                                // on that same station. CHARGE gives the active session card and
                                // RESERVE gives the booking card. Any other station, or no enabled
                                // session, gives the info card.
                                val session = _electricSessionInteractor.currentElectricStationSessionValue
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
                                        CardType.ElectricStationInfo(data = ElectricStationId.restore(id)),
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
                                        id = FacilityId.restore(id),
                                        coordinates = searchResult.coordinates,
                                    ),
                                )
                            }

                            "organisation" -> {
                                // Organisations open a facilities list; the search target is
                                // passed on as its query.
                                _mainViewModel.showCard(
                                    CardType.FacilitiesList(
                                        id = OrganizationId.restore(id),
                                        query = response.target,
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
                                    id = id,
                                )
                                return@subscribeBy
                            }

                            else -> {
                                // Other types are passed to the search helper as a SearchResult
                                // with empty lists, the icon as a string and a missing distance as
                                // 0.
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

                        // Reached only by the "charge", "route", "facility", "organisation" and
                        // other-type branches. Click registration is off for charge stations and
                        // on for everything else.
                        MapHelpersKit.mapUiHelper
                            .moveCameraToPosition(
                                requireContext(),
                                LatLng(
                                    searchResult.coordinates.latitude,
                                    searchResult.coordinates.longitude,
                                ),
                                !isEzsOnMap,
                            )
                        // Non-charge results also get the marker highlight with the same 500 ms
                        // delay as elsewhere; charge stations are left unmarked.
                        if (!isEzsOnMap) {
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
                        // Only "water-route" and "route" are handled; any other object type is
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
                        // Going to the map opens the map address picker with no preset name or
                        // address.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .FavoritesPlaceMapAddress(
                                        FavoritesPlaceMapAddressRequest
                                            .SelectAddress(
                                                requestKey = _requestCodeFavoriteMapAddress,
                                                name = null,
                                                address = null,
                                            ),
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        MainCompilationFacilitiesListCardFragment.onResult(this, _requestCodeCompilationFacilitiesList, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is CompilationFacilitiesListResult.FacilitiesListResult -> {
                        // Compilation facility results open the facility card, then move the
                        // camera without click registration and highlight the marker after 500 ms.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .Facility(
                                        id = result.facilityId,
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
                        // Parkings are opened through the map listener by id, and the parking
                        // layer is shown.
                        MapHelpersKit.mapListener.checkObjectType(
                            type = "parking",
                            id = result.parking.id.unwrap(),
                        )
                        MapHelpersKit.parkingLayerHelper.showParking()
                    }
                    is CompilationFacilitiesListResult.ChargesListResult -> {
                        // A charge from a compilation is wrapped as a SearchResult of type
                        // "charge" with an empty icon, empty description and distance 0. It is
                        // then passed to the search helper like an ordinary search hit.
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
            }.scopedByPause()

        MainBuildingTransportRouteCardFragment.onResult(this, _requestCodeBuildTransportRoute, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is BuildTransportRouteResult.AddNewPoint -> {
                        // Adding a point opens search in route building mode.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .SearchCard(
                                        _isBuildingTransportRoute = true,
                                    ),
                            )
                    }

                    is BuildTransportRouteResult.SingleRoute -> {
                        // SingleRoute, CarRoute and TaxiRoute results are copied field by field
                        // into their card types. The matching ShowCard branches then set up the
                        // back arrow and the buttons.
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
                        // Adding a favourite from route building opens the map picker in Create
                        // mode for the given place type.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .FavoritesPlaceMapAddress(
                                        request = FavoritesPlaceMapAddressRequest
                                            .Create(
                                                requestKey = _requestCodeFavoriteMapAddress,
                                                type = result.type,
                                            ),
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        SingleRouteCardFragment.onResult(this, _requestCodeSingleRoute, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { result ->
                when (result) {
                    is SingleRouteResult.ShowScheduleCard -> {
                        _mainViewModel.showCard(
                            CardType
                                .StopSchedule(
                                    id = result.stopId,
                                    departureDateTime = result.departureDateTime,
                                    name = result.name,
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
                        // A missing route time becomes Seconds.of(0); updateCommonRouteCardData
                        // still prefers the active rent manager's time when it has one.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .OnWayCardFromId(
                                        routeId = result.routeId,
                                        routeTime = Seconds.of(
                                            value = result.routeTime ?: 0,
                                        ),
                                        notificationStopExit = result.notificationStopExit,
                                        departAt = result.departAt,
                                    ),
                            )
                    }

                    is SingleRouteResult.ShowStopCard -> {
                        // Route mode is reset with an empty string before the stop card opens.
                        MapHelpersKit.cardManager.checkRouteMode("")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .StopCard(
                                        id = result.stopId,
                                    ),
                            )
                    }
                    is SingleRouteResult.ShowStationCard -> {
                        // On-way mode is left first; the subway station is opened by the map
                        // listener 500 ms later on the main looper.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "subway",
                                id = result.stationId,
                            )
                        }, 500)
                    }
                    is SingleRouteResult.ShowCarsharingCard -> {
                        // Carsharing, scooter, bike and parking results are handled the same way.
                        // The back arrow removes the view card and re-initialises the view model,
                        // and the map listener opens the object by type and id.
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
                        // Restoring the route simply hides the current card state.
                        _mainViewModel.hideCard()
                    }

                    is SingleRouteResult.ShowTaxiCard -> {
                        // The taxi router's polyline is decoded at precision 5. It must decode to
                        // at least one point, because first() and last() are read. Only the first
                        // and last decoded points are kept, as nameless addresses; with a single
                        // point both addresses are the same.
                        val points = MapUtils.decodePolyline(
                            result.taxiResults.router.encoded_polyline,
                            5,
                        )
                        val updatedPoints = persistentListOf<Address>().builder().apply {
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.first().latitude(),
                                        longitude = points.first().longitude(),
                                    ),
                                    name = "",
                                ),
                            )
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.last().latitude(),
                                        longitude = points.last().longitude(),
                                    ),
                                    name = "",
                                ),
                            )
                        }.build()

                        // Route mode is reset before the multimodal taxi card opens with empty
                        // filters.
                        MapHelpersKit.cardManager.checkRouteMode("")

                        _mainViewModel.showCard(
                            CardType
                                .TaxiRouteMultimodal(
                                    taxiResults = result.taxiResults,
                                    routePoints = updatedPoints.toMutableList(),
                                    filters = emptyList(),
                                ),
                        )
                    }

                    is SingleRouteResult.Default -> {
                        // A Default result only restores the drawer button and hides the
                        // close-near-place button.
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }

                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    routePoints = result.routePoints,
                                    filters = result.filters,
                                ),
                            )
                    }

                    // Only the taxi route card sends HideCard; the single route card never does.
                    is SingleRouteResult.HideCard -> Unit
                }
            }.scopedByPause()

        // The lambda parameter named fragment holds a result. Only RestoreMainBuildTransportRoute
        // reopens route building; every other result restores the drawer button and hides the
        // close-near-place button.
        MainCarRouteCardFragment.onResult(this, _requestCodeCarRoute, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { fragment ->
                when (fragment) {
                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    routePoints = fragment.routePoints,
                                    filters = fragment.filters,
                                ),
                            )
                    }

                    else -> {
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                    }
                }
            }.scopedByPause()

        MainTaxiRouteCardFragment.onResult(this, _requestCodeTaxiRoute, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SingleRouteResult.RestoreMainBuildTransportRoute -> {
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(
                                    routePoints = response.routePoints,
                                    filters = response.filters,
                                ),
                            )
                    }

                    is SingleRouteResult.RestoreRoute -> {
                        // The taxi card is rebuilt from the list posted to taxiData in the
                        // TaxiRoute branch, read at indexes 1, 2 and 3 with unchecked casts. It is
                        // shown directly, without a new card state. When nothing has been posted,
                        // nothing is shown.
                        val service = _mainViewModel.taxiData.value as List<Any>?
                        if (service != null) {
                            MainTaxiRouteCardFragment
                                .create(
                                    requestKey = _requestCodeTaxiRoute,
                                    taxiResult = service[1] as TaxiResults,
                                    routePoints = service[2] as MutableList<Address>,
                                    filters = service[3] as List<FilterCategory>,
                                    isMultimodal = false,
                                    bundler = _bundler,
                                )
                                .show(parentFragmentManager, null)
                        }
                    }

                    is SingleRouteResult.HideCard -> {
                        // HideCard restores the drawer button, hides the card state and then hides
                        // the close-near-place button.
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                        _mainViewModel.hideCard()
                        MapHelpersKit.mapButtonsHelper.hideBtnCloseNearPlace()
                    }

                    else -> {
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }
                }
            }.scopedByPause()

        OnWayRouteCardFragment.onResult(this, _requestCodeOnWay, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is OnWayResult.AddPoint -> {
                        // Adding a point during a trip passes the route id, its points and steps,
                        // the tapped coordinates and the current step to the add point card.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .AddPointRoute(
                                        routeId = response.routeResults.id,
                                        routePoints = response.routePoints,
                                        pointCoordinates = Coordinates(
                                            latitude = response.point.latitude,
                                            longitude = response.point.longitude,
                                        ),
                                        currentStep = response.currentStep,
                                        routeSteps = response.routeResults.routeSteps,
                                    ),
                            )
                    }
                    is OnWayResult.RestoreSingleRoute -> {
                        // Going back to the single route or to route building leaves on-way mode
                        // first.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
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
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        _mainViewModel
                            .showCard(
                                CardType.BuildTransportRouteCard(routePoints = response.routePoints),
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
                        // This is logged at error level before the scooter card opens; the
                        // handling otherwise matches the other map objects.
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
                        // Same conversion as the single route taxi case: first and last decoded
                        // points become the two route points. On-way mode is also left before
                        // route mode is reset.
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
                                    name = "",
                                ),
                            )
                            add(
                                Address(
                                    coordinates = Coordinates(
                                        latitude = points.last().latitude(),
                                        longitude = points.last().longitude(),
                                    ),
                                    name = "",
                                ),
                            )
                        }.build()

                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        MapHelpersKit.cardManager.checkRouteMode("")

                        _mainViewModel.showCard(
                            CardType
                                .TaxiRouteMultimodal(
                                    taxiResults = response.taxiResults,
                                    routePoints = updatedPoints.toMutableList(),
                                    filters = emptyList(),
                                ),
                        )
                    }
                    is OnWayResult.ExitOnWay -> {
                        // Leaving a trip exits on-way mode and dismisses with the dashboard shown.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        _mainViewModel.dismissCard(DismissMode.WithDashboard)
                    }
                    is OnWayResult.SetMainBuildTransportRoute -> {
                        // Route building opens 100 ms later on the main looper, with the previous
                        // route id so the new route can refer to it.
                        Handler(Looper.getMainLooper()).postDelayed({
                            _mainViewModel
                                .showCard(
                                    CardType
                                        .BuildTransportRouteCard(
                                            routePoints = response.routePoints,
                                            previousRouteId = response.routeId,
                                        ),
                                )
                        }, 100)
                    }

                    is OnWayResult.ShowFinishedJourney -> {
                        // The finished journey card opens after on-way mode is left.
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        _mainViewModel.showCard(
                            CardType.FinishedJourneyCard(id = response.journeyId),
                        )
                    }

                    is OnWayResult.ShowScheduleCard -> {
                        _mainViewModel.showCard(
                            CardType.StopSchedule(
                                id = response.stopId,
                                fromId = response.fromId,
                                toId = response.toId,
                                name = response.name,
                                departureDateTime = response.departureDateTime,
                                trainTypes = response.trainTypes,
                            ),
                        )
                    }

                    is OnWayResult.ShowStopCard -> {
                        // Route mode is reset before the stop card opens, as in the single route
                        // handler.
                        MapHelpersKit.cardManager.checkRouteMode("")
                        _mainViewModel
                            .showCard(
                                CardType.StopCard(
                                    id = response.stopId,
                                ),
                            )
                    }
                    is OnWayResult.ShowStationCard -> {
                        MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.checkObjectType(
                                type = "subway",
                                id = response.stationId,
                            )
                        }, 500)
                    }
                }
            }.scopedByPause()

        AddPointRouteCardFragment.onResult(this, _requestCodeAddPoint, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is AddPointRouteResult.SetMainBuildTransportRoute -> {
                        // Returning from add point reopens route building in on-way mode, with the
                        // previous route id and the current step.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = response.routePoints,
                                        previousRouteId = response.routeId,
                                        isFromOnWay = true,
                                        currentStep = response.currentStep,
                                    ),
                            )
                    }

                    is AddPointRouteResult.RestoreOnWay -> {
                        // An empty route id means no trip to return to, so on-way mode ends and
                        // the dashboard is shown. Otherwise the on-way card reopens by id with no
                        // route time, and the active rent manager or 0 supplies it.
                        if (response.routeId.isEmpty()) {
                            MapHelpersKit.mapButtonsRouteManager.exitOnWayMode()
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
            }.scopedByPause()

        MainSearchResultCardFragment.onResult(this, _requestCodeSearchResult, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is SearchResultCardResult.RestoreSearchIfNecessary -> {
                        val currentState = _mainViewModel.cardsState.value
                        // Search reopens only while the search result card is still the current
                        // card; otherwise the result is ignored.
                        if (currentState is MainCardsState.ShowCard && currentState.cardType is CardType.Search) {
                            _mainViewModel.showCard(
                                CardType.SearchCard(),
                                currentQuery = response.searchQuery,
                            )
                        }
                    }
                    is SearchResultCardResult.BuildRoute -> {
                        // Reported as "route_by_search"; the route then starts from the result's
                        // coordinates and name as the only point.
                        _analyticManager.reportEvent("route_by_search")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(
                                            Address(
                                                coordinates = Coordinates(
                                                    latitude = response.searchResult.latLng.latitude,
                                                    longitude = response.searchResult.latLng.longitude,
                                                ),
                                                name = response.searchResult.name,
                                            ),
                                        ),
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        // Dashboard results: ShowStop moves the camera with click registration before opening the
        // stop card; the welcome message result only records that the user has touched the
        // dashboard.
        with(MainDashboardCardFragment) { this@MainNewCardBridgeFragment.onResult(_requestCodeDashboard, _bundler) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is DashboardResult.ShowStop -> {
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
                                        id = response.stopId,
                                    ),
                            )
                    }
                    is DashboardResult.ShowUserServices -> {
                        _mainViewModel
                            .showCard(
                                CardType
                                    .UserServicesCard(
                                        services = response.services,
                                    ),
                            )
                    }
                    is DashboardResult.HideWelcomeMessage -> {
                        _mainViewModel.setHasTouched(true)
                    }
                }
            }.scopedByPause()

        MainVeloboxCardFragment.onResult(this, _requestCodeVelobox, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is VeloboxCardResult.BuildRoute -> {
                        // Velobox routes start from the velobox address, marked
                        // "is_from_map_here".
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(response.address),
                                        fromLocation = "is_from_map_here",
                                    ),
                            )
                    }
                }
            }.scopedByPause()

        // Map-side requests from cards arrive here on the main thread and are handled until the
        // next pause; DrawMarker, RepeatError and DrawSpecificMarker are accepted and ignored.
        _cardsEvents
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureBufferLast(AndroidSchedulers.mainThread())
            .subscribeBy { events ->
                when (events) {
                    is MainCardsToMapEvents.DrawRoutePolyline -> {
                        // The line colour and the stop icon both come from the route type. Stop
                        // icons are scaled to 24 dp square, and edge stops get a dot icon in the
                        // line colour.
                        MapHelpersKit.transportLines
                            .drawLine(
                                ctx = requireContext(),
                                encodedPolyline = events.routePolyline.directPolyline,
                                color = requireContext().getColor(events.routePolyline.routeType.getPolylineColorRes()),
                            )

                        val stopIcon = ContextCompat.getDrawable(requireContext(), events.routePolyline.routeType.getIconRes())

                        MapHelpersKit
                            .transportLines
                            .drawStops(
                                context = requireContext(),
                                stops = events.routePolyline.stops,
                                stopIcon = BitmapBuilder.getInstance().fromDrawable(stopIcon!!, requireContext().dpToPx(24f), requireContext().dpToPx(24f)),
                                dotIcon = BitmapBuilder.getInstance().getEdgeStopIcon(context, requireContext().getColor(events.routePolyline.routeType.getPolylineColorRes()), true),
                            )
                    }

                    is MainCardsToMapEvents.DrawMarker -> Unit

                    is MainCardsToMapEvents.OnCardSlide -> {
                        // Only on-way cards move the stop panel. The margin is cardHeight minus
                        // the truncated half-expanded height, floored at 0. For example, 900 and
                        // 600.7 give 300, while 500 and 600 give 0.
                        val cardType = (_mainViewModel.cardsState.value as? MainCardsState.ShowCard)?.cardType
                        if (cardType is CardType.OnWayCard || cardType is CardType.OnWayCardFromId) {
                            val marginValue = events.cardHeight - events.halfExpandedHeight.toInt()
                            MapHelpersKit.mapButtonsRouteManager.setBottomMarginOnWayRouteStopPanelContainer(
                                marginBottom = marginValue.coerceAtLeast(0),
                            )
                        }
                    }
                    is MainCardsToMapEvents.RestoreWaterStation -> {
                        // The new cards are hidden without clearing the backstack before the
                        // legacy water station card opens. The host activity must implement
                        // BuildRouteToCardListener.
                        hideNewCards(clearBackstack = false)
                        MapHelpersKit.cardManager.showWaterStationCard(events.id, null, requireActivity() as DefaultBaseCardView.BuildRouteToCardListener)
                    }

                    is MainCardsToMapEvents.RestoreWaterRoute -> {
                        hideNewCards(clearBackstack = false)
                        _mainViewModel.showCard(
                            CardType.WaterRoute(id = events.id),
                        )
                    }
                    is MainCardsToMapEvents.OnCardStateChanged -> {
                        // The buttons container follows the card height only in half-expanded,
                        // collapsed and hidden states. Expanded, dragging and settling leave it
                        // unchanged.
                        when (events.state) {
                            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN ->
                                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(events.cardHeight)
                        }
                    }
                    is MainCardsToMapEvents.HideCard -> {
                        // Pop the card backstack before hiding the card
                        _backstack.popBackstack()

                        // The external station highlight and any pending near-station auto-open
                        // are cancelled. The default bottom panel and margins are then restored
                        // before the card state is hidden.
                        MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()

                        _mapActionsRouter
                            .showDefaultBottomPanel(
                                ctx = requireContext(),
                            )
                        _mapActionsRouter.setLayersButtonsMargin()
                        _mainViewModel.hideCard()
                    }
                    is MainCardsToMapEvents.CloseCurrentCardWithDashboard -> {
                        // Single mode is turned off before dismissing with the dashboard. The
                        // station highlight and auto-open are cleared afterwards.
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
                        // The dashboard's favourites holder is re-initialised when the dashboard
                        // card and its adapter exist. Favourite places on the map are then
                        // redrawn.
                        MapHelpersKit.cardManager.dashboardCard?.dashBoardFullAdapter?.favoriteHolder?.init()
                        _mapActionsRouter
                            .updateFavoritePlacesOnMap(
                                context = requireContext(),
                            )
                    }

                    is MainCardsToMapEvents.SelectFavoritePlacePointByMap -> {
                        val coordinates = events.coordinates
                        // Without coordinates the camera stays where it is.
                        if (coordinates != null) {
                            MapHelpersKit.mapUiHelper
                                .moveCameraToPosition(
                                    context = requireContext(),
                                    latLng = LatLng(
                                        coordinates.latitude,
                                        coordinates.longitude,
                                    ),
                                    needToRegisterClick = false,
                                )
                        }
                    }
                    is MainCardsToMapEvents.ShowNearObjectOnMap -> {
                        // The near-object lookup is called with the id when one is given,
                        // otherwise with the type alone.
                        val id = events.id
                        if (id != null) {
                            MapHelpersKit.dashboardHelper.getNearObject(
                                events.type,
                                id,
                            )
                        } else {
                            MapHelpersKit.dashboardHelper.getNearObject(
                                events.type,
                            )
                        }
                    }
                    is MainCardsToMapEvents.DrawSearchMarkers -> {
                        // The search markers layer is always deleted and redrawn, so old markers
                        // never mix with new ones.
                        MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(requireContext())
                        MapHelpersKit.searchObjectsLayerHelper?.drawFeatureLayer(context = requireContext(), markers = events.markers)
                        // Fit the camera to the markers when there are several of them
                        if (events.markers.size > 1 && events.shouldMoveCamera) {
                            // The camera is fitted to bounds that include every marker; with a
                            // single marker there is nothing to fit.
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
                        // Nav bar selections are forwarded only when the host is MainActivity; any
                        // other host ignores them.
                        val hostActivity = requireActivity()
                        (hostActivity as? MainActivity)?.observeNavBarEvents(events.id)
                    }
                }
            }.scopedByPause()

        ElectricStationExtCardFragment.onResult(this, _requestCodeElectricStationExt, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationCardResult.ShowBuildRouteCard -> {
                        // Reported as "route_by_object"; the station address becomes the only
                        // route point.
                        analyticManager.reportEvent("route_by_object")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(response.address),
                                        fromLocation = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationCardResult.ShowActiveSessionCard,
                    is ElectricStationCardResult.ShowBookingCard -> Unit
                    is ElectricStationCardResult.Dismiss -> {
                        // Keep the highlighted station while the Ext Info card is shown.
                        val currentCard = _mainViewModel.cardsState.value as? MainCardsState.ShowCard
                        if (currentCard?.cardType !is CardType.ElectricStationExtInfo) {
                            MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                        }
                        // Pending near-station auto-open is cancelled on every dismiss, whichever
                        // card is current.
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                    }
                }
            }.scopedByPause()

        // Each main station result first cancels the near-station auto-open, then opens route
        // building, booking or the active session, or just stops on Dismiss.
        MainElectricStationCardFragment.onResult(this, _requestCodeElectricStationMain, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationCardResult.ShowBuildRouteCard -> {
                        MapHelpersKit.dashboardHelper.cancelNearEzsAutoOpen()
                        analyticManager.reportEvent("route_by_object")
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(response.address),
                                        fromLocation = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationCardResult.ShowBookingCard -> {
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

        ElectricStationBookingCardFragment.onResult(this, _requestCodeElectricStationBooking, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationBookingCardFragment.Result.ShowBuildRouteCard -> {
                        // Booking results open route building or the active session card; the
                        // booking card itself is left on the backstack.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(response.address),
                                        fromLocation = "is_from_map_here",
                                    ),
                            )
                    }
                    is ElectricStationBookingCardFragment.Result.ShowActiveSessionCard -> {
                        _mainViewModel.showCard(CardType.ElectricStationActive(
                            stationId = response.stationId
                        ))
                    }
                }
            }.scopedByPause()

        ElectricStationActiveSessionCardFragment.onResult(this, _requestCodeElectricStationActiveSession, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { response ->
                when (response) {
                    is ElectricStationActiveSessionCardFragment.Result.ShowBuildRouteCard -> {
                        // The active session card only reports route building requests.
                        _mainViewModel
                            .showCard(
                                CardType
                                    .BuildTransportRouteCard(
                                        routePoints = mutableListOf(response.address),
                                        fromLocation = "is_from_map_here",
                                    ),
                            )
                    }
                }
            }.scopedByPause()
    }

    /**
     * Maps each favourites screen result to the next card. Bike, subway and train stops do not get
     * new card states; they are opened by the map listener from their unwrapped ids.
     */
    fun onFavoritesResult(result: FavoritesResult) {
        when (result) {
            FavoritesResult.ShowSearch -> {
                _mainViewModel.showCard(CardType.SearchCard())
            }

            FavoritesResult.AddNewDefaultPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceEditor(
                        FavoritesPlaceEditorRequest.Create(
                            _requestCodeFavoritePlacesEditor
                        )
                    )
                )
            }

            is FavoritesResult.CreateWorkOrHomePlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.Create(
                            _requestCodeFavoriteMapAddress,
                            result.type
                        )
                    )
                )
            }

            is FavoritesResult.BuildRoute -> {
                // Routing to a favourite uses its coordinates and name as the only point, marked
                // "is_from_map_here".
                _mainViewModel.showCard(
                    CardType.BuildTransportRouteCard(
                        routePoints = mutableListOf(
                            Address(
                                coordinates = result.favoritePlace.coordinates,
                                name = result.favoritePlace.name
                            )
                        ),
                        fromLocation = "is_from_map_here"
                    )
                )
            }

            is FavoritesResult.EditWorkOrHomePlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.Edit(
                            _requestCodeFavoriteMapAddress,
                            result.favoritePlace
                        )
                    )
                )
            }

            is FavoritesResult.EditDefaultPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceEditor(
                        FavoritesPlaceEditorRequest.Edit(
                            _requestCodeFavoritePlacesEditor, result.favoritePlace
                        )
                    )
                )
            }

            is FavoritesResult.ShowFacility -> {
                _mainViewModel.showCard(
                    CardType.Facility(
                        result.facilityId, result.coordinates
                    )
                )
            }

            is FavoritesResult.ShowBikeStop -> {
                MapHelpersKit.mapListener.checkObjectType("bike", result.bikeStopId.unwrap())
            }

            is FavoritesResult.ShowStop -> {
                _mainViewModel.showCard(
                    CardType.StopCard(
                        id = result.stopId, coordinates = result.coordinates
                    )
                )
            }

            is FavoritesResult.ShowSubwayStop -> {
                MapHelpersKit.mapListener.checkObjectType(
                    "subway",
                    result.subwayStopId.unwrap()
                )
            }

            is FavoritesResult.ShowTrainStop -> {
                MapHelpersKit.mapListener.checkObjectType(
                    "train",
                    result.trainStopId.unwrap()
                )
            }

            is FavoritesResult.ShowRoute -> {
                _mainViewModel.showCard(
                    CardType.RouteStop(
                        routePathId = result.routePathId
                    )
                )
            }

            is FavoritesResult.SelectAddressByMap -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlaceMapAddress(
                        FavoritesPlaceMapAddressRequest.SelectAddress(
                            _requestCodeFavoriteMapAddress,
                            result.selectedName,
                            result.selectedAddress
                        )
                    )
                )
            }

            is FavoritesResult.ShowPlace -> {
                _mainViewModel.showCard(
                    CardType.FavoritesPlace(
                        favoritePlace = result.favoritePlace,
                    )
                )
            }
        }
    }

    /**
     * The layers buttons margin is recomputed once more when the bridge is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _mapActionsRouter.setLayersButtonsMargin()
    }

    /**
     * Only the New dashboard type is handled here. The dashboard card is requested only when
     * cardManager holds no view cards and the state is not ShowCard, so it never covers another
     * card.
     */
    private fun showDashboard() {
        NewDashboardLogger.log(
            "MainNewCardBridgeFragment.showDashboard(): " +
                    "areCardsEmpty = ${MapHelpersKit.cardManager.cards.isEmpty()}, " +
                    "state = ${_mainViewModel.cardsState.value?.javaClass?.simpleName}"
        )

        when (MapHelpersKit.dashboardHelper.dashboardType) {
            DashboardHelper.Companion.DashboardType.New -> {
                NewDashboardLogger.checkDashboardState(
                    "MainNewCardBridgeFragment.showDashboard:before",
                    parentFragmentManager,
                )
                if (MapHelpersKit.cardManager.cards.isEmpty() && _mainViewModel.cardsState.value !is MainCardsState.ShowCard) {
                    _mainViewModel.showCard(cardType = CardType.Dashboard)

                    NewDashboardLogger.checkDashboardState(
                        "MainNewCardBridgeFragment.showDashboard:after",
                        parentFragmentManager,
                    )
                }
            }
        }
    }

    /**
     * Builds the SearchResult stored in route bar rows from a search hit. The id is unwrapped, the
     * icon turned into a string and a missing distance set to 0.
     */
    private fun toMapSearchResult(searchResultMock: SearchResultMock) =
        SearchResult(
            searchResultMock.id.unwrap(),
            searchResultMock.name,
            searchResultMock.type,
            searchResultMock.coordinates.latitude,
            searchResultMock.coordinates.longitude,
            searchResultMock.icon.toString(),
            searchResultMock.description,
            searchResultMock.distance ?: 0,
        )

    // Восстанавливает карточку остановки, если ни одна карточка сейчас не показана
    private fun checkNeedRestoreStopCard() {
        // Card fragments are looked up in parentFragmentManager. A card counts as shown only when
        // its dialog exists and is showing; fragments whose dialog is hidden or null do not block
        // the restore.
        val cardFragments = parentFragmentManager.fragments.filterIsInstance<BaseCardsBottomSheetDialogFragment>()

        val someWidgetIsShowing = cardFragments.map { it.dialog }.any { it?.isShowing == true }

        if (someWidgetIsShowing) {
            Timber.d("Card: skip restore, card already shown")
            return
        }

        // The stop id is the one stored by MainMapFragment.setStopId in the StopCard branch. With
        // no stored id nothing is restored.
        val stopId = MainMapFragment.stopId
        if (stopId != null) {
            MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
            MainStopCardFragment
                .create(
                    requestKey = _requestCodeStop,
                    stopId = stopId,
                    isFromRoute = false,
                    bundler = _bundler,
                )
                .show(parentFragmentManager, null)
        }
    }

    /**
     * Unlike the stop card check, this looks at whether any card fragment exists in the activity's
     * manager, shown or not. The last backstack entry reopens only when there are none.
     */
    private fun checkNeedRestoreBackstack() {
        val entry = _backstack.getLastEntry()

        val cardFragments =
            requireActivity().supportFragmentManager.fragments.filterIsInstance<BaseCardsBottomSheetDialogFragment>()

        if (cardFragments.isEmpty() && entry != null) {
            _mainViewModel.showCard(cardType = entry)
        }
    }

    /**
     * Renews the stop card and stop schedule result listeners. The old ones are disposed first,
     * because this runs both on every resume and whenever a stop card is shown.
     */
    private fun setStopFlowListeners() {
        _stopCardDisposable?.dispose()
        _stopScheduleDisposable?.dispose()
        MainStopCardFragment
            .onResult(this, _requestCodeStop, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                when (result) {
                    is StopCardResult.ShowRouteCard -> {
                        // Stop card results open a route, a schedule or route building;
                        // RestoreRoute hides the card state, and RestoreSearchIfNecessary is left
                        // to the facility listener.
                        _mainViewModel.showCard(
                            CardType.RouteStop(
                                stopId = result.stopId,
                                coordinates = result.coordinates,
                                routePathId = result.routePathId,
                                mode = result.mode,
                            )
                        )
                    }
                    is StopCardResult.ShowScheduleCard -> {
                        _mainViewModel.showCard(
                            CardType.StopSchedule(
                                id = result.stopId,
                                fromId = result.fromId,
                                toId = result.toId,
                                departureDateTime = result.departureDateTime,
                                trainTypes = result.trainTypes,
                            )
                        )
                    }
                    is StopCardResult.ShowBuildRouteCard -> {
                        // Reported as "route_by_object" before the stop's address becomes the only
                        // route point.
                        analyticManager.reportEvent("route_by_object")

                        _mainViewModel.showCard(
                            CardType.BuildTransportRouteCard(
                                routePoints = mutableListOf(result.address),
                                fromLocation = "is_from_map_here"
                            )
                        )
                    }
                    is StopCardResult.RestoreSearchIfNecessary -> {
                    }
                    is StopCardResult.RestoreRoute -> {
                        _mainViewModel.hideCard()
                    }
                }
            }
            ).also {
                // The subscription is passed to scopedByPause and also kept in a field.
                _stopCardDisposable = it
                scopedByPause(it)
            }

        MainStopScheduleCardFragment
            .onResult(this, _requestCodeStopSchedule, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                result.stopId?.let {
                    // Schedule results reopen the stop card only when they carry a stop id;
                    // results without one are dropped.
                    _mainViewModel.showCard(
                        CardType.StopCard(
                            id = it,
                            coordinates = result.coordinates
                        )
                    )
                }
            })
            .also {
                // The schedule subscription is stored for disposal and also ended by the next
                // pause.
                _stopScheduleDisposable = it
                scopedByPause(it)
            }
    }

  /**
   * Clears the route, the new cards, the search objects layer and the transport lines from the map.
   */
  private fun commonDismiss(fragment: MainNewCardBridgeFragment) {
    // The map may not be available; then only the route clearing is skipped, and the rest still
    // runs.
    fragment._mapActionsRouter.getMap(fragment.requireContext())?.let {
      MapRouteUtils.clearRouteOnMap(fragment.requireContext(), it)
    }
    fragment._mapActionsRouter.setLayersButtonsMargin()
    // Called with its default, so the backstack is cleared too, unlike the Default branch, which
    // keeps it.
    fragment.hideNewCards()
    MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(fragment.requireContext())
    MapHelpersKit.transportLines.removePolyLinesAndMarkers(fragment.requireContext())
  }

  /**
   * Shared setup for both on-way card types: it sets the reminder and on-way mode, shows the card
   * and wires the on-way buttons to the card. Callers pass a route status and a departure string
   * only in the OnWayCardFromId case.
   */
  private fun updateCommonRouteCardData(
    routeTime: Seconds?,
    card: OnWayRouteCardFragment,
    routeStatus: OnWayRoutesResults.Result.RouteStateType? = null,
    departTimeString: String? = null,
    departAt: Long? = null,
    sessionId: String
  ) {
    // The exit reminder is shown only for planned or plannedSoon routes that have a departure
    // string; other statuses and null leave it unchanged.
    when (routeStatus) {
      RouteStateType.planned,
      RouteStateType.plannedSoon -> {
        if (departTimeString != null) {
          MapHelpersKit.mapButtonsRouteManager.updateWayRouteHomeExitReminderTime(departTimeString)
          MapHelpersKit.mapButtonsRouteManager.setWayRouteHomeExitReminderVisible()
        }
      }
      else -> Unit
    }

    val activeRentManager = DiDependencyResolver.getActiveRentProvider(requireActivity()) as? ActiveRentManager
    // The seconds come from the active rent manager's route with this id, then from the passed
    // routeTime, then 0. For example, no rent manager and routeTime 420 give 420, and neither
    // gives 0.
    val currentSeconds = activeRentManager?.getRouteResulById(sessionId)?.time ?: routeTime?.value ?: 0
    // The stop-exit reminder toggle is forwarded to the card. A missing departAt is filled from
    // the active rent manager's route.
    MapHelpersKit.mapButtonsHelper.setOnWayMode(Seconds.of(currentSeconds),
        onWayRouteStopExitReminderClick = { isNeed ->
          card.updateReminderStopExitMode(isNeed)
        },
        departAt = departAt ?: activeRentManager?.getRouteResulById(sessionId)?.departAt)
    // The view card and route state are cleared before the on-way card is shown under the tag
    // "OnWayRouteCardFragment".
    MapHelpersKit.cardManager.removeOrHideCurrentCard()
    MapHelpersKit.cardManager.clearRouteState()
    card.show(parentFragmentManager, "OnWayRouteCardFragment")

    // The exit and back buttons are pointed at this card instance after it is shown, replacing any
    // handlers set for an earlier card.
    MapHelpersKit.mapButtonsRouteManager.setOnWayExitClicked { card.onExitButtonClicked() }
    MapHelpersKit.mapButtonsHelper.setOnWayBackClicked { card.onBackButtonClicked() }
    // The rent button's visibility is updated with a label naming the on-way card.
    MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("OnWayRouteCardFragment()")
  }

  /**
   * Dismisses every card dialog in the activity's fragment manager, including ones from other
   * managers' flows. The backstack is cleared unless clearBackstack is false, which the Default
   * state and the water restore events use to keep electric station entries for later restoration.
   */
  private fun hideNewCards(clearBackstack: Boolean = true) {
    requireActivity().supportFragmentManager.fragments
        .filterIsInstance<BaseCardsBottomSheetDialogFragment>()
        .forEach { it.dismiss() }
    if (clearBackstack) {
      _backstack.clear()
    }
  }
}
