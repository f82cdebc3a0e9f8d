package ru.garratra.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.reactivex.processors.PublishProcessor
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

/**
 * The view model is passed through the constructor, so instances are made in code, as
 * addNewCardBridgeFragment does, rather than through a no-argument constructor.
 */
class MainNewCardBridgeFragment(private val _mainViewModel: MainViewModel) : BaseFragment(idModule = "map") {

    companion object {
        fun addNewCardBridgeFragment(
            supportFragmentManager: FragmentManager,
            containerId: Int,
            mainViewModel: MainViewModel
        ) {
            // The fragment is added alongside whatever the container already holds rather than
            // replacing it. It goes under this tag so it can be looked up later. commit() is
            // asynchronous, so the fragment is not attached yet when this call returns.
            supportFragmentManager.beginTransaction().add(
                containerId,
                MainNewCardBridgeFragment( mainViewModel), "MainNewCardBridgeFragment"
            ).commit()
        }

        const val DASHBOARD_TAG = "MainDashboardCardFragment"
    }

    private var lastTarget: Int? = null

    /**
     * Each dependency is resolved through Kodein on first read, not when the fragment is
     * constructed.
     */
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    private val _mapActionsRouter: MapActionsRouter by instance()
    private val _analyticManager: AnalyticManager by instance()
    private val _bundler: Bundler by instance()
    private val _userDao: UserDao by instance()
    private val _router: Router by instance()
    private val _backstack: MainNewCardBridgeBackstack by instance()
    private val _electricSessionInteractor: ElectricStationSessionInteractor by instance()

    // Request codes are built as "<qualified class name>:<suffix>"
    private val _requestCodeFavorites = MainMapFragment::class.qualifiedName + ":favorites"
    /**
     * Most codes share the MainMapFragment prefix, so only the suffix tells them apart and each
     * suffix must stay distinct. For example, this value is MainMapFragment's qualified name
     * followed by ":search".
     */
    private val _requestCodeSearch = MainMapFragment::class.qualifiedName + ":search"
    private val _requestCodeStop = MainMapFragment::class.qualifiedName + ":stop"
    private val _requestCodeVelobox = MainMapFragment::class.qualifiedName + ":velobox"
    /**
     * These codes use other classes as the prefix, so reusing a suffix under a different class
     * still gives a different code.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation runs for its side effects only, and its returned view is
        // discarded.
        super.onCreateView(inflater, container, savedInstanceState)
        // The root view is built in code instead of inflated from XML, and it is not attached to
        // the container here.
        return InterceptedMotionLayout(requireContext())
    }

}
