package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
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

class OnWayRouteCardViewModel(
    internal val _repository: MainRepository,
    internal val _journeyRepository: JourneyRepository,
    internal val _routeRepository: RouteRepository,
    internal val _transportRepository: TransportRepository,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>
) : BaseStateViewModel<OnWayRouteCardState, OnWayRouteCardAction>(
    OnWayRouteCardState.Idle
) {
    internal val _journeySession = MutableLiveData<JourneySession>()
    val journeySession: LiveData<JourneySession> = _journeySession

    internal val _pushSettings = MutableLiveData<PushSettingsResult>()
    val pushSettings: LiveData<PushSettingsResult> = _pushSettings

    /**
     * Starts true and is only set to false, by getForecastByStations.
     */
    var shouldRequestForecasts = true
        private set

    // handle actions
    override val actions: Flowable<Unit> get() {
        // switchMap subscribes only to the stream of the latest action, so emissions still pending
        // from an earlier action's stream are ignored once a new action arrives.
        return actionsSubject
            .switchMap { action ->
                when (action) {
                    is OnWayRouteCardAction.InitLoadingRouteFromId -> {
                        Flowable.create<Unit>({ emitter ->
                            CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                tag = "SingleRoute",
                                onError = { emitter.onError(it) }
                            ) {
                                val session = _routeRepository.getSingle(action.routeId)

                                mutableState.postValue(
                                    OnWayRouteCardState.MainState(
                                        OnWayRouteRequest.Builder()
                                            .withRoute(session)
                                            .build()
                                    )
                                )

                                emitter.onNext(Unit)
                            }
                        }, BackpressureStrategy.BUFFER)
                    }
                    is OnWayRouteCardAction.InitLoadingSession -> {
                        // A request that already carries a session is shown at once with no
                        // network call.
                        if (action.request.session != null) {
                            _journeySession.value = action.request.session

                            Flowable.fromCallable {
                                mutableState.value = OnWayRouteCardState.MainState(action.request)
                            }
                        } else {
                            Flowable.fromCallable {
                                // Loading is posted here and cleared only by startSession once all
                                // its requests succeed.
                                eventListener.postValue(Events.Loading)

                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    tag = "InitLoadingSession",
                                    onError = { checkErrorType(it, action.request) }
                                ) {
                                    // startSession launches its own coroutine in viewModelScope
                                    // with its own error handler.
                                    startSession(action.routeId, action.request)
                                }
                                // Returns immediately after launching. The flatMap below emits
                                // nothing, and the result arrives through mutableState instead.
                                Unit
                            }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap { Flowable.empty<Nothing>() }
                        }
                    }
                    is OnWayRouteCardAction.StopJourneySession -> {
                        // Captured at dispatch time; the same state is set again after complete
                        // succeeds, so stopping leaves the card as it was.
                        val currentState = state.value

                        // The server call is made only while the card is in MainState.
                        if (currentState is OnWayRouteCardState.MainState) {
                            Flowable.create<OnWayRouteCardState>({ emitter ->
                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                                    tag = "StopJourneySession",
                                    onError = { emitter.onError(it) }
                                ) {
                                    _journeyRepository.complete(action.sessionId, action.force)

                                    emitter.onNext(currentState)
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
                        Flowable.fromCallable {
                            mutableState.value = action.mainState
                        }
                    }
                    is OnWayRouteCardAction.AddPoint -> {
                        // If the card is not in MainState, ofType filters the value out and the
                        // action has no effect. The same holds for the navigation actions below.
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
                        // Only a JourneyCorruptedError state can be restored; in any other state
                        // nothing happens.
                        Flowable.just(mutableState.value)
                            .ofType(OnWayRouteCardState.JourneyCorruptedError::class.java)
                            .map {
                                mutableState.value = it.tryRestorePreviousCard()
                            }
                    }
                }
            }
    }

    internal fun startSession(routeId: String, request: OnWayRouteRequest?) {
        viewModelScope.launchSafe(
            tag = "startSession",
            onError = { checkErrorType(it, request!!) }
        ) {
            val session = _journeyRepository.get(routeId, "MOSCOW", request?.vehicleId)
            val navInfo = _routeRepository.getNavInfo(routeId)

            val routerResult = _repository.getRouterResult(
                session.profile.mode,
                session.profile.transportType,
                listOf(session.from?.point!!, session.to?.point!!),
                null,
                depId = session.from?.poiInfo?.poiId,
                arrId = session.to?.poiInfo?.poiId,
                vehicleNumber = session.vehicle?.number,
                isNetwork = true
            )

            // Reached only after the session, navigation info and router result have all loaded.
            eventListener.postValue(Events.None)

            _journeySession.postValue(session)

            // The route id is taken from the loaded session, replacing any on the request.
            val updatedRequest = request?.setNavigationInfo(navInfo)?.setSession(session)
                ?.setRouterResult(routerResult)?.setRouteId(session.routeId)

            mutableState.postValue(
                OnWayRouteCardState.MainState(updatedRequest!!)
            )
        }
    }

    fun getForecastByStations(routeStops: PersistentList<ForecastByDirectionPathBody.Stop>) {
        // Cleared before the request, so it stays false even if the request fails.
        shouldRequestForecasts = false
        viewModelScope.launchSafe(tag = "getForecastByStations") {
            _transportRepository.getForecastByStopList(routeStops)
        }
    }

    internal val _poiOnRouteStruct = MutableLiveData<PoiOnRouteStruct?>()
    val poiOnRouteStruct: LiveData<PoiOnRouteStruct?> = _poiOnRouteStruct
    fun getPoiListByPolyline(polylineBody: PolylineBody) {
        viewModelScope.launchSafe(
            tag = "getPoiListByPolyline",
            onError = { _poiOnRouteStruct.postValue(null) }
        ) {
            _repository.getPoiListByPolyline(polylineBody).getOrNull()?.let {
                _poiOnRouteStruct.postValue(it)
            }
        }
    }

    // push notification settings
    fun setExitReminderEnable(isEnable: Boolean) {
        viewModelScope.launchSafe(tag = "setExitReminderEnable") {
            _repository.pushPreferences(
                "TRANSFER_PASSENGER", listOf("GCM"), null, null, false, isEnable, null
            )
        }
    }

    fun fetchPushSettings() {
        viewModelScope.launchSafe(tag = "getPushSettings") {
            // A null result keeps the previously posted settings.
            _repository.getPushSetting().getOrNull()?.let { _pushSettings.postValue(it) }
        }
    }

    fun getCppkSaleInfo(
        cppkRouteInfoList: List<CppkRouteInfo>,
        cachedState: OnWayRouteCardState.MainState,
        isStrictScheduleEnabled: Boolean
    ) {
        // With an empty input the list is cleared at once and no request is made.
        if (cppkRouteInfoList.isEmpty()) {
            mutableState.value = cachedState.copy(cppkSaleInfoStructList = listOf())
            return
        }
        viewModelScope.launchSafe(
            tag = "getCppkSaleInfo",
            onError = { mutableState.postValue(cachedState) }
        ) {
            cppkRouteInfoList
            .asFlow()
            .mapNotNull { cppkRouteInfo ->
                cppkRouteInfo.forecastId?.let { it to cppkRouteInfo }
            }
            .flatMapMerge(concurrency = 2) { (forecastId, cppkRouteInfo) ->
                flow {
                    // Reads the state when this item runs rather than using cachedState, so the
                    // merge below starts from the state as it is at that point.
                    val currentState = state.value
                    val previousState = currentState as? OnWayRouteCardState.MainState
                    cachedState.goToBookingCardState(
                        BookingCardState.initialState(forecastId, cppkRouteInfo)
                    )?.let { startState ->
                        val cppkSaleInfoStruct = reduceCppk(startState, isStrictScheduleEnabled)
                        // This is an identity check, so the entry is emitted unless reduceCppk
                        // returned the very instance already in the list.
                        if (cppkSaleInfoStruct !== previousState?.cppkSaleInfoStructList?.find {
                                it.cppkRouteInfo.forecastId == cppkRouteInfo.forecastId
                            }) {
                            // Copies the booking session id of the existing entry onto the new
                            // struct, so a refresh does not lose an open booking.
                            previousState?.cppkSaleInfoStructList?.find {
                                it.cppkRouteInfo.forecastId == cppkRouteInfo.forecastId
                            }?.cppkBookingSessionId
                            ?.let {
                                cppkSaleInfoStruct.cppkBookingSessionId = it
                            }

                            emit(currentState to cppkSaleInfoStruct)
                        }
                    }
                }
            }
            .onEach {
                val (preState, cppkSaleInfo) = it

                // Results are merged only into a MainState. In any other state they are dropped.
                if (preState is OnWayRouteCardState.MainState && cppkSaleInfo != null) {
                    preState.cppkSaleInfoStructList.let { currentList ->
                        val wasExists = currentList.find {
                            it.cppkRouteInfo.forecastId == cppkSaleInfo.cppkRouteInfo.forecastId
                        }
                        // Replaces a matching entry in place, keeping list order, or appends a new
                        // one.
                        val preList = if (wasExists != null) {
                            currentList.map {
                                if (it.cppkRouteInfo.forecastId == cppkSaleInfo.cppkRouteInfo.forecastId) {
                                    cppkSaleInfo
                                } else {
                                    it
                                }
                            }
                        } else {
                            currentList.plus(cppkSaleInfo)
                        }
                        // Drops entries whose forecastId is no longer in the input. Existing [A,
                        // B], input [B, C], result for C: [A, B, C] is filtered to [B, C].
                        val updatedCppkSaleInfoList = preList
                            .filter { cppkSaleInfoStruct ->
                                cppkSaleInfoStruct.cppkRouteInfo.forecastId in
                                    cppkRouteInfoList.mapNotNull { it.forecastId }
                        }

                        mutableState.postValue(
                            preState.copy(cppkSaleInfoStructList = updatedCppkSaleInfoList)
                        )
                    }
                }
            }
            .collect()
        }
    }

    fun setMainState(request: OnWayRouteRequest) {
        mutableState.value = OnWayRouteCardState.MainState(request)
    }

    fun restartSession(sessionId: String, routeId: String, request: OnWayRouteRequest) {
        viewModelScope.launchSafe(tag = "restartSession") {
            // The old session is completed without force before a new one starts. If completing
            // fails, no new session is started.
            _journeyRepository.complete(sessionId, false)

            // Errors in the new session go to checkErrorType through startSession, not to this
            // launch.
            startSession(routeId, request)
        }
    }

    internal fun checkErrorType(error: Throwable, request: OnWayRouteRequest) {
        if (error is HttpUserVisibleException) {
            val errorResponse = error.errorResponse
            // Only the two journey codes get their own card state, which keeps the request so the
            // user can return to the route. Every other error is shown as a generic error event.
            when (errorResponse?.code) {
                "journeyInProgressExists" -> {
                    mutableState.postValue(
                        OnWayRouteCardState.JourneyInProgressExistsError(
                            sessionId = errorResponse?.params?.findLast { it.key == "overlapId" }?.value,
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
            eventListener.value = Events.Error(error)
        }
    }

    override fun onResume() {
        super.onResume()

        // The subscription ends on pause, so map long clicks are handled only while the screen is
        // resumed.
        scopedByPause(
            _mapEvents
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    when (it) {
                        is MainMapToCardsEvents.OnMapLongClick -> {
                            // Routed through the action stream so the point is added only while
                            // the card is in MainState.
                            dispatchAction(OnWayRouteCardAction.AddPoint(it.point))
                        }
                    }
                })
        )
    }

    fun getRouterParams() {
        viewModelScope.launchSafe(tag = "getRouterParams") {
            _routeRepository.getRouterParams()
        }
    }
}
