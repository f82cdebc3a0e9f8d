/*
 * Hosts the module's map screen and renders the LiveData states of MainMapViewModel, each together
 * with the state rendered before it. Startup states drive the permission request and the auth
 * screen. A MapReadyState runs its one-shot map command through MainMapManager, moves the
 * MotionLayout to the matching scene and opens any requested card as a dialog in the child
 * fragment manager. The fragment forwards its lifecycle to the MapView and keeps per-view state,
 * the last rendered state and whether map listeners are set, which is cleared when the view is
 * destroyed.
 */
package ru.garratra.feature__main.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.collections.immutable.toPersistentSet
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.router.Router
import ru.garratra.core__android.getParams
import ru.garratra.core__android.permission.CheckPermissionFragmentManager
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.core.map.MainMapManager
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.databinding.MainMapBinding
import ru.garratra.feature__main.ui.aero_express.MainAeroExpressCardFragment
import ru.garratra.feature__main.ui.bike.MainBikeStopCardFragment
import ru.garratra.feature__main.ui.bus_terminal.MainBusTerminalCardFragment
import ru.garratra.feature__main.ui.car_sharing.MainCarSharingCardFragment
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment
import ru.garratra.feature__main.ui.facility.MainFacilitiesListFragment
import ru.garratra.feature__main.ui.facility.MainFacilityCardFragment
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment
import ru.garratra.feature__main.ui.favorites.place_card.MainFavoritesPlaceCardFragment
import ru.garratra.feature__main.ui.favorites.place_editor.MainFavoritesPlaceEditorFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__main.ui.intercepting_parking.MainInterceptingParkingCardFragment
import ru.garratra.feature__main.ui.message.MainMessageCardFragment
import ru.garratra.feature__main.ui.parking.MainParkingCardFragment
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardFragment
import ru.garratra.feature__main.ui.scooter.MainScooterCardFragment
import ru.garratra.feature__main.ui.scooter_parking.MainScooterParkingCardFragment
import ru.garratra.feature__main.ui.search.MainSearchFragment
import ru.garratra.feature__main.ui.stop.MainStopCardFragment
import ru.garratra.feature__main.ui.subway.MainSubwayStopCardFragment
import ru.garratra.feature__main.ui.traffic_blocking.MainTrafficBlockingCardFragment
import ru.garratra.feature__main.ui.train.MainTrainStopCardFragment
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment
import ru.garratra.feature__main.ui.water_ship.MainWaterShipCardFragment
import ru.garratra.feature__main.ui.water_station.MainWaterDockCardFragment
import ru.garratra.utils.bundler.Bundler

/**
 * The start destination of the module's own screen: the map with live vehicles and saved places.
 * It renders MainMapState: map commands go to the MainMapManager, the dashboard scene follows the
 * dashboard state and each requested card is opened over the map.
 */
class MainMapFragment : BaseFragment(screenName = "map") {

    /**
     * Resolved lazily from this fragment's own store, factory and lifecycle providers; onCreate
     * reads its state first, so it exists before any view is made.
     */
    internal val _viewModel: MainMapViewModel by ViewModelLazy(
        MainMapViewModel::class,
        FragmentViewModelStoreProvider(this),
        FragmentFactoryProvider(this),
        FragmentLifecycleProvider(this)
    )
    /**
     * Built with the view model as its factory argument and, being delegated, resolved only on
     * first use.
     */
    private val _mapManager: MainMapManager by instance(fArg = { _viewModel })
    private val _bundler: Bundler by instance()
    private val _router: Router by instance()

    /**
     * Bound to the fragment's view by the delegate, so it may be read only while that view exists,
     * from onViewCreated to onDestroyView.
     */
    val binding by viewBinding(MainMapBinding::bind)

    /**
     * Lazy, so the manager is made on the first permission step rather than at construction.
     */
    private val _checkPermissionManager by lazy { CheckPermissionFragmentManager(this) }

    // The answer becomes an UpdatePermission action; PermissionsCheck decides what comes next.
    private val _permissionContract =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            _viewModel.dispatchAction(
                MainMapAction.UpdatePermission(
                    _checkPermissionManager,
                    result.keys.toPersistentSet(),
                    result.values.toPersistentSet()
                )
            )
        }

    /**
     * Makes MainMapManager.setupListeners run at most once per view; it is cleared in
     * onDestroyView because the next view gets a new map.
     */
    private var _isListenersSet = false
    /**
     * The state last passed to render. It is null on a fresh view, so a recreated view treats its
     * first state as new; renderMap then asks for the location again if that state still needs it.
     */
    private var _previousState: MainMapState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new map starts from the request the screen was opened with; the first resume starts it.
        if (_viewModel.state.value == MainMapState.Idle) {
            // getParams reads the MainRequest from the arguments through the bundler; when there
            // is none, the map starts as MainRequest.Main.
            _viewModel.dispatchAction(MainMapAction.Init(getParams<MainRequest>(_bundler) ?: MainRequest.Main))
        }
    }

    /**
     * Inflated without attaching; the viewBinding delegate binds this view on first access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main__map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView has its own lifecycle, so each lifecycle callback of this fragment forwards
        // to it, starting here with onCreate and the saved state.
        binding.mainMapMapView.onCreate(savedInstanceState)
        // setTransitionListener fills MotionLayout's single listener slot and
        // addTransitionListener appends to its list, so both listeners receive the transitions.
        binding.mainMapMotion.setTransitionListener(MainMapSceneTransitionListener(this))
        binding.mainMapMotion.addTransitionListener(MainMapDashboardTransitionListener(this))
        binding.mainMapLocation.setOnClickListener { _viewModel.dispatchAction(MainMapAction.OnLocationClick) }

        // Observed with the view's lifecycle, so rendering stops at onDestroyView and a new view
        // is handed the latest state at once.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            render(state, _previousState)
            // Saved after render, so render and the telemetry check below see the state before
            // this one.
            _previousState = state
        }
        // Drawing is skipped only while the last rendered state is a MapReadyState whose command
        // is InitMap. For any other state, null included, the safe cast gives null, which is not
        // InitMap, so telemetry is drawn.
        _viewModel.telemetryState.observe(viewLifecycleOwner) { telemetry ->
            if ((_previousState as? MainMapState.MapReadyState)?.mapShowingState !is MainMapState.MapReadyState.MapShowingState.InitMap) {
                _mapManager.drawTelemetry(telemetry, binding.mainMapTelemetryLayer)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mainMapMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mainMapMapView.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the MapView before super, the reverse of start and resume, which
        // call it after super.
        binding.mainMapMapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mainMapMapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The MapView is destroyed with the view, and then the per-view fields are reset so that a
        // new view starts with no listeners set and no previous state.
        binding.mainMapMapView.onDestroy()
        _isListenersSet = false
        _previousState = null
        super.onDestroyView()
    }

    private fun render(state: MainMapState, previous: MainMapState?) {
        when (state) {
            // render does nothing for these states.
            MainMapState.Idle, is MainMapState.InitialState -> Unit
            // Exit finishes the whole activity, not only this fragment.
            MainMapState.Exit -> requireActivity().finish()
            is MainMapState.StartedState ->
                _viewModel.dispatchAction(MainMapAction.CheckPermissions(_checkPermissionManager))
            is MainMapState.PermissionsCheck ->
                state.permissionsState.requestDeniedOnce(_checkPermissionManager, _permissionContract)
            is MainMapState.AuthState -> {
                // The auth screen is opened, and then the view model is sent back to the map state
                // that the AuthState carries, so the next render shows the map instead of opening
                // auth again.
                _router.showAuth(requireActivity())
                _viewModel.dispatchAction(MainMapAction.BackToMapReadyState(state.mapReadyState))
            }
            is MainMapState.MapReadyState -> renderMap(state, previous as? MainMapState.MapReadyState)
        }
    }

    private fun renderMap(state: MainMapState.MapReadyState, previous: MainMapState.MapReadyState?) {
        // The pending map command runs first, before the location, button, scene and card updates.
        runMapCommand(state)

        // The location is asked for once per request, not on every state that still waits for it.
        if (state.isNeedUpdateLocation && previous?.isNeedUpdateLocation != true) {
            _viewModel.dispatchAction(MainMapAction.GetCurrentLocation)
        }

        // Only NotVisible hides the location button; every other tracking state shows it.
        binding.mainMapLocation.isVisible =
            state.trackingLocationState != MainMapState.MapReadyState.TrackingLocationState.NotVisible

        // A lost network overrides the dashboard: the error scene is chosen whatever the dashboard
        // state is.
        val scene = when {
            !state.isNetworkEnabled -> R.id.main__map___main_scene__network_error
            else -> when (state.dashboardShowingState) {
                MainMapState.MapReadyState.DashboardShowingState.Initial -> R.id.main__map___initial_scene
                MainMapState.MapReadyState.DashboardShowingState.Collapse -> R.id.main__map___main_scene
                MainMapState.MapReadyState.DashboardShowingState.Fullscreen -> R.id.main__map___dashboard_fullscreen_scene
                // Hide and any Sliding state both use the hide scene.
                MainMapState.MapReadyState.DashboardShowingState.Hide,
                is MainMapState.MapReadyState.DashboardShowingState.Sliding -> R.id.main__map___dashboard_hide_scene
            }
        }
        // Skips the call when MotionLayout already sits in the scene, so a render with an
        // unchanged scene starts no transition.
        if (binding.mainMapMotion.currentState != scene) binding.mainMapMotion.transitionToState(scene)

        val cardState = state.cardShowingState
        // ShowingCard is dispatched right after the dialog opens to tell the view model the card
        // is shown; while the state stays ShowCard, every render would open another dialog.
        if (cardState is MainMapState.MapReadyState.CardShowingState.ShowCard) {
            showCard(cardState.cardType)
            _viewModel.dispatchAction(MainMapAction.ShowingCard(cardState.cardType))
        }
    }

    /**
     * Each map command runs once; the state's command is then reset to Idle.
     */
    private fun runMapCommand(state: MainMapState.MapReadyState) {
        // The command is captured from the state at call time, and the getMapAsync callbacks below
        // use this captured command and state.
        when (val command = state.mapShowingState) {
            // Idle returns before the reset at the end, so a render with no command dispatches
            // nothing.
            MainMapState.MapReadyState.MapShowingState.Idle -> return
            is MainMapState.MapReadyState.MapShowingState.InitMap ->
                binding.mainMapMapView.getMapAsync { mapboxMap ->
                    _mapManager.init(mapboxMap)
                    // Once getMapAsync hands over the map and the style at command.mapBoxUrl is
                    // applied, MapReady is dispatched.
                    _mapManager.updateMapStyle(binding.mainMapMapView, command.mapBoxUrl, state.isLocationPermissionGranted) {
                        _viewModel.dispatchAction(MainMapAction.MapReady)
                    }
                }
            is MainMapState.MapReadyState.MapShowingState.UpdateMapUrl ->
                binding.mainMapMapView.getMapAsync { mapboxMap ->
                    _mapManager.init(mapboxMap)
                    // Repeats the init and restyle, but in place of MapReady only sets up
                    // listeners, at most once per view.
                    _mapManager.updateMapStyle(binding.mainMapMapView, command.mapBoxUrl, state.isLocationPermissionGranted) {
                        setupListenersOnce()
                    }
                }
            // Goes through the same guard, so a SetupListeners that follows an UpdateMapUrl on the
            // same view registers nothing twice.
            MainMapState.MapReadyState.MapShowingState.SetupListeners -> setupListenersOnce()
            MainMapState.MapReadyState.MapShowingState.StopMapAnimations -> _mapManager.resetAnimations()
            MainMapState.MapReadyState.MapShowingState.ResetMap -> _mapManager.resetMap()
            MainMapState.MapReadyState.MapShowingState.ZoomIn -> _mapManager.zoomIn()
            MainMapState.MapReadyState.MapShowingState.ZoomOut -> _mapManager.zoomOut()
            MainMapState.MapReadyState.MapShowingState.EnableTracking -> _mapManager.enableTracking()
            MainMapState.MapReadyState.MapShowingState.DisableTracking -> _mapManager.disableTracking()
            MainMapState.MapReadyState.MapShowingState.ResetBearing -> _mapManager.resetBearing()
            is MainMapState.MapReadyState.MapShowingState.UpdateMapCameraPosition ->
                _mapManager.updateMapCameraPosition(command.coordinates)
            is MainMapState.MapReadyState.MapShowingState.UpdateMapCameraPositionByClick ->
                _mapManager.updateMapCameraPositionByClick(command.coordinates)
            is MainMapState.MapReadyState.MapShowingState.DrawPolyline -> _mapManager.drawPolyline(command.routePolyline)
            is MainMapState.MapReadyState.MapShowingState.UpdatePolyline ->
                _mapManager.updatePolyline(command.routePolyline, command.isMarkersChangeZoom)
            is MainMapState.MapReadyState.MapShowingState.DrawMarker ->
                _mapManager.selectMarker(command.coordinates, command.mapMarkerType)
            is MainMapState.MapReadyState.MapShowingState.DrawSpecificMarker ->
                _mapManager.showMarkerByIcon(command.coordinates, command.icon)
        }
        // Runs as soon as the command has started, before any getMapAsync callback, so the state's
        // command is reset even while a style is still loading.
        _viewModel.resetMapShowingState()
    }

    private fun setupListenersOnce() {
        // Both the SetupListeners command and the UpdateMapUrl style callback come here; the flag
        // makes whichever comes second a no-op on the same view.
        if (!_isListenersSet) {
            _mapManager.setupListeners()
            _isListenersSet = true
        }
    }

    /**
     * Opens the card of the given type over the map; the types with no card of this module open
     * nothing.
     */
    private fun showCard(cardType: MainCardType) {
        // The when is an expression that yields the dialog; its else branch returns from showCard,
        // so unlisted types show nothing.
        val card: DialogFragment = when (cardType) {
            is MainCardType.Stop -> {
                // Only the stop card records its id in the companion, and it does so before the
                // card is made.
                setStopId(cardType.id)
                MainStopCardFragment.create(requestKey("stop"), cardType.id, false, _bundler)
            }
            is MainCardType.Search ->
                MainSearchFragment.create(requestKey("search"), cardType.coordinates, cardType.address, bundler = _bundler)
            // Favorites is an object, matched by equality rather than by type.
            MainCardType.Favorites -> MainFavoritesFragment.create(requestKey("favorites"), _bundler)
            is MainCardType.FavoritesPlace -> MainFavoritesPlaceCardFragment.create(cardType.favoritePlace, _bundler)
            is MainCardType.FavoritesPlaceEditor -> MainFavoritesPlaceEditorFragment.create(cardType.request, _bundler)
            is MainCardType.FavoritesPlaceMapAddress -> MainFavoritesPlaceMapAddressFragment.create(cardType.request, _bundler)
            is MainCardType.Facility -> MainFacilityCardFragment.create(requestKey("facility"), cardType.id, "", _bundler)
            is MainCardType.FacilitiesList -> MainFacilitiesListFragment.create(requestKey("facility"), cardType.id, "", _bundler)
            is MainCardType.PublicTransport ->
                MainPublicTransportCardFragment.create(requestKey("public_transport"), cardType.id, _bundler)
            is MainCardType.Velobox -> MainVeloboxCardFragment.create(requestKey("velobox"), cardType.id, _bundler)
            is MainCardType.ElectricStation ->
                MainElectricStationCardFragment.create(requestKey("electric_station"), cardType.id, _bundler)
            is MainCardType.Subway -> MainSubwayStopCardFragment.create(cardType.id, _bundler)
            is MainCardType.Train -> MainTrainStopCardFragment.create(cardType.id, _bundler)
            is MainCardType.AeroExpress -> MainAeroExpressCardFragment.create(cardType.id, _bundler)
            is MainCardType.BikeStop -> MainBikeStopCardFragment.create(cardType.id, _bundler)
            is MainCardType.BusTerminal -> MainBusTerminalCardFragment.create(cardType.id, _bundler)
            is MainCardType.CarSharing -> MainCarSharingCardFragment.create(cardType.id, _bundler)
            is MainCardType.InterceptingParking -> MainInterceptingParkingCardFragment.create(cardType.id, _bundler)
            is MainCardType.Parking -> MainParkingCardFragment.create(cardType.id, _bundler)
            is MainCardType.Scooter -> MainScooterCardFragment.create(cardType.id, _bundler)
            is MainCardType.ScooterParking -> MainScooterParkingCardFragment.create(cardType.id, _bundler)
            is MainCardType.TrafficBlocking -> MainTrafficBlockingCardFragment.create(cardType.id, _bundler)
            is MainCardType.Message -> MainMessageCardFragment.create(cardType.id, _bundler)
            is MainCardType.WaterDock -> MainWaterDockCardFragment.create(cardType.id, _bundler)
            is MainCardType.WaterShip -> MainWaterShipCardFragment.create(cardType.id, _bundler)
            else -> return
        }
        // Shown in the child fragment manager with a null tag, so the dialog belongs to this
        // fragment.
        card.show(childFragmentManager, null)
    }

    /**
     * Builds a per-card key from the class's qualified name, for example
     * "ru.garratra.feature__main.ui.map.MainMapFragment:stop" for the stop card; the facility card
     * and the facilities list share the ":facility" key.
     */
    private fun requestKey(suffix: String) = "${MainMapFragment::class.qualifiedName}:$suffix"

    /**
     * Companion members are shared by every instance of the fragment, so stopId outlives any
     * single view.
     */
    companion object {

        /**
         * The stop whose card is open on the map; null when no stop card is shown.
         */
        var stopId: StopId? = null

        /**
         * The var stopId already has a JVM setter named setStopId with the same parameter type, so
         * this function takes another JVM name to avoid the clash; Java callers use updateStopId.
         */
        @JvmName("updateStopId")
        fun setStopId(id: StopId?) {
            stopId = id
        }
    }
}
