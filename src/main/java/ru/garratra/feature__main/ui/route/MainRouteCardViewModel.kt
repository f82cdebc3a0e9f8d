/*
 * Drives the route card on the main screen. UI actions from actionsSubject are mapped in actions
 * to changes of mutableState, and map drawing requests go out as DrawRoutePolyline events on the
 * shared _cardsEvents processor. Synchronous actions replace the current MainState with the result
 * of one of its own methods. Loading, sharing, favoriting and forecast polling run in coroutines
 * through helper functions and exception handlers that receive this view model. Most actions take
 * effect only while the state is MainState. Selecting or swapping a direction, and resuming,
 * redraw the route on the map from the resulting state.
 */
package ru.garratra.feature__main.ui.route

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.route.RoutePolyline
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.Stop
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.data.repository.TransportRepository

/**
 * Starts in MainRouteCardState.Idle. The repositories are internal rather than private, so any
 * code in this module can reach them through a view model instance.
 */
class MainRouteCardViewModel(
    internal val _repository: MainRepository,
    internal val _favoritePlaceRepository: FavoritePlaceRepository,
    internal val _routeRepository: RouteRepository,
    internal val _transportRepository: TransportRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
) : BaseStateViewModel<MainRouteCardState, MainRouteCardAction>(MainRouteCardState.Idle) {
    /**
     * The mutable holder is internal, so callers outside the module see it only read-only, as
     * routeType.
     */
    internal val _routeType = MutableLiveData<RouteType>()
    val routeType: LiveData<RouteType> = _routeType

    /**
     * The getter builds a new chain on actionsSubject each time it is read, so every read yields a
     * separate pipeline.
     */
    override val actions: Flowable<Unit> get() {
        // switchMap unsubscribes from the inner Flowable of the previous action as soon as the
        // next action arrives, so only the latest action's stream stays subscribed.
        return actionsSubject.switchMap { action ->
            when (action) {
                is MainRouteCardAction.StartLoading -> Flowable.just(Unit)
                    .doOnNext {
                        // The loading work is started from doOnNext, so it begins when this
                        // one-item stream emits; the stream itself only carries Unit.
                        handleStartLoading(action)
                    }
                is MainRouteCardAction.BackToMainState -> Flowable.fromCallable {
                    // fromCallable defers the write until the inner stream is subscribed, then
                    // replaces whatever state is current with the supplied MainState.
                    mutableState.value = action.mainState
                }
                // Share work runs in a new scope on Dispatchers.IO instead of viewModelScope. Both
                // shareRoute and ShareErrorHandler receive the same emitter, and BUFFER queues
                // anything emitted until it is consumed.
                MainRouteCardAction.ClickShare -> Flowable.create<Unit>({ emitter ->
                    // shareRoute moves the card to ShareState (the short link, or the full URL)
                    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                        ShareErrorHandler(CoroutineExceptionHandler, viewModelScope, "ClickShare", emitter)
                    ) {
                        shareRoute(this@MainRouteCardViewModel, emitter)
                    }
                }, BackpressureStrategy.BUFFER)
                // Flowable.just reads the state when the action is handled, and ofType drops it
                // unless it is MainState. A favorite click while the card is idle or loading
                // therefore does nothing. Every guarded action below follows the same pattern.
                MainRouteCardAction.ClickFavorite -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .flatMap { state ->
                        Flowable.create<Unit>({ emitter ->
                            // toggleFavorite flips isInFavorite once the repository call succeeds
                            CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(
                                FavoriteErrorHandler(CoroutineExceptionHandler, viewModelScope, "ClickFavoriteRoute", this@MainRouteCardViewModel, emitter)
                            ) {
                                // toggleFavorite receives the snapshot taken at click time, not a
                                // fresh read of mutableState.
                                toggleFavorite(this@MainRouteCardViewModel, state, emitter)
                            }
                        }, BackpressureStrategy.BUFFER)
                    }
                is MainRouteCardAction.ExpandFirstStopBlock -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        // action.position selects the first-stop block to expand; MainState
                        // computes the new value, which replaces the current state.
                        mutableState.value = it.expandFirstStopBlock(action.position)
                    }
                is MainRouteCardAction.ExpandLastStopBlock -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.expandLastStopBlock(action.position)
                    }
                MainRouteCardAction.SetupHeader -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.setupHeader()
                    }
                MainRouteCardAction.ExpandMessage -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.expandMessage()
                    }
                is MainRouteCardAction.ClickStop -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        // Moves the card to the stop view. Actions guarded by MainState are then
                        // ignored until the state is MainState again.
                        mutableState.value = it.goToStopState(action.stop)
                    }
                is MainRouteCardAction.SelectDirection -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map { state ->
                        val newState = state.selectDirection(action.direction)
                        // Stops and polylines are read from the new state, so the map shows the
                        // direction that was just selected.
                        val stops = newState.currentDirectionPath.stops
                        val polyline = newState.currentDirectionPath.polyline
                        val reversePolyline = newState.reverseDirectionPath?.polyline
                        val type = state.route.type
                        // The highlighted stop is the one the card was opened for. If that stop id
                        // is not on this direction, stop is null and no stop coordinates are sent.
                        val stop = stops.firstOrNull { it.id == state.request.stopId }
                        // Drawing is requested before setValue, so the map event is emitted before
                        // the new state is stored.
                        drawPolyline(polyline, stops, reversePolyline, stop?.coordinates, type, persistentListOf(state.route.id))
                        mutableState.setValue(newState)
                    }

                is MainRouteCardAction.CheckStop -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.checkStop(action.stopId)
                    }

                is MainRouteCardAction.ClickStopSchedule -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToStopScheduleState(action.stopId)
                    }
                MainRouteCardAction.SwapDirectionPath -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map { state ->
                        val newState = state.swapDirectionPath()
                        // Redraws from the state that swapDirectionPath returns, in the same order
                        // as SelectDirection: map event first, then setValue.
                        val stops = newState.currentDirectionPath.stops
                        val polyline = newState.currentDirectionPath.polyline
                        val reversePolyline = newState.reverseDirectionPath?.polyline
                        val type = state.route.type
                        val routeIds = persistentListOf(state.route.id)
                        val stop = stops.firstOrNull { it.id == state.request.stopId }
                        drawPolyline(polyline, stops, reversePolyline, stop?.coordinates, type, routeIds)
                        mutableState.setValue(newState)
                    }
                // The isForecastUpdating check stops a second poll from starting while the flag is
                // set; in that case the action does nothing.
                MainRouteCardAction.UpdateForecasts -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map { state ->
                        if (!state.isForecastUpdating) {
                            val directionId = state.currentDirectionPath.id
                            // Only the requested stop and the stops after it
                            val stopIds = state.currentDirectionPath.stops.dropWhile { it.id != state.request.stopId }.map { it.id }
                            // For stops [A, B, C, D] with request stop C, only [C, D] are polled.
                            // If the request stop id is absent, dropWhile drops every stop and the
                            // list is empty.
                            updateForecast(directionId, stopIds.toPersistentList())
                            // Stores the updating flag, which the guard above checks, right after
                            // the poll is launched.
                            mutableState.value = state.startForecastUpdating()
                        }
                    }
                MainRouteCardAction.ClickReport -> Flowable.just(mutableState.value)
                    .ofType(MainRouteCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.toReportState()
                    }
            }
        }
    }

    /**
     * On each resume with the card in MainState, forecasts are requested again and the route is
     * redrawn from the current state, using the same stop lookup as SelectDirection. In any other
     * state nothing happens.
     */
    override fun onResume() {
        super.onResume()
        (mutableState.value as? MainRouteCardState.MainState)?.let { state ->
            dispatchAction(MainRouteCardAction.UpdateForecasts)
            val stops = state.currentDirectionPath.stops
            val polyline = state.currentDirectionPath.polyline
            val reversePolyline = state.reverseDirectionPath?.polyline
            val type = state.route.type
            val routeIds = persistentListOf(state.route.id)
            val stop = stops.firstOrNull { it.id == state.request.stopId }
            drawPolyline(polyline, stops, reversePolyline, stop?.coordinates, type, routeIds)
        }
    }

    private fun updateForecast(directionId: DirectionId, stopIds: PersistentList<StopId>) {
        // Returns without polling unless the card is in MainState at call time.
        if (mutableState.value !is MainRouteCardState.MainState) return
        // Each stop id becomes one request entry that carries only this directionId, kept in stop
        // order. For example, stop ids [C, D] with direction 7 give Stop(C, [7]) and Stop(D, [7]).
        // The fold passes the result of each add on to the next step.
        val stopSettings = stopIds.fold(stopIds.create<ForecastByDirectionPathBody.Stop>()) { acc, stopId -> acc.add(ForecastByDirectionPathBody.Stop(stopId, persistentListOf(directionId))) }
        // Failures are only logged; the poller puts each answer into the card state.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("updateForecast", throwable.message, throwable)
        }) {
            // Launched in viewModelScope, so the polling is cancelled when the view model is
            // cleared.
            pollForecasts(this@MainRouteCardViewModel, stopSettings)
        }
    }

    /**
     * Launched in viewModelScope, so loading is cancelled together with the view model; the
     * exception handler receives this view model so it can set the failure state.
     */
    private fun handleStartLoading(action: MainRouteCardAction.StartLoading) {
        // A failure is logged and ends in LoadingFailed (StartLoadingExceptionHandler).
        viewModelScope.launch(StartLoadingExceptionHandler(CoroutineExceptionHandler, viewModelScope, "RouteLoading", this)) {
            // Loads the route by its path id, draws it and sets MainState (StartLoadingRoute).
            StartLoadingRoute(this@MainRouteCardViewModel, action)()
        }
    }

    /**
     * Sends the polyline for the given route ids to the map; coordinates is
     * whatever stop position the caller resolved.
     */
    internal fun drawPolyline(
        polyline: String,
        stops: PersistentList<Stop>,
        reversePolyline: String?,
        coordinates: Coordinates?,
        routeType: RouteType,
        routeIds: PersistentList<RoutePathId>
    ) = _cardsEvents.onNext(
        MainCardsToMapEvents.DrawRoutePolyline(
            RoutePolyline(
                routePathIds = routeIds,
                directPolyline = polyline,
                stops = stops,
                reversePolyline = reversePolyline,
                routeType = routeType,
                selectedStopCoordinates = coordinates,
                isPublicTransport = false
            )
        )
    )
}
