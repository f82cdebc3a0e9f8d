/*
 * Drives a taxi route card. Each action pushed into actionsSubject is turned by switchMap into a
 * state change: some are set directly, others come from a coroutine on an IO scope wrapped in a
 * Flowable. Loading tariffs, fetching a deeplink and resolving an order each call TaxiRepository,
 * then post the outcome to mutableState on the main thread and complete the Flowable. Because
 * switchMap is used, a new action disposes the previous inner Flowable, and the cancellable set on
 * it cancels that coroutine scope. Separately, getPoiListByPolyline fills poiOnRouteStruct from
 * MainRepository in viewModelScope.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TaxiRepository
import timber.log.Timber

/**
 * Starts in the Idle state, and both repositories are supplied by the caller.
 */
class MainTaxiRouteCardViewModel(
    private val _repository: MainRepository,
    private val _taxiRepository: TaxiRepository
) : BaseStateViewModel<MainTaxiRouteCardState, MainTaxiRouteCardAction>(MainTaxiRouteCardState.Idle) {

    /**
     * Written only by getPoiListByPolyline on success, and exposed read-only through
     * poiOnRouteStruct.
     */
    private val _poiOnRouteStruct = MutableLiveData<PoiOnRouteStruct>()
    val poiOnRouteStruct: LiveData<PoiOnRouteStruct> = _poiOnRouteStruct
    val taxiData = MutableLiveData<TaxiRouteRequest>(null)

    /**
     * Each read of this getter builds a new chain, and switchMap drops the work of an earlier
     * action as soon as a newer one arrives.
     */
    override val actions: Flowable<Unit> get() = actionsSubject
        .switchMap {
            // Every branch yields a Flowable<Unit>, whose emissions carry no data; the real output
            // is the value written to mutableState.
            when(it) {
                is MainTaxiRouteCardAction.InitLoading -> Flowable.fromCallable {
                    // The assignment runs when the Flowable is subscribed, and its Unit result is
                    // the single item emitted before completion.
                    mutableState.value = MainTaxiRouteCardState.ShowOperators(it.request)
                }
                is MainTaxiRouteCardAction.LoadTariffs -> {
                    // Set inside the switchMap mapper, before the request starts, so the loading
                    // state shows while the coroutine runs.
                    mutableState.value = MainTaxiRouteCardState.LoadingTariffs
                    Flowable.create({ emitter: FlowableEmitter<Unit> ->
                        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                        // Disposal, for example when switchMap moves to the next action, cancels
                        // the scope and with it the pending repository call.
                        emitter.setCancellable { scope.cancel() }
                        // Catches throwables the inner try does not, such as non-Exception errors
                        // or a failure in the main-thread block, and turns them into a failure
                        // state while completing the emitter.
                        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                            scope.launch {
                                Log.e("LoadTaxiTariffs", throwable.stackTraceToString())
                                withContext(Dispatchers.Main) {
                                    mutableState.value = MainTaxiRouteCardState.LoadingTariffsResultsFailed
                                    emitter.onComplete()
                                }
                            }
                        }
                        scope.launch(coroutineExceptionHandler) {
                            val result = try {
                                // first() and last() throw on an empty routePoints list, and the
                                // catch below turns that into a failure; with a single point,
                                // start and finish are the same coordinates.
                                val response = _taxiRepository.loadTaxiTariffs(
                                    alias = it.alias,
                                    startPoint = it.request.routePoints.first().coordinates.formatString(),
                                    finishPoint = it.request.routePoints.last().coordinates.formatString()
                                )
                                // Maps the returned Result straight to a state, so a failed Result
                                // and a thrown exception end in the same failure state.
                                response.fold(
                                    onSuccess = { tariffs ->
                                        MainTaxiRouteCardState.ShowTariffs(tariffs)
                                    },
                                    onFailure = {
                                        MainTaxiRouteCardState.LoadingTariffsResultsFailed
                                    }
                                )
                            } catch (ex: Exception) {
                                MainTaxiRouteCardState.LoadingTariffsResultsFailed
                            }
                            // LiveData value must be set on the main thread, and onComplete ends
                            // this inner Flowable so doFinally runs.
                            withContext(Dispatchers.Main) {
                                mutableState.value = result
                                emitter.onComplete()
                            }
                        }
                    }, BackpressureStrategy.BUFFER).doFinally {
                        // Runs on completion, error or disposal, clearing the base class's
                        // compositeDisposable each time one of these requests ends.
                        compositeDisposable.clear()
                    }
                }
                is MainTaxiRouteCardAction.LoadDeeplink -> {
                    // Unlike LoadTariffs, no loading state is set first, so the card keeps its
                    // current state until the deeplink result arrives.
                    Flowable.create({ emitter: FlowableEmitter<Unit> ->
                        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                        emitter.setCancellable { scope.cancel() }
                        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                            scope.launch {
                                Log.e("LoadTaxiDeeplink", throwable.stackTraceToString())
                                withContext(Dispatchers.Main) {
                                    // The deeplink path reports errors with the same state as
                                    // tariff loading.
                                    mutableState.value = MainTaxiRouteCardState.LoadingTariffsResultsFailed
                                    emitter.onComplete()
                                }
                            }
                        }
                        scope.launch(coroutineExceptionHandler) {
                            val result = try {
                                val response = _taxiRepository.loadTaxiDeeplink(
                                    alias = it.alias,
                                    startPoint = it.request.routePoints.first().coordinates.formatString(),
                                    finishPoint = it.request.routePoints.last().coordinates.formatString(),
                                    tariffAlias = it.tariffAlias
                                )
                                // getOrThrow turns a failed Result into an exception, which the
                                // catch maps to the failure state.
                                MainTaxiRouteCardState.OpenDeeplink(response.getOrThrow())
                            } catch (ex: Exception) {
                                MainTaxiRouteCardState.LoadingTariffsResultsFailed
                            }
                            withContext(Dispatchers.Main) {
                                mutableState.value = result
                                emitter.onComplete()
                            }
                        }
                    }, BackpressureStrategy.BUFFER).doFinally {
                        compositeDisposable.clear()
                    }
                }

                is MainTaxiRouteCardAction.OrderTaxiClicked -> {
                    // Follows the same Flowable and coroutine pattern, but ends in OpenTurboApp on
                    // both success and failure.
                    Flowable.create({ emitter: FlowableEmitter<Unit> ->
                        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                        emitter.setCancellable { scope.cancel() }
                        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                            scope.launch {
                                Log.e("OrderTaxiClicked", throwable.stackTraceToString())
                                withContext(Dispatchers.Main) {
                                    mutableState.value = MainTaxiRouteCardState.LoadingTariffsResultsFailed
                                    emitter.onComplete()
                                }
                            }
                        }
                        scope.launch(coroutineExceptionHandler) {
                            val result = try {
                                // The settings call only decides the enabled flag; the other
                                // fields come unchanged from the action.
                                val response = _taxiRepository.getTaxiSettings(it.alias)
                                MainTaxiRouteCardState.OpenTurboApp(
                                    it.alias,
                                    tariffAlias = it.tariffAlias,
                                    request = it.request,
                                    taxiResults = it.taxiResults,
                                    enabled = response.getOrThrow().enabled
                                )
                            } catch (ex: Exception) {
                                // A failed settings lookup still opens the card's next step, with
                                // enabled forced to false; worked case: a network error gives
                                // OpenTurboApp(alias, …, enabled = false).
                                MainTaxiRouteCardState.OpenTurboApp(
                                    it.alias,
                                    tariffAlias = it.tariffAlias,
                                    request = it.request,
                                    taxiResults = it.taxiResults,
                                    enabled = false
                                )
                            }
                            withContext(Dispatchers.Main) {
                                mutableState.value = result
                                emitter.onComplete()
                            }
                        }
                    }, BackpressureStrategy.BUFFER).doFinally {
                        compositeDisposable.clear()
                    }
                }
            }
        }

    /**
     * Fire-and-forget: the result reaches observers through poiOnRouteStruct, and failures are
     * only logged.
     */
    fun getPoiListByPolyline(polylineBody: PolylineBody) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch {
                Log.e("getPoiListByPolyline", throwable.stackTraceToString())
                Timber.e(throwable)
            }
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            // A failed Result is logged, and _poiOnRouteStruct keeps its previous value.
            _repository.getPoiListByPolyline(polylineBody)
                .onSuccess {
                    // viewModelScope runs on the main dispatcher, so the value can be assigned
                    // directly here.
                    _poiOnRouteStruct.value = it
                }
                .onFailure {
                    Timber.e(it)
                }
        }
    }
}
