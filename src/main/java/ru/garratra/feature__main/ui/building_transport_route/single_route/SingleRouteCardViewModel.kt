/*
 * Runs the card for a single built transport route. UI actions arrive through actionsSubject and
 * are switched into one Flowable each; most of them read the current MainState and replace it with
 * a state that leads to another card. The public methods first put a MainState built from the
 * request into mutableState, then launch viewModelScope coroutines for forecasts, exit estimates,
 * planned journey checks, CPPK sale info and POIs. Each coroutine hands this view model to a
 * loader or work object together with its own exception handler. checkErrorType turns a failure
 * into either an intersection error state or an error event.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import kotlin.system.measureTimeMillis

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.utils.launchSafe

/**
 * The repositories are internal rather than private, so module code that is handed this view
 * model, such as the loaders and work objects below, can reach them.
 */
class SingleRouteCardViewModel(
    internal val _repository: MainRepository,
    internal val _journeyRepository: JourneyRepository,
    internal val _transportRepository: TransportRepository,
    internal val _routeRepository: RouteRepository,
) : BaseStateViewModel<SingleRouteCardState, SingleRouteCardAction>(
    initialState = SingleRouteCardState.Idle
) {

    /**
     * Writes go through this internal MutableLiveData, while observers see only the read-only
     * poiOnRouteStruct.
     */
    internal val _poiOnRouteStruct = MutableLiveData<PoiOnRouteStruct>()
    val poiOnRouteStruct: LiveData<PoiOnRouteStruct> = _poiOnRouteStruct

    /**
     * switchMap drops the previous action's stream whenever a new action arrives, so only the
     * latest action's work stays subscribed. The getter builds a new chain on every read.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap { action ->
            when (action) {
                // Flowable.never() keeps the Idle branch subscribed without emitting anything
                // until the next action replaces it.
                SingleRouteCardAction.Idle -> Flowable.never()
                is SingleRouteCardAction.StartJourneyClicked -> startJourneyClicked(action)
                is SingleRouteCardAction.GoToCurrentRoute -> goToCurrentRoute(action)
                is SingleRouteCardAction.GoToStop -> goToStop(action)
                is SingleRouteCardAction.GoToStation -> goToStation(action)
                is SingleRouteCardAction.GoToSchedule -> goToSchedule(action)
                is SingleRouteCardAction.StopJourneySession -> stopJourneySession(action)
                is SingleRouteCardAction.ShowBookingCard -> showBookingCard(action)
            }
        }

    /**
     * The state is captured once, when the action is switched in. ofType filters out every state
     * that is not MainState, so in that case the action completes without emitting and the state
     * is unchanged. The navigation actions below follow the same pattern.
     */
    private fun startJourneyClicked(action: SingleRouteCardAction.StartJourneyClicked) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                // The session is combined with the route results, route points, strict flag and
                // filters of the request that built this card, so the on-way card receives the
                // full route context.
                val result = SingleRouteResult.OnWay(
                    session = action.session,
                    routeResults = it.request.routeResult,
                    routePoints = it.request.routePoints,
                    strict = it.request.strict,
                    filters = it.request.filters
                )
                mutableState.value = it.goToAnotherCardState(result)
            }

    private fun goToCurrentRoute(action: SingleRouteCardAction.GoToCurrentRoute) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                // routeTime is unwrapped with a safe call, so a null routeTime reaches
                // OnWayCardFromId as null rather than failing.
                val result = SingleRouteResult.OnWayCardFromId(
                    routeId = action.routeId,
                    routeTime = action.routeTime?.value,
                    departAt = action.departAt,
                    notificationStopExit = action.notificationStopExit
                )
                mutableState.value = it.goToAnotherCardState(result)
            }

    private fun goToStop(action: SingleRouteCardAction.GoToStop) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                mutableState.value =  it.goToStopState(action.stopId)
            }

    private fun goToStation(action: SingleRouteCardAction.GoToStation) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                val result = SingleRouteResult.ShowStationCard(stationId = action.stationId)
                mutableState.value = it.goToAnotherCardState(result)
            }

    private fun goToSchedule(action: SingleRouteCardAction.GoToSchedule) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                mutableState.value = it.goToScheduleState(
                    action.stopId,
                    action.fromId,
                    action.toId,
                    action.name,
                    false,
                    action.departureDateTime,
                    action.trainTypes
                )
            }

    /**
     * Unlike the other actions, this one does real work. It is wrapped in Flowable.create with a
     * BUFFER strategy, and StopJourneySessionWork receives the emitter so it can report back into
     * the action stream. The coroutine runs in its own SupervisorJob scope on Dispatchers.IO, not
     * in viewModelScope.
     */
    private fun stopJourneySession(action: SingleRouteCardAction.StopJourneySession) =
        Flowable.create<Unit>({ emitter ->
            CoroutineScope(SupervisorJob() + Dispatchers.IO).launchSafe(
                tag = "StopJourneySession",
                onError = { error ->
                    withContext(Dispatchers.Main) {
                        // The code switches to Dispatchers.Main first because eventListener is
                        // assigned through value, and LiveData accepts that only on the main
                        // thread. The emitter is then completed, so the action stream ends after
                        // the error event.
                        eventListener.value = Events.Error(error)
                        emitter.onComplete()
                    }
                }
            ) {
                StopJourneySessionWork(this@SingleRouteCardViewModel, action, emitter).run()
            }
        }, BackpressureStrategy.BUFFER)

    private fun showBookingCard(action: SingleRouteCardAction.ShowBookingCard) =
        Flowable.just(mutableState.value)
            .ofType(SingleRouteCardState.MainState::class.java)
            .map {
                mutableState.value = it.goToBookingCardState(result = action.result)
            }

    /**
     * Replaces whatever state is current, including an error state, with a plain MainState for the
     * request.
     */
    fun setMainState(request: SingleBuildTransportRouteRequest) {
        mutableState.value = SingleRouteCardState.MainState(request)
    }

    fun getDataForSingleRouteCard(
        routeStops: PersistentList<ForecastByDirectionPathBody.Stop>,
        request: SingleBuildTransportRouteRequest
    ) {
        // MainState is set before any loading starts, so navigation actions issued during the load
        // already find a MainState.
        mutableState.value = SingleRouteCardState.MainState(request)
        if (routeStops.isNotEmpty()) {
            getForecastByStopList(routeStops)
        } else {
            // With no stops there is nothing to forecast, so a default UpdateUIState is posted
            // straight away and no request is made.
            mutableState.value = SingleRouteCardState.UpdateUIState()
        }
    }

    private fun getForecastByStopList(routeStops: PersistentList<ForecastByDirectionPathBody.Stop>) {
        // The loader gets this view model and writes its results itself. The handler receives the
        // same view model and viewModelScope to deal with failures.
        viewModelScope.launch(
            ForecastByStopListLaunchSafeHandler(CoroutineExceptionHandler, viewModelScope, "getForecastByStopList", this)
        ) {
            // The elapsed time goes into the log tag. For example, a load that takes 350 ms logs
            // under the tag "API 350", with the coroutine context as the message.
            val responseTime = measureTimeMillis {
                ForecastByStopListLoader(this@SingleRouteCardViewModel, routeStops).load()
            }
            Log.d("API $responseTime", this.coroutineContext.toString())
        }
    }

    fun getRouteExitEstimate(
        request: SingleBuildTransportRouteRequest,
        routeId: String,
        estimateWithoutNotification: Boolean,
        onGetEstimateData: (data: RouteExitEstimateData?) -> Unit
    ) {
        // The handler is given the request, the estimateWithoutNotification flag and the
        // onGetEstimateData callback along with this view model. Error handling therefore works
        // with the same inputs as the loading path.
        viewModelScope.launch(
            RouteExitEstimateExceptionHandler(viewModelScope, "getRouteExitEstimate", estimateWithoutNotification, this, onGetEstimateData, request)
        ) {
            val responseTime = measureTimeMillis {
                loadRouteExitEstimate(this@SingleRouteCardViewModel, routeId, onGetEstimateData, estimateWithoutNotification)
            }
            Log.d("API $responseTime", this.coroutineContext.toString())
        }
    }

    /**
     * canBuildRoute defaults to a no-op, so callers that only want the check performed can omit
     * it.
     */
    fun checkIfPlannedJourneyIntersects(
        request: SingleBuildTransportRouteRequest,
        canBuildRoute: (JourneySession?) -> Unit = {}
    ) {
        viewModelScope.launch(
            IntersectionCheckExceptionHandler(
                CoroutineExceptionHandler, viewModelScope, "checkIfPlannedJourneyIntersects", this, request, canBuildRoute
            )
        ) {
            val responseTime = measureTimeMillis {
                StartPlannedJourneyWork(this@SingleRouteCardViewModel, request, canBuildRoute).run()
            }
            Log.d("API $responseTime", this.coroutineContext.toString())
        }
    }

    internal fun checkErrorType(
        error: Throwable,
        request: SingleBuildTransportRouteRequest,
        isPlannedJourneyCausedError: Boolean
    ) {
        // The state is reset to MainState first. Any error that is not the intersection code
        // therefore leaves the card in its main state.
        mutableState.value = SingleRouteCardState.MainState(request)
        // Only HttpUserVisibleException is matched. Any other throwable leaves just the reset
        // MainState, with no error event.
        when (error) {
            is HttpUserVisibleException -> {
                if (error.errorResponse?.code == "plannedJourneyIntersects") {
                    val message = error.errorResponse?.message ?: ""
                    // The last param whose key is overlapId wins. For example, params
                    // [overlapId=a, overlapId=b] give routeId b. If no param has that key, routeId
                    // is null, and a missing message becomes an empty string.
                    val overlapId = error.errorResponse?.params?.lastOrNull {
                        it.key == "overlapId"
                    }?.value
                    val state = SingleRouteCardState.MainState(request)
                    // isPlannedJourneyCausedError is passed through unchanged, so the error state
                    // records which caller hit the intersection.
                    mutableState.value =
                        SingleRouteCardState.ExitEstimatePlannedJourneyIntersectsError(
                            errorMessage = message,
                            routeId = overlapId,
                            mainState = state,
                            request = request,
                            isPlannedJourneyCausedError = isPlannedJourneyCausedError
                        )
                } else {
                    eventListener.value = Events.Error(error)
                }
            }
        }
    }

    fun getCppkSaleInfo(
        cppkRouteInfoList: List<CppkRouteInfo>,
        cachedState: SingleRouteCardState.UpdateUIState,
        isStrictScheduleEnabled: Boolean
    ) {
        if (cppkRouteInfoList.isEmpty()) {
            // An empty list skips the network entirely and publishes the cached state with empty
            // sale info on the same call.
            mutableState.value = cachedState.copy(cppkOpenSaleInfo = emptyList())
        } else {
            // Failures fall back to the cached state with empty sale info.
            viewModelScope.launch(
                CppkSaleInfoLaunchSafeHandler(CoroutineExceptionHandler, viewModelScope, "getCppkSaleInfo", this, cachedState)
            ) {
                // The launching coroutine scope is passed to load, so any work the loader starts
                // belongs to that coroutine.
                CppkSaleInfoLoader(cppkRouteInfoList, this@SingleRouteCardViewModel, cachedState, isStrictScheduleEnabled)
                    .load(this)
            }
        }
    }

    fun getPoiListByPolyline(polylineBody: PolylineBody) {
        viewModelScope.launch(
            PoiListExceptionHandler(viewModelScope, "getPoiListByPolyline", this)
        ) {
            // The time covers the request and the state update.
            val responseTime = measureTimeMillis {
                // The measured time includes the POI request and the state update done inside
                // loadPoiListByPolyline.
                loadPoiListByPolyline(this@SingleRouteCardViewModel, polylineBody)
            }
            Log.d("API $responseTime", this.coroutineContext.toString())
        }
    }
}
