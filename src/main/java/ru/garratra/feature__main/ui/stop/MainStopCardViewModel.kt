/*
 * Drives a stop card: resume polls the stop from the transport repository every 30 seconds, user
 * actions become new MainStopCardState values, and map markers go out through the shared
 * PublishProcessor. Most actions go through ofType(MainState) and do nothing until a successful
 * load has produced a MainState, so resume has to run first. Each action is mapped by switchMap,
 * so a newer action unsubscribes the stream of the previous one. Favorite and share requests run
 * on the IO dispatcher and switch to the main thread before writing mutableState.
 */
package ru.garratra.feature__main.ui.stop

import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.ShortLink.ShortLink
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopCardRequest
import ru.garratra.feature__main.data.model.stop.StopType
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TransportRepository

/**
 * The PublishProcessor is shared with the map side. This view model only pushes DrawMarker events
 * into it and never reads from it.
 */
class MainStopCardViewModel(
    private val _repository: MainRepository,
    private val _favoritePlaceRepository: FavoritePlaceRepository,
    private val _transportRepository: TransportRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
    private val _analyticManager: AnalyticManager
) : BaseStateViewModel<MainStopCardState, MainStopCardAction>(MainStopCardState.Idle) {

    /**
     * Holds the current polling loop, so a later resume call can cancel it before starting a new
     * one.
     */
    private var resumeJob: Job? = null

    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap {
            when (it) {
                is MainStopCardAction.BackToMainState -> Flowable.fromCallable {
                    mutableState.value = it.mainState
                }
                // The Address is built from the stop's own coordinates and name, so the route
                // builder gets this stop as its point.
                MainStopCardAction.ClickBuildRoute -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToBuildRouteState(Address(it.stop.coordinates, it.stop.name))
                    }
                // The IO call must report completion to Rx, so it is wrapped in Flowable.create.
                // The emitter is completed on every path, whether the call succeeds, fails or is
                // unauthorized.
                MainStopCardAction.ClickFavorite -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .flatMap { state ->
                        Flowable.create<Unit>({ emitter ->
                            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                            // Catches anything thrown outside the try below, such as from the
                            // main-thread block. It logs the error, posts it as an Error event and
                            // still completes the emitter.
                            val exceptionHandler = CoroutineExceptionHandler { _, exception ->
                                scope.launch {
                                    Log.e("ClickFavoriteStop", exception.stackTraceToString())
                                    withContext(Dispatchers.Main) {
                                        eventListener.postValue(Events.Error(exception))
                                        emitter.onComplete()
                                    }
                                }
                            }
                            // The call to add or remove is chosen from the stop's current
                            // isInFavorites flag, so one action toggles it either way.
                            scope.launch(exceptionHandler) {
                                val stop = state.stop
                                val id = stop.id
                                // getOrThrow turns a failed Result into an exception for the catch
                                // clauses. switchFavorite runs only after the repository call
                                // succeeds, so the UI never flips before the server does.
                                val newState = try {
                                    (if (stop.isInFavorites) _favoritePlaceRepository.removeStopFromFavorite(id)
                                    else _favoritePlaceRepository.addStopToFavorite(id)).getOrThrow()
                                    state.switchFavorite()
                                } catch (e: UnauthorizedException) {
                                    withContext(Dispatchers.Main) {
                                        mutableState.value = state.toAuthState()
                                    }
                                    // A null newState means the state was already handled or the
                                    // error was reported. The block below then only completes the
                                    // emitter.
                                    null
                                } catch (e: Exception) {
                                    withContext(Dispatchers.Main) {
                                        eventListener.postValue(Events.Error(e))
                                    }
                                    null
                                }

                                withContext(Dispatchers.Main) {
                                    newState?.let {
                                        mutableState.value = newState
                                    }
                                    emitter.onComplete()
                                }
                            }
                        }, BackpressureStrategy.BUFFER)
                    }
                is MainStopCardAction.ClickRoute -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map { mainState ->
                        mutableState.value = mainState.toGoToRouteState(it.routePathId)
                    }
                MainStopCardAction.ClickSchedule -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToScheduleState()
                    }
                // Share first resolves a short link over the network, so it uses a coroutine flow
                // rather than a synchronous Rx map.
                MainStopCardAction.ClickShare -> flow {
                    // Outside MainState, the flow ends with nothing emitted and the state stays as
                    // it is.
                    val state = mutableState.value as? MainStopCardState.MainState ?: return@flow

                    withContext(Dispatchers.IO) {
                        _repository.getShortLink(ShortLink("https://transitapp.example/stop?id=${state.stop.id.stringValue}"))
                    }.onSuccess {
                        // The state is captured before the request, so the share state wraps the
                        // stop as it was when the user tapped.
                        emit(state.toShareState(Uri.parse(it.link)))
                    }.onFailure {
                        eventListener.postValue(Events.Error(it))
                    }
                }.flowOn(Dispatchers.IO)
                    .asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        Flowable.fromCallable {
                            mutableState.value = it
                        }
                    }
                MainStopCardAction.ClickReport -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.toReportState()
                    }
                is MainStopCardAction.OnExpandStateChanged -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map { mainState ->
                        mutableState.value = mainState.setupExpanded(it.isExpanded)
                    }
                MainStopCardAction.SetupHeader -> Flowable.just(mutableState.value)
                    .ofType(MainStopCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.setupHeader()
                    }
            }
        }

    /**
     * If a card is already loaded, its marker is redrawn at once, before the first refresh, so the
     * map shows it while reloading.
     */
    fun resume(stopCardRequest: StopCardRequest) {
        (mutableState.value as? MainStopCardState.MainState)?.let { state ->
            drawMarker(state.stop)
        }

        // Sets LoadingFailed only while the card is still Idle. A crash during a later refresh
        // keeps the card that is already shown.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch {
                Log.e("resumeStopCard", exception.stackTraceToString())
                if (mutableState.value == MainStopCardState.Idle) {
                    mutableState.value = MainStopCardState.LoadingFailed
                }
            }
        }
        // Cancelling first means only one polling loop runs, even when resume is called repeatedly
        // or through onErrorButtonClick.
        resumeJob?.cancel()
        resumeJob = viewModelScope.launch(exceptionHandler) {
            // Reload the stop every 30 seconds while the scope is active
            while (isActive) {
                // Each pass asks for the stop id from the same request, so a new stop needs a new
                // resume call.
                val stopResult = _transportRepository.getStopById(stopCardRequest.stopId)
                // A failed refresh on a card that is already loaded changes nothing, and the loop
                // tries again after the delay.
                if (stopResult.isFailure) {
                    if (mutableState.value == MainStopCardState.Idle) {
                        mutableState.value = MainStopCardState.LoadingFailed
                    }
                } else {
                    // Analytics and the marker fire only on the first successful load, while the
                    // state is still Idle or LoadingFailed, not on every 30 second refresh.
                    stopResult.getOrThrow().let { stop ->
                        if (mutableState.value == MainStopCardState.Idle || mutableState.value == MainStopCardState.LoadingFailed) {
                            // Reports the event with the stop name as its parameter, once per move
                            // out of Idle or LoadingFailed.
                            _analyticManager.reportEventWithParam("stop_cc", stop.name)
                            drawMarker(stop)
                        }
                        // Expand and header flags are kept from the previous MainState so a
                        // refresh does not collapse the card. They default to false on the first
                        // load. A share, auth, report or go-to-another-card state is left for the
                        // view to finish, and the next refresh updates the card.
                        val state = mutableState.value as? MainStopCardState.MainState
                        if (state == null && mutableState.value != MainStopCardState.Idle && mutableState.value != MainStopCardState.LoadingFailed) return@let

                        mutableState.value = MainStopCardState.MainState(
                            request = stopCardRequest,
                            stop = stop,
                            isExpanded = state?.isExpanded ?: false,
                            isHeaderSetup = state?.isHeaderSetup ?: false
                        )
                    }
                }
                // The wait is 30000 ms between loads. delay is also where cancelling resumeJob
                // stops the loop.
                delay(30000L)
            }
        }
    }

    /**
     * The when covers every StopType, so adding a type to the enum forces a marker mapping here.
     */
    private fun drawMarker(stop: Stop) {
        _cardsEvents.onNext(
            MainCardsToMapEvents.DrawMarker(
                coordinates = stop.coordinates,
                markerType = when (stop.type) {
                    StopType.Bus -> MapMarkerType.Bus
                    StopType.Tram -> MapMarkerType.Tram
                    StopType.SberShuttle -> MapMarkerType.SberShuttle
                    StopType.CityShuttle -> MapMarkerType.CityShuttle
                }
            )
        )
    }

    /**
     * Retrying just restarts the polling through resume, which cancels any loop still running.
     */
    fun onErrorButtonClick(stopCardRequest: StopCardRequest) {
        resume(stopCardRequest)
    }
}
