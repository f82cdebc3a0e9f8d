/*
 * Drives the on-the-way route card: UI actions arriving on actionsSubject are switch-mapped to Rx
 * flows that either set the card state directly or start coroutine work, and that work ends in a
 * new state, an event or a LiveData value. Because switchMap is used, a new action unsubscribes
 * the previous action's flow, but coroutines already launched in their own scopes keep running.
 * Journey session, push settings and POI results are exposed as read-only LiveData over internal
 * mutable fields, which helper classes reach through this view model. Server errors with known
 * codes become error states that carry a MainState to return to; other errors go to eventListener
 * as Events.Error. While resumed, map long clicks are turned into AddPoint actions.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.PushSettingsResult
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.utils.launchSafe

/**
 * The repositories and mutable LiveData are internal so the helper classes built with this view
 * model can call and post to them; the card starts in Idle and leaves it only through the actions
 * below or the public setters.
 */
class OnWayRouteCardViewModel(
    internal val _repository: MainRepository,
    internal val _journeyRepository: JourneyRepository,
    internal val _routeRepository: RouteRepository,
    internal val _transportRepository: TransportRepository,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>
) : BaseStateViewModel<OnWayRouteCardState, OnWayRouteCardAction>(
    OnWayRouteCardState.Idle
) {
    /**
     * Filled either synchronously from a request that already holds a session or by the session
     * starter after loading.
     */
    internal val _journeySession = MutableLiveData<JourneySession>()
    val journeySession: LiveData<JourneySession> = _journeySession

    internal val _pushSettings = MutableLiveData<PushSettingsResult>()
    val pushSettings: LiveData<PushSettingsResult> = _pushSettings

    /**
     * Starts true and is set false on the first getForecastByStations call; nothing in this class
     * sets it back, so callers can use it to request forecasts only once.
     */
    var shouldRequestForecasts = true
        private set

    // handle actions
    override val actions: Flowable<Unit> get() {
        // Each read builds a new chain over actionsSubject, and switchMap drops the inner flow of
        // the previous action when a new one arrives.
        return actionsSubject
            .switchMap { action ->
                when (action) {
                    is OnWayRouteCardAction.InitLoadingRouteFromId -> {
                        // The coroutine runs in a fresh IO scope that is not viewModelScope, so
                        // leaving this flow does not cancel it; a launch failure is handed to the
                        // emitter as an error, and the flow is mapped to Unit only to match the
                        // actions type.
                        Flowable.create<OnWayRouteCardState>({ emitter ->
                            CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                tag = "SingleRoute",
                                onError = { emitter.onError(it) }
                            ) {
                                // Loads the journey session of the request's route id and sets
                                // MainState; the emitter only completes.
                                RouteFromIdLoader(this@OnWayRouteCardViewModel, action, emitter).load()
                            }
                        }, BackpressureStrategy.BUFFER)
                            .map { Unit }
                    }
                    is OnWayRouteCardAction.InitLoadingSession -> {
                        // A request that already carries a session needs no network call: the
                        // session is published at once and MainState is set when the flow is
                        // subscribed.
                        if (action.request.session != null) {
                            _journeySession.value = action.request.session

                            Flowable.fromCallable {
                                mutableState.value = OnWayRouteCardState.MainState(action.request)
                            }
                        } else {
                            // Without a session, loading is shown and the start runs in the
                            // background; the flow is flat-mapped to empty so it emits nothing,
                            // because the resulting state is set later by startSession or
                            // checkErrorType.
                            Flowable.fromCallable {
                                eventListener.postValue(Events.Loading)

                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    tag = "InitLoadingSession",
                                    onError = { checkErrorType(it, action.request) }
                                ) {
                                    // The route id comes from routeResult when it is present,
                                    // otherwise from routeId, which must then be non-null.
                                    startSession(
                                        action.request.routeResult?.id ?: action.request.routeId!!,
                                        action.request
                                    )
                                }
                                Unit
                            }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap { Flowable.empty<Nothing>() }
                        }
                    }
                    is OnWayRouteCardAction.StopJourneySession -> {
                        // Captured at dispatch time; once the session is stopped the card goes to
                        // GoToAnotherCardState built from this state's request.
                        val currentState = state.value

                        // Stopping only happens from MainState; in any other state no work starts
                        // and the state is left as it is.
                        if (currentState is OnWayRouteCardState.MainState) {
                            // The stop work reports the next state through the emitter, and it is
                            // applied on the main thread after observeOn.
                            Flowable.create<OnWayRouteCardState>({ emitter ->
                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    tag = "StopJourneySession",
                                    onError = { emitter.onError(it) }
                                ) {
                                    StopJourneySessionWork(
                                        this@OnWayRouteCardViewModel, action, currentState, emitter
                                    ).run()
                                }
                            }, BackpressureStrategy.BUFFER)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap { newState ->
                                    Flowable.fromCallable {
                                        mutableState.value = newState
                                    }
                                }
                        } else {
                            Flowable.just(mutableState.value).ofType(Any::class.java) as Flowable<Unit>
                        }
                    }
                    is OnWayRouteCardAction.BackToMainState -> {
                        // Restores the MainState carried by the action, such as the one stored
                        // inside the error states built by checkErrorType.
                        Flowable.fromCallable {
                            mutableState.value = action.mainState
                        }
                    }
                    is OnWayRouteCardAction.AddPoint -> {
                        // ofType drops the action when the current state is not a MainState (or is
                        // null), so a point is only added while the main card is shown; the
                        // navigation actions below follow the same rule.
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.MainState::class.java)
                            .map {
                                mutableState.value = it.addPoint(action.point)
                            }
                    }
                    is OnWayRouteCardAction.GoToSchedule -> {
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.MainState::class.java)
                            .map {
                                // The schedule state is built with the fixed false argument,
                                // whatever the action holds.
                                mutableState.value =
                                    it.goToScheduleState(
                                        action.stopId,
                                        action.fromId,
                                        action.toId,
                                        action.name,
                                        false,
                                        action.departureDateTime,
                                        trainTypes = action.trainTypes
                                    )
                            }
                    }
                    is OnWayRouteCardAction.GoToStation -> {
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.MainState::class.java)
                            .map {
                                mutableState.value = it.goToStationState(action.stationId)
                            }
                    }
                    is OnWayRouteCardAction.GoToStop -> {
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.MainState::class.java)
                            .map {
                                mutableState.value = it.goToStopState(action.stopId)
                            }
                    }
                    is OnWayRouteCardAction.ShowBookingCard ->
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.MainState::class.java)
                            .map {
                                mutableState.value = it.goToBookingCardState(action.result)
                            }

                    is OnWayRouteCardAction.TryRestorePreviousCard -> {
                        // Only acts while the card is in JourneyCorruptedError, which
                        // checkErrorType sets for the "journeyCorrupted" code.
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.JourneyCorruptedError::class.java)
                            .map {
                                mutableState.value = it.tryRestorePreviousCard()
                            }
                    }
                }
            }
    }

    /**
     * Runs on viewModelScope even when called from an IO scope, so a failure here also goes
     * through checkErrorType with the same request, which turns it into an error state or event
     * instead of hiding the loading indicator.
     */
    internal fun startSession(routeId: String, request: OnWayRouteRequest?) {
        viewModelScope.launchSafe(
            tag = "startSession",
            onError = { checkErrorType(it, request!!) }
        ) {
            // Starts the journey session, posts it and sets MainState of the request.
            OnWayRouteSessionStarter(this@OnWayRouteCardViewModel, routeId, request!!).start()

            // Reached only after the session has loaded.
            eventListener.postValue(Events.HideLoading)
        }
    }

    fun getForecastByStations(routeStops: PersistentList<ForecastByDirectionPathBody.Stop>) {
        // Cleared before the launch, so a failed request is not retried through this flag.
        shouldRequestForecasts = false
        viewModelScope.launchSafe(tag = "getForecastByStations") {
            getForecastByStationsBody(routeStops)
        }
    }

    /**
     * Holds the POI structure for the current polyline; observers read it through
     * poiOnRouteStruct.
     */
    internal val _poiOnRouteStruct = MutableLiveData<PoiOnRouteStruct>()
    val poiOnRouteStruct: LiveData<PoiOnRouteStruct> = _poiOnRouteStruct
    fun getPoiListByPolyline(polylineBody: PolylineBody) {
        viewModelScope.launchSafe(
            tag = "getPoiListByPolyline",
            // On failure an empty POI structure is shown.
            onError = { _poiOnRouteStruct.postValue(PoiOnRouteStruct()) }
        ) {
            getPoiListByPolylineBody(polylineBody)
        }
    }

    // push notification settings
    fun setExitReminderEnable(isEnable: Boolean) {
        // The enable or disable call is sent by SetExitReminderBlock.
        viewModelScope.launchSafe(tag = "setExitReminderEnable") {
            SetExitReminderBlock(this@OnWayRouteCardViewModel, isEnable).execute()
        }
    }

    fun fetchPushSettings() {
        viewModelScope.launchSafe(tag = "getPushSettings") {
            // A failed result gives null, so nothing is posted and observers keep the previous
            // settings.
            _repository.getPushSetting().getOrNull()?.let { _pushSettings.postValue(it) }
        }
    }

    fun getCppkSaleInfo(
        cppkRouteInfoList: List<CppkRouteInfo>,
        cachedState: OnWayRouteCardState.MainState,
        isStrictScheduleEnabled: Boolean
    ) {
        // An empty route list skips the request and sets empty sale info at once; a failed request
        // ends in the same empty list, posted from the coroutine instead.
        if (cppkRouteInfoList.isEmpty()) {
            mutableState.value = cachedState.copy(cppkOpenSaleInfo = listOf())
            return
        }
        viewModelScope.launchSafe(
            tag = "getCppkSaleInfo",
            onError = { mutableState.postValue(cachedState.copy(cppkOpenSaleInfo = emptyList())) }
        ) {
            // One tariff request per route; the ids of the routes on sale go into MainState.
            CppkSaleInfoLoadCoroutine(
                cppkRouteInfoList, this@OnWayRouteCardViewModel, cachedState, isStrictScheduleEnabled
            ).run(this)
        }
    }

    fun setMainState(request: OnWayRouteRequest) {
        // Builds a fresh MainState from the request, dropping any state reached from the previous
        // MainState.
        mutableState.value = OnWayRouteCardState.MainState(request)
    }

    fun restartSession(sessionId: String, routeId: String, request: OnWayRouteRequest) {
        viewModelScope.launchSafe(tag = "restartSession") {
            // The old session is stopped before a new one starts. If stopping fails, no new
            // session is started. Errors in the new session go to checkErrorType through
            // startSession, not to this launch.
            RestartSessionBlock(this@OnWayRouteCardViewModel, sessionId, routeId, request).execute()
        }
    }

    /**
     * Shows a failed launch as an error event; a given stream is completed after it.
     */
    internal fun showLaunchError(error: Throwable, emitter: FlowableEmitter<*>? = null) {
        // Completing the emitter ends the action's flow normally, so the error shows as an event
        // instead of passing through the Rx chain.
        eventListener.value = Events.Error(error)
        emitter?.onComplete()
    }

    internal fun checkErrorType(error: Throwable, request: OnWayRouteRequest) {
        if (error is HttpUserVisibleException) {
            val errorResponse = error.errorResponse
            // For example, a "journeyInProgressExists" error with params overlapId=a then
            // overlapId=b gives currentRouteId "b", since findLast takes the last match; with no
            // such param it is null.
            when (errorResponse?.code) {
                "journeyInProgressExists" -> {
                    // Both error states keep MainState(request) so the card can go back to the
                    // route the user asked for.
                    mutableState.postValue(
                        OnWayRouteCardState.JourneyInProgressExistsError(
                            currentRouteId = errorResponse?.params?.findLast { it.key == "overlapId" }?.value,
                            mainState = OnWayRouteCardState.MainState(request)
                        )
                    )
                }
                "journeyCorrupted" -> {
                    mutableState.value = OnWayRouteCardState.JourneyCorruptedError(
                        message = errorResponse?.message,
                        mainState = OnWayRouteCardState.MainState(request)
                    )
                }
                else -> {
                    eventListener.value = Events.Error(error)
                }
            }
        } else {
            // Any other exception type is shown as a plain error event.
            eventListener.value = Events.Error(error)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only long clicks on the map are used; each becomes an AddPoint action, which in turn
        // only applies while the card is in MainState.
        scopedByPause(
            _mapEvents
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    when (it) {
                        is MainMapToCardsEvents.OnMapLongClick -> {
                            dispatchAction(OnWayRouteCardAction.AddPoint(it.point))
                        }
                        else -> Unit
                    }
                })
        )
    }

    fun getRouterParams() {
        // The router parameters are requested and handled inside GetRouterParamsBlock.
        viewModelScope.launchSafe(tag = "getRouterParams") {
            GetRouterParamsBlock(this@OnWayRouteCardViewModel).execute()
        }
    }
}
