/*
 * Runs the main map screen as a state machine. UI and card events become MainMapAction values. The
 * actions stream turns each one into a new MainMapState, usually by reading the current state,
 * checking its type and calling one of its transition methods. Heavier steps (start, resume,
 * map-ready updates, location, favorite places) go to helper objects that run on the main thread
 * inside their own coroutine scopes. Two PublishProcessors connect the map to the cards: card
 * events come in on _cardsEvents and map events go out on _mapEvents, while onResume and onPause
 * attach and detach network monitoring, card events and the 10-second transport telemetry polling
 * that feeds telemetryState.
 */
package ru.garratra.feature__main.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.network.NetworkStateMonitor
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.MapBoxRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The screen begins in MainMapState.Idle. The constructor values marked internal can be reached by
 * other code in the module, and the two processors are used only inside this class.
 */
class MainMapViewModel(
    internal val _repository: MainRepository,
    internal val _transportRepository: TransportRepository,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
    internal val _networkStateMonitor: NetworkStateMonitor,
    private val _applicationRepository: ApplicationRepository,
    internal val _mapBoxRepository: MapBoxRepository,
    internal val _favoritePlaceRepository: FavoritePlaceRepository,
) : BaseStateViewModel<MainMapState, MainMapAction>(MainMapState.Idle) {

    /**
     * Holds the current telemetry polling coroutine, or null. UpdateTelemetry cancels it before
     * anything else happens, and onPause cancels it. Because the field is internal, other code in
     * the module can also set it.
     */
    internal var telemetryJob: Job? = null
    /**
     * startTelemetryPolling records the bounds and route ids of each polling run here, so onPause
     * can save the request that was running when the screen paused.
     */
    private var lastTelemetryRequest: Pair<String, PersistentList<RoutePathId>>? = null
    /**
     * Filled only when onPause finds an active polling job, and cleared in onResume before polling
     * restarts. For example, pausing while polling bounds "b" saves ("b", ids), and the next
     * resume restarts that exact request once.
     */
    private var pausedTelemetryRequest: Pair<String, PersistentList<RoutePathId>>? = null
    /**
     * Starts as an empty list, so observers never see null. Writes to it happen on the main
     * thread, as startTelemetryPolling shows.
     */
    internal val _telemetryMutableState: MutableLiveData<PersistentList<Telemetry>> =
        MutableLiveData(persistentListOf())
    /**
     * A read-only view of the telemetry list, so only this class can replace it.
     */
    val telemetryState: LiveData<PersistentList<Telemetry>>
        get() = _telemetryMutableState

    /**
     * Merges the two action sources from the base class into one stream. switchMap drops the inner
     * stream of the previous action as soon as a new action arrives, so each branch handles its
     * action in isolation.
     */
    override val actions: Flowable<Unit> = Flowable.merge(actionsSubject, earlyActionsSubject)
        .doOnEach {
            // Logs the class name of every action at error level. For a completion notification
            // the value is null, so the log shows null.
            Timber.e("Action:%s", it?.value?.javaClass?.simpleName)
        }
        .switchMap { action ->
            when (action) {
                is MainMapAction.Init -> {
                    // fromCallable delays the write until switchMap subscribes, so InitialState is
                    // set in order with the other actions.
                    Flowable.fromCallable { mutableState.value =
                        MainMapState.InitialState(action.request) }
                }
                // Coroutine-based branches work differently from the others. The coroutine runs in
                // a new scope with its own SupervisorJob, so a later action does not cancel it,
                // and failures are only logged.
                MainMapAction.Start -> {
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.Start") }
                    ) {
                        // The coroutine is launched on IO but the starter runs on the main thread,
                        // where state writes are expected to happen.
                        withContext(Dispatchers.Main) {
                            MapStateInitialStarter(this@MainMapViewModel).start()
                        }
                    }
                    // never() keeps the switchMap inner stream open without emitting, because the
                    // real work happens in the coroutine above.
                    return@switchMap Flowable.never<Unit>()
                }
                is MainMapAction.CheckPermissions -> {
                    // Takes a snapshot of the state at dispatch time. ofType drops the action
                    // without any effect unless the screen is in StartedState, and this pattern of
                    // just plus ofType repeats in most branches below.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.StartedState::class.java)
                        .map {
                            mutableState.value = it.checkPermissions(action.checkPermissionManager)
                        }
                }
                is MainMapAction.UpdatePermission -> {
                    // Acts only while a permission check is pending.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.PermissionsCheck::class.java)
                        .map {
                            // A missing MapBox URL is replaced by orEmpty. The lambda passes the
                            // permission results, converted to arrays, to handleResponse so the
                            // state can react to them.
                            mutableState.value = it.updatePermissionsState(_mapBoxRepository.getMapBoxUrl().orEmpty()) {
                                it.handleResponse(
                                    action.checkPermissionManager,
                                    action.permissions.toTypedArray(),
                                    action.grantResults.toTypedArray())
                            }
                        }
                }
                // This is the resume path, which onResume picks when the state is already
                // MapReadyState.
                MainMapAction.Resume -> {
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.Resume") }
                    ) {
                        withContext(Dispatchers.Main) {
                            MapStateReadyStarter(this@MainMapViewModel).start()
                        }
                    }
                    return@switchMap Flowable.never<Unit>()
                }
                is MainMapAction.MapReady -> {
                    // Triggered when the map reports it is ready. MapStateReadyMapUpdater runs on
                    // the main thread in a separate scope.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.MapReady") }
                    ) {
                        withContext(Dispatchers.Main) {
                            MapStateReadyMapUpdater(this@MainMapViewModel).update()
                        }
                    }
                    return@switchMap Flowable.never<Unit>()
                }
                is MainMapAction.ShowCard -> {
                    // Ignored unless the map is ready.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            // Re-requesting the card that is already shown does nothing. A
                            // different card type, or no card at all, goes on to the network
                            // check. If the network is disabled, the request is dropped without
                            // any effect.
                            if (it.cardShowingState !is MainMapState.MapReadyState.CardShowingState.ShowingCard
                                || (it.cardShowingState as MainMapState.MapReadyState.CardShowingState.ShowingCard).cardType != action.cardType) {
                                //проверка на ошибку сети
                                if (it.isNetworkEnabled) mutableState.value = it.showCard(action.cardType)
                            }
                        }
                }
                is MainMapAction.ShowingCard -> {
                    // Records which card is now actually showing, with no network check.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = it.showingCard(action.cardType)
                        }
                }
                // Dispatched both by the UI and by the cards through
                // MainCardsToMapEvents.HideCard.
                MainMapAction.HideCard -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { mutableState.value = it.hideCard() }
                }
                is MainMapAction.MapZoomIn -> {
                    // Zoom requests are ignored while the dashboard covers the map in Fullscreen.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            if (it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Fullscreen) {
                                mutableState.value = it.zoomIn()
                            }
                        }
                }
                is MainMapAction.MapZoomOut -> {
                    // Uses the same Fullscreen guard as zoom in, so the map scale does not change
                    // under a full-screen dashboard.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            if (it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Fullscreen) {
                                mutableState.value = it.zoomOut()
                            }
                        }
                }
                is MainMapAction.OnLocationClick -> {
                    // refreshLocationByClick receives this view model and runs on the main thread,
                    // separately from the action stream.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.OnLocationClick") }
                    ) {
                        withContext(Dispatchers.Main) {
                            refreshLocationByClick(this@MainMapViewModel)
                        }
                    }
                    return@switchMap Flowable.never<Unit>()
                }
                // The when in OnClickBack shows the dashboard states Initial, Collapse,
                // Fullscreen, Hide and Sliding. This guard therefore lets the click through only
                // in Initial or Collapse.
                MainMapAction.OnFavoriteItemClick -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            if (it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Fullscreen
                                && it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Hide
                                && it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Sliding) {
                                    // Anonymous users get the auth state instead of the Favorites
                                    // card.
                                    if (_repository.isAuthorized()) {
                                        mutableState.value = it.showCard(MainCardType.Favorites)
                                    } else {
                                        mutableState.value = it.toAuthState()
                                    }
                            }
                        }
                }
                // Uses the same dashboard guard as the favorite click. A new MainCardType.Search()
                // instance is passed on each click.
                MainMapAction.OnSearchItemClick -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            if (it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Fullscreen
                                && it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Hide
                                && it.dashboardShowingState !is MainMapState.MapReadyState.DashboardShowingState.Sliding) {
                                mutableState.value = it.showCard(MainCardType.Search())
                            }
                        }
                }
                is MainMapAction.OnMapMoveBegin -> {
                    // Fired when the user starts moving the camera.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            oldState.onCameraMove().let {
                                // Writes only when onCameraMove actually changed the state, which
                                // avoids an extra emission to state observers on every move start.
                                if (oldState != it) mutableState.value = it
                            }

                            // Checks the state from before the move, and if a card is showing,
                            // tells the cards side to minimize it.
                            if (oldState.cardShowingState is MainMapState.MapReadyState.CardShowingState.ShowingCard) {
                                _mapEvents.onNext(MainMapToCardsEvents.MinimizeCard)
                            }
                        }
                }
                // Back handling depends on the dashboard. Initial and Fullscreen collapse the
                // dashboard. Collapse, Hide and Sliding set Exit. The when has no else branch, so
                // adding a dashboard state means adding a case here.
                MainMapAction.OnClickBack -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = when(it.dashboardShowingState) {
                                MainMapState.MapReadyState.DashboardShowingState.Initial -> {
                                    it.collapseDashboard()
                                }
                                MainMapState.MapReadyState.DashboardShowingState.Collapse -> MainMapState.Exit
                                MainMapState.MapReadyState.DashboardShowingState.Fullscreen ->
                                    it.collapseDashboard()
                                is MainMapState.MapReadyState.DashboardShowingState.Hide -> MainMapState.Exit
                                is MainMapState.MapReadyState.DashboardShowingState.Sliding -> MainMapState.Exit
                            }
                        }
                }
                // Applies only in MapReadyState. The state's expandDashboard decides the new
                // dashboard state.
                MainMapAction.ExpandDashboard -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = it.expandDashboard()
                        }
                }
                // Also used as the result of back presses from Initial or Fullscreen.
                MainMapAction.CollapseDashboard -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = it.collapseDashboard()
                        }
                }
                // Dispatched for each failed server check in onResume. While the network is
                // disabled, ShowCard requests are dropped.
                MainMapAction.OnNetworkConnectionFailed -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = it.disableNetwork()
                        }
                }
                // Dispatched only after the server check and the user, functions and server-time
                // updates have all completed.
                MainMapAction.OnNetworkConnectionRestored -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map {
                            mutableState.value = it.enableNetwork()
                        }
                }
                // Shows the current card again through showCard, skipping the duplicate and
                // network checks of ShowCard. It does nothing when no card is showing. Cards
                // trigger it through RepeatError.
                MainMapAction.ReOpenCard -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            if (oldState.cardShowingState is MainMapState.MapReadyState.CardShowingState.ShowingCard) {
                                mutableState.value =
                                    oldState.showCard((oldState.cardShowingState as MainMapState.MapReadyState.CardShowingState.ShowingCard).cardType)
                            }
                        }
                }
                // Tracking is toggled by the state's clickTracking. The action has no payload.
                MainMapAction.EnableTracking -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            mutableState.value = oldState.clickTracking()
                        }
                }
                is MainMapAction.RotateMap -> {
                    // The rotation angle comes from the action and is applied as given.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            mutableState.value = oldState.rotateMap(action.rotationAngle)
                        }
                }
                is MainMapAction.DrawPolyline -> {
                    // Dispatched when the cards ask for a route polyline to be drawn.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            mutableState.value = oldState.drawPolyline(action.routePolyline)
                        }
                }
                is MainMapAction.DrawMarker -> {
                    // Marker position and type come from the cards' DrawMarker event.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            mutableState.value = oldState.drawMarker(action.coordinates, action.mapMarkerType)
                        }
                }
                is MainMapAction.UpdateTelemetry -> {
                    // Runs on IO in its own scope. Any earlier polling is cancelled first, so at
                    // most one polling run is started through here at a time.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.UpdateTelemetry") }
                    ) {
                        // The cancel happens even when the mode is not Transport, so leaving
                        // Transport mode stops polling on the next update.
                        telemetryJob?.cancel()
                        // The state is read inside the coroutine, so it reflects the moment the
                        // coroutine runs rather than the moment of dispatch.
                        val currentMode = (mutableState.value as? MainMapState.MapReadyState)?.currentMode
                        if (currentMode is MainMapState.MapReadyState.GlobalMapMode.Transport) {
                            // The route ids of a shown polyline are captured here, so a route
                            // change reaches the polling only through a new UpdateTelemetry.
                            UpdateTelemetryLaunch10(this@MainMapViewModel, action).run()
                        }
                    }
                    // Polling outlives this inner stream, and only telemetryJob cancellation or
                    // onPause stops it.
                    return@switchMap Flowable.never<Unit>()
                }
                is MainMapAction.OnCameraMoveComplete -> {
                    // Runs after the camera settles. It handles the stable map content first, then
                    // the telemetry mode.
                    Flowable.just(mutableState.value)
                        .ofType(MainMapState.MapReadyState::class.java)
                        .map { oldState ->
                            when (oldState.mapShowingStableState) {
                                // No stable content means nothing to redraw.
                                MainMapState.MapReadyState.MapShowingStableState.Idle -> {}
                                is MainMapState.MapReadyState.MapShowingStableState.ShowRoutePolyline -> {
                                    // если текущий зум меньше чем 13, то свойство при текущем отображении осталось от зума больше 13
                                    val isNowSmallZoom = action.currentZoom < 13f
                                    // Redraws only when the zoom and the stored flag agree as
                                    // traced here. Zoom 12 with the flag false redraws with
                                    // isNowSmallZoom true. Zoom 14 with the flag true redraws with
                                    // false. Zoom 12 with the flag true does nothing, and so does
                                    // zoom 14 with the flag false.
                                    val isWasntMaxZoom = !oldState.mapShowingStableState.isMarkersDrawForMaxZoom

                                    val isNowMaxZoom = !isNowSmallZoom
                                    val isWasBigZoom = oldState.mapShowingStableState.isMarkersDrawForMaxZoom

                                    // Redrawing only on these combinations avoids a polyline
                                    // update on every camera stop.
                                    if ((isNowSmallZoom && isWasntMaxZoom) || (isNowMaxZoom && isWasBigZoom)) {
                                        mutableState.value =
                                            oldState.updatePolyline((oldState.mapShowingStableState as MainMapState.MapReadyState.MapShowingStableState.ShowRoutePolyline).routePolyline, isNowSmallZoom)

                                    }
                                }
                                // While a point is being picked on the map, each camera stop sends
                                // the center coordinates and bounds to the cards.
                                MainMapState.MapReadyState.MapShowingStableState.SelectMapPoint -> {
                                    _mapEvents.onNext(
                                        MainMapToCardsEvents.OnMapMove(
                                            coordinates = action.currentCoordinates,
                                            bounds = action.bounds
                                        )
                                    )
                                }
                            }

                            // In Transport mode with telemetry enabled, every camera stop restarts
                            // polling for the new visible bounds.
                            when (oldState.currentMode) {
                                is MainMapState.MapReadyState.GlobalMapMode.Default -> {}
                                is MainMapState.MapReadyState.GlobalMapMode.Transport -> {
                                    if ((oldState.currentMode as MainMapState.MapReadyState.GlobalMapMode.Transport).isTelemetryEnabled) {
                                        // Dispatching here makes switchMap move on to
                                        // UpdateTelemetry, which cancels the old polling job
                                        // before starting one for these bounds.
                                        dispatchAction(MainMapAction.UpdateTelemetry(action.bounds))
                                    }
                                }
                            }
                        }
                }
                is MainMapAction.GetCurrentLocation -> {
                    // LoadLastKnownLocation12 runs on the main thread. Its failures are only
                    // logged.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.GetCurrentLocation") }
                    ) {
                        withContext(Dispatchers.Main) {
                            LoadLastKnownLocation12(this@MainMapViewModel).run()
                        }
                    }
                    return@switchMap Flowable.never<Unit>()
                }
                is MainMapAction.BackToMapReadyState -> {
                    // Restores the given state directly, with no check on the current state.
                    Flowable.fromCallable { mutableState.value = action.mapReadyState }
                }
                is MainMapAction.UpdateFavoritePlaces -> {
                    // LoadFavoritePlaces14 runs on the main thread in a separate scope, like the
                    // other loaders.
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "MainMapAction.UpdateFavoritePlaces") }
                    ) {
                        withContext(Dispatchers.Main) {
                            LoadFavoritePlaces14(this@MainMapViewModel).run()
                        }
                    }
                    return@switchMap Flowable.never<Unit>()
                }
            }
        }

    /**
     * Picks the start action from the current state: MapReadyState resumes, InitialState starts,
     * and any other state (Idle, Exit and others) initialises again with MainRequest.Main.
     */
    override fun onResume() {
        super.onResume()
        when (mutableState.value) {
            is MainMapState.MapReadyState -> {
                dispatchAction(MainMapAction.Resume)
            }
            is MainMapState.InitialState -> {
                dispatchAction(MainMapAction.Start)
            }
            else -> {
                dispatchAction(MainMapAction.Init(MainRequest.Main))
            }
        }

        // Restarts the polling that onPause stopped. The saved request is cleared first, so a
        // later resume does not start a second copy.
        pausedTelemetryRequest?.let { (bounds, routeIds) ->
            pausedTelemetryRequest = null
            telemetryJob = startTelemetryPolling(bounds, routeIds)
        }

        // The monitor is enabled here and disabled in onPause, and this subscription is created
        // again on every resume.
        _networkStateMonitor.enable()

        // Debouncing for 3 seconds turns bursts of network changes into one check. Each remaining
        // emission starts a server check, whatever value it carries.
        _networkStateMonitor.networkFlowable
            .debounce(3L, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .flatMapCompletable { observeNetwork ->
                _applicationRepository.checkServerAvailable()
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { dispatchAction(MainMapAction.OnNetworkConnectionFailed) }
                    .retryWhen { errors ->
                        errors.delay(3, TimeUnit.SECONDS)
                    }
                    .andThen(
                        Completable.merge(
                            listOf(
                                _applicationRepository.updateUser(),
                                _applicationRepository.updateFunctions(),
                                _applicationRepository.initializeServerTime()
                            )
                        )
                            .delay(3, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .retryWhen { errors ->
                                errors.delay(3, TimeUnit.SECONDS)
                            }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { dispatchAction(MainMapAction.OnNetworkConnectionRestored) }
            }
            .subscribe().scopedByPause()

        // hide() exposes the processor only as a stream, and observeOn moves handling to the main
        // thread where state is written.
        _cardsEvents
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is MainCardsToMapEvents.DrawRoutePolyline -> {
                            // Route drawing goes through the action stream, so it gets the
                            // MapReadyState check.
                            dispatchAction(MainMapAction.DrawPolyline(it.routePolyline))
                        }
                        is MainCardsToMapEvents.DrawMarker -> {
                            // Markers also pass through the action stream.
                            dispatchAction(MainMapAction.DrawMarker(it.coordinates, it.markerType))
                        }
                        is MainCardsToMapEvents.OnCardSlide -> {
                            (mutableState.value as? MainMapState.MapReadyState)?.let { state ->
                                mutableState.value =
                                    state.onCardSlide(it.cardHeight, it.halfExpandedHeight)
                            }
                        }
                        // Card-side hide requests reuse the map's HideCard action.
                        MainCardsToMapEvents.HideCard -> {
                            dispatchAction(MainMapAction.HideCard)
                        }
                        // Repeat after an error reopens the current card.
                        MainCardsToMapEvents.RepeatError -> {
                            dispatchAction(MainMapAction.ReOpenCard)
                        }
                        is MainCardsToMapEvents.DrawSpecificMarker -> {
                            (mutableState.value as? MainMapState.MapReadyState)?.let { state ->
                                mutableState.value =
                                    state.drawSpecificMarker(
                                        coordinates = it.coordinates,
                                        icon = it.icon
                                    )
                            }
                        }
                        is MainCardsToMapEvents.UpdateFavoritePlaces -> {
                            (mutableState.value as? MainMapState.MapReadyState)?.let { mapReadyState ->
                                mutableState.value = mapReadyState.updateFavoritePlaces(it.favoritePlaces)
                            }
                        }
                        is MainCardsToMapEvents.SelectFavoritePlacePointByMap -> {
                            (mutableState.value as? MainMapState.MapReadyState)?.let { mapReadyState ->
                                mutableState.value = mapReadyState.selectFavoritePlacePointByMap(it.coordinates)
                            }
                        }
                        is MainCardsToMapEvents.DrawSearchMarkers -> {

                        }
                        is MainCardsToMapEvents.NavBarItemSelected -> {

                        }
                        is MainCardsToMapEvents.CloseCurrentCardWithDashboard -> {

                        }
                        is MainCardsToMapEvents.OnCardStateChanged -> {

                        }
                        is MainCardsToMapEvents.ShowNearObjectOnMap -> {
                            // Forwards the request back to the cards as a map event, with no
                            // change to the map state.
                            _mapEvents.onNext(
                                MainMapToCardsEvents.ShowNearObjectOnMap(
                                    type = it.type,
                                    id = it.id
                                )
                            )
                        }
                        is MainCardsToMapEvents.HideMapLayers -> {

                        }
                        else -> {}
                    }
                }
            )
            .scopedByPause()
    }

    /**
     * Pauses the ready state and stops network monitoring. Running telemetry is stopped and its
     * request saved.
     */
    override fun onPause() {
        super.onPause()
        (mutableState.value as? MainMapState.MapReadyState)?.let {
            // Only MapReadyState is paused. Other states are left as they are.
            mutableState.value = it.pauseState()
        }

        _networkStateMonitor.disable()

        // The request is saved only if polling was actually active, so a job that had already
        // ended is not restarted on resume.
        if (telemetryJob?.isActive == true) {
            telemetryJob?.cancel()
            pausedTelemetryRequest = lastTelemetryRequest
        }

        // Clears the telemetry list on every pause, so no old vehicle positions are shown while
        // paused or right after resume.
        _telemetryMutableState.value = persistentListOf()
    }

    /**
     * Changes the state directly, without going through the action stream, and only from
     * MapReadyState.
     */
    fun resetMapShowingState() {
        Timber.e("SilentAction:resetMapShowingState")
        (mutableState.value as? MainMapState.MapReadyState)?.let {
            mutableState.value = it.resetMapShowingState()
        }
    }

    /**
     * Stores the request for onPause to save, then polls the repository every 10 seconds in
     * viewModelScope until the returned job is cancelled or the scope ends.
     */
    internal fun startTelemetryPolling(bounds: String, routeIds: PersistentList<RoutePathId>): Job {
        // Set before launching, so a pause right after the start still saves this request.
        lastTelemetryRequest = bounds to routeIds
        return viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "TelemetryPolling") }
        ) {
            // The loop never ends on its own. Cancellation takes effect at withContext or delay.
            while (true) {
                try {
                    Timber.e("coroutines updateTelemetry getTelemetry bounds:${bounds}")
                    // getOrThrow makes a failed result take the catch path.
                    val telemetry = _transportRepository.getTelemetry(
                        bounds = bounds,
                        routeIds = routeIds
                    ).getOrThrow()
                    // The new list is published on the main thread.
                    withContext(Dispatchers.Main){
                        _telemetryMutableState.value = telemetry.toPersistentList()
                    }
                } catch (t: Throwable) {
                    // A failed poll is logged and the list is cleared, so stale vehicles do not
                    // stay on the map until the next success.
                    Timber.e(t, "Failed to get transport telemetry")
                    withContext(Dispatchers.Main){
                        _telemetryMutableState.value = persistentListOf()
                    }
                }

                // The 10-second wait follows both success and failure. For example, a failure at 0
                // s leads to the next attempt at about 10 s.
                delay(10_000L)
            }
        }
    }
}
