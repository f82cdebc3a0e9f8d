/*
 * Drives a public transport card: it loads one vehicle by id, refreshes it every 30 seconds and
 * turns user actions into new card states. Actions from actionsSubject pass through switchMap,
 * which maps each one to a Flowable whose work is to write mutableState or eventListener, not to
 * emit useful items. Most actions act only when the current state is MainState and replace it with
 * a transformed copy. Favorite toggling and congestion voting call repositories and report
 * failures through eventListener. resume starts polling and, through the shared _cardsEvents
 * processor, asks the map to draw the route polyline.
 */
package ru.garratra.feature__main.ui.public_transport

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardRequest
import ru.garratra.feature__main.data.model.route.RoutePolyline
import ru.garratra.feature__main.data.model.route.Stop
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TransportRepository

/**
 * Starts in Idle. _cardsEvents is passed in rather than created here, so the events it carries
 * reach whatever else subscribes to that processor.
 */
internal class MainPublicTransportCardViewModel(
    private val _repository: MainRepository,
    private val _favouritePlaceRepository: FavoritePlaceRepository,
    private val _transportPlaceRepository: TransportRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
) : BaseStateViewModel<MainPublicTransportCardState, MainPublicTransportCardAction>(
    MainPublicTransportCardState.Idle
) {

    /**
     * Each action is mapped to a Flowable. Because this is switchMap, a new action makes RxJava
     * unsubscribe from the Flowable of the previous action.
     */
    override val actions = actionsSubject.switchMap { action ->
        when (action) {
            MainPublicTransportCardAction.ClickFavorite -> {
                // Unauthorized users only get AuthState and no repository call is made.
                if (_repository.isAuthorized().not()) {
                    Flowable.fromCallable {
                        mutableState.value = MainPublicTransportCardState.AuthState
                    }
                } else {
                    // Bridges a coroutine into Rx. The Flowable never emits an item and only
                    // signals completion, so it must reach onComplete on every path to finish.
                    Flowable.create({ emitter ->

                        val scope = CoroutineScope(
                            SupervisorJob() + Dispatchers.IO
                        )

                        // Handles exceptions that escape the launched block, which catches only
                        // the repository calls. It logs the exception, posts the error on Main and
                        // completes the emitter so the Flowable does not stay open.
                        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
                            scope.launch {
                                Log.e("ClickFavoritePublicTransport", ex.stackTraceToString())
                                withContext(Dispatchers.Main) {
                                    eventListener.value = Events.Error(ex)
                                    emitter.onComplete()
                                }
                            }
                        }

                        scope.launch(exceptionHandler) {

                            // Only a loaded card can be toggled. Any other state completes at once
                            // without change.
                            val state = mutableState.value
                            if (state is MainPublicTransportCardState.MainState) {

                                // Stays null when the repository call throws, so a failed toggle
                                // leaves the state as it was.
                                var newState: MainPublicTransportCardState.MainState? = null
                                try {

                                    // Toggles by routePathId. For example, isFavorite true calls
                                    // removeRouteFromFavorite, and switchFavorite then produces
                                    // the flipped state.
                                    if (state.publicTransport.isFavorite) {
                                        _favouritePlaceRepository.removeRouteFromFavorite(
                                            state.publicTransport.routePathId
                                        )
                                    } else {
                                        _favouritePlaceRepository.addRouteToFavorite(
                                            state.publicTransport.routePathId
                                        )
                                    }
                                    // Reached only when the repository call returned without
                                    // throwing.
                                    newState = state.switchFavorite()
                                } catch (ex: Exception) {
                                    withContext(Dispatchers.Main) {
                                        eventListener.value = Events.Error(ex)
                                    }
                                }

                                // State writes and completion run on Main. Completion happens
                                // after both success and a caught failure.
                                withContext(Dispatchers.Main) {
                                    newState?.let {
                                        mutableState.value = it
                                    }
                                    emitter.onComplete()
                                }
                            } else {
                                emitter.onComplete()
                            }
                        }
                    }, BackpressureStrategy.BUFFER)
                }
            }

            MainPublicTransportCardAction.ExpandFirstStopBlock -> {
                // Takes the state as it is when the action is handled. ofType drops anything that
                // is not MainState, so Idle, LoadingFailed and AuthState ignore this action; the
                // same pattern is used by the actions below.
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.expandFirstStopBlock()
                    }
            }

            MainPublicTransportCardAction.ExpandLastStopBlock -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.expandLastStopBlock()
                    }
            }

            is MainPublicTransportCardAction.ClickRoute -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToRouteState()
                    }
            }

            is MainPublicTransportCardAction.CheckStop -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        // Passes the stop id carried by the action.
                        mutableState.value = it.checkStop(action.stopId)
                    }
            }

            is MainPublicTransportCardAction.ClickStop -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        // Passes the whole stop from the action, not just its id.
                        mutableState.value = it.goToStopState(action.stop)
                    }
            }

            MainPublicTransportCardAction.ExpandMessage -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.expandMessage()
                    }
            }

            MainPublicTransportCardAction.SetupHeader -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.setupHeader()
                    }
            }

            is MainPublicTransportCardAction.BackToMainState -> {
                // Restores the main state carried by the action, whatever the current state is.
                // fromCallable runs the assignment when switchMap subscribes.
                Flowable.fromCallable {
                    mutableState.value = action.mainState
                }
            }

            is MainPublicTransportCardAction.VoteCongestion -> flow {
                val state = mutableState.value
                if (state is MainPublicTransportCardState.MainState) {
                    try {
                        // getOrThrow turns a failed Result into an exception, so both thrown and
                        // returned failures reach the catch below.
                        _transportPlaceRepository.votePublicTransportCongestion(
                            entityId = state.publicTransport.id.unwrap(),
                            type = CongestionType.PublicTransport,
                            routePathId = state.publicTransport.routePathId,
                            level = action.congestionLevel
                        ).getOrThrow()
                        // On success the new state is emitted, not assigned here. flatMap below
                        // writes it to mutableState.
                        emit(state.completeCongestionVote())
                    } catch (ex: Exception) {
                        // A rating exception carries the remaining seconds, which the state shows
                        // as a vote error. Any other exception becomes a generic error event.
                        if (ex is CongestionRatingException) {
                            mutableState.value = state.showVoteError(secondsRemain = ex.secondsRemains)
                        } else {
                            eventListener.value = Events.Error(ex)
                        }
                    }
                }
            }.onStart {
                eventListener.value = Events.Loading
            }.onCompletion {
                eventListener.value = Events.HideLoading
            }.flowOn(Dispatchers.Main).asFlowable().flatMap {
                Flowable.fromCallable {
                    mutableState.value = it
                }
            }

            MainPublicTransportCardAction.ResetVoteState -> {
                Flowable.just(mutableState.value)
                    .ofType(MainPublicTransportCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.resetVoteState()
                    }
            }
        }
    }

    /**
     * Holds the current polling coroutine, so that a repeated resume replaces it instead of
     * running a second loop.
     */
    private var _pollingJob: Job? = null

    /**
     * Redraws the route at once if a card is already loaded, for example when the screen comes
     * back. It then restarts loading and polling for the request.
     */
    fun resume(request: PublicTransportCardRequest) {

        mutableState.value.let {
            if (it is MainPublicTransportCardState.MainState) {
                drawPolyline(it.publicTransport)
            }
        }

        // Handles uncaught exceptions in polling. It logs them and shows LoadingFailed only if
        // nothing was ever loaded; otherwise it keeps the last data.
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            viewModelScope.launch {
                Log.e("resumePublicTransport", ex.stackTraceToString())
                if (mutableState.value == MainPublicTransportCardState.Idle) {
                    mutableState.value = MainPublicTransportCardState.LoadingFailed
                }
            }
        }

        // Cancels the earlier loop before starting the new one.
        _pollingJob?.cancel()
        _pollingJob = viewModelScope.launch(exceptionHandler) {

            if (!coroutineContext.isActive) return@launch

            var result = _transportPlaceRepository.getPublicTransportById(
                request.publicTransportId
            )

            // Refresh the card every 30 seconds until the first failure
            while (true) {

                // A failure ends polling. A card still in Idle becomes LoadingFailed, while a
                // loaded card keeps its last data but stops refreshing.
                if (result.isFailure) {
                    if (mutableState.value == MainPublicTransportCardState.Idle) {
                        mutableState.value = MainPublicTransportCardState.LoadingFailed
                    }
                    break
                } else {

                    val publicTransport = result.getOrThrow()
                    val curState = mutableState.value

                    // The route is drawn here only on the first successful load. Later refreshes
                    // update the state without redrawing.
                    if (curState == MainPublicTransportCardState.Idle) {
                        drawPolyline(publicTransport)
                    }

                    // An existing MainState is updated with the fresh data, keeping its other
                    // fields. Any other state, including LoadingFailed or AuthState, is replaced
                    // by a new MainState built from the request.
                    mutableState.value = if (curState is MainPublicTransportCardState.MainState) {
                        curState.updateState(publicTransport = publicTransport)
                    } else {
                        MainPublicTransportCardState.MainState(request, publicTransport)
                    }

                    // 30000 ms is the 30-second refresh interval.
                    delay(30000)

                    // Stops the loop if the job was cancelled during the wait, before another
                    // request is made.
                    if (!coroutineContext.isActive) return@launch

                    result = _transportPlaceRepository.getPublicTransportById(
                        request.publicTransportId
                    )
                }
            }
        }
    }

    /**
     * Builds the map's route description from the loaded vehicle and sends it as a
     * DrawRoutePolyline event.
     */
    private fun drawPolyline(publicTransport: PublicTransport) {

        // Starts from the list that create() returns for publicTransport.stops. The loop then
        // appends a new Stop for each stop, built from its id, name and coordinates only.
        var stops: PersistentList<Stop> = publicTransport.stops.create()
        for (stop in publicTransport.stops) {
            stops = stops.add(
                Stop(
                    stop.id,
                    stop.name,
                    stop.coordinates
                )
            )
        }

        // Pushes the event through the shared processor. The route path id is wrapped in a
        // one-element list, and the remaining arguments are passed by position.
        _cardsEvents.onNext(
            MainCardsToMapEvents.DrawRoutePolyline(
                RoutePolyline(
                    persistentListOf(publicTransport.routePathId),
                    publicTransport.polyline,
                    stops,
                    null,
                    publicTransport.type,
                    null,
                    true
                )
            )
        )
    }
}
