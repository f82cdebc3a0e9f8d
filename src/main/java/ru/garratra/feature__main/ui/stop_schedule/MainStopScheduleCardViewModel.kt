/*
 * Loads and shows a schedule card for a stop or a train connection, driven by actions pushed into
 * actionsSubject. Each action becomes an inner Flowable through switchMap. Each inner Flowable
 * reads the current mutableState, queries TransportRepository and writes a new state. A coroutine
 * loop keeps the forecasts of a loaded MainState fresh every 30 seconds. InitLoading has to
 * produce a MainState first: SelectDate, SelectRoute and SelectDirection otherwise turn the state
 * into LoadingFailed, and SetupHeader does nothing. The loading, selection and refresh paths share
 * mutableState, eventListener, compositeDisposable and the single forecastJob.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.timestamp
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.repository.TransportRepository
import timber.log.Timber

/**
 * The analytics manager is used only when a route is selected, and the time manager supplies
 * today's date for every schedule request except SelectDate. The card starts in the Idle state.
 */
internal class MainStopScheduleCardViewModel(
    private val _transportRepository: TransportRepository,
    private val _currentTimeManager: CurrentTimeManager,
    private val _analyticManager: AnalyticManager,
) : BaseStateViewModel<MainStopScheduleCardState, MainStopScheduleCardAction>(
    initialState = MainStopScheduleCardState.Idle
) {

    /**
     * This holds the only refresh loop the class tracks. startForecastUpdates cancels the old job
     * before storing a new one, so resumes and finished actions do not stack loops.
     */
    private var forecastJob: Job? = null

    /**
     * With switchMap, a new action disposes the previous inner Flowable. That cancels
     * InitLoading's own scope through setCancellable, and it cancels the collecting coroutine of
     * the flow-based actions.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap {
            when (it) {
                is MainStopScheduleCardAction.InitLoading -> Flowable.create<Unit>({ emitter ->
                    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                    // Disposing the subscription, for example because of a newer action, cancels
                    // all loading work started here.
                    emitter.setCancellable { scope.cancel() }
                    // Any uncaught failure in the loading coroutine ends here. The stream then
                    // completes without an onNext, and the state becomes LoadingFailed.
                    val scopeHandler = CoroutineExceptionHandler { _, exception ->
                        scope.launch {
                            Log.e("InitLoadingStopSchedule", exception.stackTraceToString())
                            // State and emitter calls are made on the main thread, in the same
                            // order as on the success path below.
                            withContext(Dispatchers.Main) {
                                mutableState.value = MainStopScheduleCardState.LoadingFailed
                                emitter.onComplete()
                                startForecastUpdates()
                                compositeDisposable.clear()
                            }
                        }
                    }
                    scope.launch(scopeHandler) {
                        // Only the first train type picks the branch. With ["train", "bus"] the
                        // train query runs, while a null or empty list falls through to the stop
                        // lookup.
                        val type = it.trainTypes?.firstOrNull()
                        val data =
                            if (type == "mcd" || type == "train" || type == "airportExpress" || type == "trainMcd") {
                                val fromId = it.fromId
                                val toId = it.toId
                                val departureDateTime = it.departureDateTime
                                // The train query runs only when all three values are present. Any
                                // missing value gives LoadingFailed without a request.
                                if (fromId != null && toId != null && departureDateTime != null) {
                                    val result = _transportRepository.getTrainScheduleByType(
                                        fromId = fromId,
                                        toId = toId,
                                        timestamp = departureDateTime.timestamp(),
                                        types = it.trainTypes.orEmpty(),
                                    ).getOrNull()
                                    // A failed repository Result becomes null through getOrNull,
                                    // so errors become LoadingFailed here instead of reaching the
                                    // exception handler.
                                    if (result != null) {
                                        MainStopScheduleCardState.MainTrainScheduleState(
                                            trainScheduleResponse = result
                                        )
                                    } else {
                                        MainStopScheduleCardState.LoadingFailed
                                    }
                                } else {
                                    MainStopScheduleCardState.LoadingFailed
                                }
                            } else {
                                // When fromId is set, it is converted with StopId.restore and used
                                // instead of stopId. Inside let, "it" refers to fromId, not to the
                                // action.
                                val stopId = it.fromId?.let { StopId.restore(it) } ?: it.stopId
                                if (stopId != null) {
                                    val stop = _transportRepository.getStopById(stopId).getOrNull()
                                    // Only the stop's first route is loaded, so a stop with no
                                    // routes ends in LoadingFailed.
                                    val route = stop?.routes?.firstOrNull()
                                    if (stop != null && route != null) {
                                        val directions =
                                            _transportRepository.getDirectionsByStop(
                                                routePathId = route.id,
                                                stopId = stopId,
                                            ).getOrNull()
                                        // The first returned direction becomes the selected one.
                                        // Its schedule is requested for today's date.
                                        val direction = directions?.firstOrNull()
                                        val schedule = direction?.let {
                                            _transportRepository.getScheduleByStopAndRoute(
                                                directionId = it.id,
                                                stopId = stopId,
                                                date = _currentTimeManager.currentDate,
                                            ).getOrNull()
                                        }

                                        // The check on directions is already implied by direction
                                        // being non-null. It is there so directions can be passed
                                        // as a non-null value.
                                        if (schedule != null && direction != null && directions != null) {
                                            MainStopScheduleCardState.MainState(
                                                stop = stop,
                                                currentRoutePath = route,
                                                currentSchedule = schedule,
                                                selectedDirection = direction,
                                                currentDirections = directions,
                                                currentForecasts = route.forecasts,
                                                currentDate = _currentTimeManager.currentDate,
                                                selectedDate = _currentTimeManager.currentDate,
                                            )
                                        } else {
                                            MainStopScheduleCardState.LoadingFailed
                                        }
                                    } else {
                                        MainStopScheduleCardState.LoadingFailed
                                    }
                                } else {
                                    MainStopScheduleCardState.LoadingFailed
                                }
                            }
                        withContext(Dispatchers.Main) {
                            mutableState.value = data
                            emitter.onNext(Unit)
                            emitter.onComplete()
                            // The refresh loop is started for every outcome. With LoadingFailed it
                            // stops on its first tick, 30 seconds later, because the state is not
                            // a MainState.
                            startForecastUpdates()
                            compositeDisposable.clear()
                        }
                    }
                }, BackpressureStrategy.BUFFER)

                is MainStopScheduleCardAction.SelectDate -> flow {
                    // The date change applies only to a loaded MainState. A failed schedule
                    // request replaces the whole card with LoadingFailed and drops the loaded
                    // stop.
                    val state = mutableState.value as? MainStopScheduleCardState.MainState
                    if (state != null) {
                        _transportRepository.getScheduleByStopAndRoute(
                            directionId = state.selectedDirection.id,
                            stopId = state.stop.id,
                            date = it.date,
                        ).fold(
                            onFailure = {
                                Timber.e(it)
                                emit(MainStopScheduleCardState.LoadingFailed)
                            },
                            onSuccess = { schedule ->
                                emit(state.setDate(it.date, schedule))
                            },
                        )
                    } else {
                        emit(MainStopScheduleCardState.LoadingFailed)
                    }
                }.asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // The loading indicator is shown on subscribe. doFinally hides it on
                        // completion, on error, or when switchMap disposes this stream.
                        eventListener.value = Events.Loading
                    }
                    .doFinally {
                        eventListener.value = Events.HideLoading
                    }
                    .flatMap { state ->
                        Flowable.fromCallable {
                            // The assignment returns Unit, which is the element type that actions
                            // must emit.
                            mutableState.value = state
                        }
                    }

                is MainStopScheduleCardAction.SelectRoute -> flow {
                    // The event is reported before the state check, so it is sent even when no
                    // stop is loaded.
                    _analyticManager.reportEvent("rasp_ts")
                    val state = mutableState.value as? MainStopScheduleCardState.MainState
                    if (state != null) {
                        // Here failures are raised with getOrThrow and caught together. An empty
                        // direction list also ends in LoadingFailed, because first() throws.
                        try {
                            val pRoute = it.routePath
                            val directions = withContext(Dispatchers.IO) {
                                _transportRepository.getDirectionsByStop(routePathId = pRoute.id, stopId = state.stop.id).getOrThrow()
                            }
                            val direction = directions.first()
                            val result = withContext(Dispatchers.IO) {
                                _transportRepository.getScheduleByStopAndRoute(
                                    directionId = direction.id,
                                    stopId = state.stop.id,
                                    date = _currentTimeManager.currentDate,
                                ).getOrThrow()
                            }
                            // A forecast failure does not fail the route change, because
                            // getForecasts returns an empty list instead.
                            val forecasts = getForecasts(directionId = direction.id, stopId = state.stop.id)
                            emit(
                                state.copy(
                                    stop = state.stop,
                                    currentSchedule = result,
                                    currentRoutePath = pRoute,
                                    selectedDirection = direction,
                                    currentDate = _currentTimeManager.currentDate,
                                    selectedDate = _currentTimeManager.currentDate,
                                    currentDirections = directions,
                                    currentForecasts = forecasts,
                                )
                            )
                        } catch (e: Exception) {
                            Timber.e(e)
                            emit(MainStopScheduleCardState.LoadingFailed)
                        }
                    } else {
                        emit(MainStopScheduleCardState.LoadingFailed)
                    }
                }.asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        eventListener.value = Events.Loading
                        // The refresh loop is stopped during the switch so that it cannot write
                        // forecasts into the old state. doFinally starts it again.
                        forecastJob?.cancel()
                    }
                    .doFinally {
                        // Whether the selection succeeds, fails or is disposed, forecasts are
                        // restarted and loading is hidden afterwards.
                        compositeDisposable.clear()
                        startForecastUpdates()
                        eventListener.value = Events.HideLoading
                    }
                    .flatMap { state ->
                        Flowable.fromCallable {
                            mutableState.value = state
                        }
                    }

                is MainStopScheduleCardAction.SelectDirection -> flow {
                    val state = mutableState.value as? MainStopScheduleCardState.MainState
                    if (state != null) {
                        // The schedule is requested for the current date, not for
                        // state.selectedDate. A failed request replaces the card with
                        // LoadingFailed.
                        _transportRepository.getScheduleByStopAndRoute(
                            directionId = it.direction.id,
                            stopId = state.stop.id,
                            date = _currentTimeManager.currentDate,
                        ).fold(
                            onSuccess = { schedule ->
                                emit(
                                    state.selectDirection(
                                        direction = it.direction,
                                        schedule = schedule
                                    )
                                )
                            },
                            onFailure = {
                                Timber.e(it)
                                emit(MainStopScheduleCardState.LoadingFailed)
                            }
                        )
                    } else {
                        emit(MainStopScheduleCardState.LoadingFailed)
                    }
                }.asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        eventListener.value = Events.Loading
                        // Same reason as for route selection: the old loop is stopped here and
                        // restarted in doFinally.
                        forecastJob?.cancel()
                    }
                    .doFinally {
                        compositeDisposable.clear()
                        startForecastUpdates()
                        eventListener.value = Events.HideLoading
                    }
                    .flatMap { state ->
                        Flowable.fromCallable {
                            mutableState.value = state
                        }
                    }

                // The state is read once when the action is mapped. If it is not a MainState,
                // ofType leaves an empty stream and nothing changes. This action shows no loading
                // events.
                MainStopScheduleCardAction.SetupHeader -> Flowable.just(mutableState.value)
                    .ofType(MainStopScheduleCardState.MainState::class.java)
                    .map { state ->
                        mutableState.value = state.setupHeader()
                    }
            }
        }

    override fun onResume() {
        super.onResume()
        // Because startForecastUpdates cancels any running job first, repeated resumes keep
        // exactly one loop.
        startForecastUpdates()
    }

    /**
     * Any repository failure becomes an empty list. A failed refresh therefore clears the
     * forecasts shown, rather than keeping the old ones.
     */
    private suspend fun getForecasts(directionId: DirectionId, stopId: StopId): PersistentList<Forecast> =
        _transportRepository.getDirectionForecastByStop(directionId, stopId).getOrElse { persistentListOf() }

    /**
     * Cancels any previous job, then loops on viewModelScope. Every 30 seconds it reloads
     * forecasts for the selected direction and stop while the state is a MainState.
     */
    private fun startForecastUpdates() {
        forecastJob?.cancel()
        // An exception ends the loop. The handler only logs the exception, to both Log and Timber,
        // and no new loop starts until the next call to this method.
        val scopeHandler = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch {
                Log.e("startForecastUpdates", exception.stackTraceToString())
                Timber.e(exception)
            }
        }
        forecastJob = viewModelScope.launch(scopeHandler) {
            // Refresh forecasts every 30 seconds while a stop schedule is shown
            while (isActive) {
                // The first refresh comes 30 seconds after start, not immediately. Cancelling the
                // job during this delay ends the loop.
                delay(30000)

                val currentState = mutableState.value as? MainStopScheduleCardState.MainState
                if (currentState != null) {
                    val forecasts = getForecasts(
                        directionId = currentState.selectedDirection.id,
                        stopId = currentState.stop.id,
                    )
                    (mutableState.value as? MainStopScheduleCardState.MainState)?.let { currentState ->
                        mutableState.value = currentState.updateCurrentForecasts(forecasts)
                    }
                } else {
                    // Once a tick finds no MainState, the loop ends for good. Only onResume or the
                    // end of a loading or selection action starts it again.
                    return@launch
                }
            }
        }
    }
}
