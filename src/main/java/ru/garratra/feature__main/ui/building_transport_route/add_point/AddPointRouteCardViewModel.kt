/*
 * Handles a route card screen that adds stops to a transport route or stops a journey session,
 * turning each incoming action into a Flowable whose side effect writes the shared mutableState.
 * Because actions use switchMap, a new action drops the subscription to the previous action's
 * Flowable. Adding a point copies the current route points, inserts the address, then
 * addRoutePoint looks up the last known location on the IO dispatcher and writes the rebuilt
 * state. Stopping a session calls the journey repository, publishes the result through
 * journeySession and moves the state to another card. All branches except InitLoading act only
 * when the current state is MainState.
 */
package ru.garratra.feature__main.ui.building_transport_route.add_point

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository

class AddPointRouteCardViewModel(
    private val _repository: MainRepository,
    private val _journeyRepository: JourneyRepository,
    private val context: Context
) : BaseStateViewModel<AddPointRouteCardState, AddPointRouteCardAction>(AddPointRouteCardState.Idle) {

    /**
     * Written with postValue from an IO coroutine, so observers receive the session on the main
     * thread.
     */
    private val _journeySession = MutableLiveData<JourneySession>()
    val journeySession: LiveData<JourneySession> = _journeySession

    /**
     * switchMap unsubscribes from the previous action's Flowable; for addRoutePoint this cancels
     * its coroutine scope through setCancellable.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap {
            when(it) {
                is AddPointRouteCardAction.InitLoading -> Flowable.fromCallable { mutableState.value = AddPointRouteCardState.MainState(it.request) }
                is AddPointRouteCardAction.RestoreOnWay -> {
                    // ofType drops the value when the state is not MainState, so the Flowable
                    // completes without changing anything.
                    return@switchMap Flowable.just(mutableState.value)
                        .ofType(AddPointRouteCardState.MainState::class.java)
                        .map { mutableState.value = it.restoreOnWay() }
                }

                is AddPointRouteCardAction.FinishWay -> Flowable.just(mutableState.value)
                    .ofType(AddPointRouteCardState.MainState::class.java)
                    .map { mutableState.value = it.goToAnotherCardState() }

                is AddPointRouteCardAction.AddPointToTheEnd -> {
                    // The list is copied so the current request's points are left untouched until
                    // the new state is written.
                    val routePoints = if (mutableState.value is AddPointRouteCardState.MainState) (mutableState.value as AddPointRouteCardState.MainState).request.routePoints.toMutableList() else return@switchMap Flowable.empty<Unit>()
                    routePoints.add(it.address)

                    addRoutePoint(mutableState.value as AddPointRouteCardState.MainState, routePoints)
                }
                is AddPointRouteCardAction.AddPointBeforeLast -> {
                    val routePoints = if (mutableState.value is AddPointRouteCardState.MainState) (mutableState.value as AddPointRouteCardState.MainState).request.routePoints.toMutableList() else return@switchMap Flowable.empty<Unit>()
                    // Inserts before the final stop, e.g. [A, B, C] plus D gives [A, B, D, C]; an
                    // empty list would give index -1 and throw.
                    routePoints.add(routePoints.size - 1, it.address)

                    addRoutePoint(mutableState.value as AddPointRouteCardState.MainState, routePoints)
                }
                is AddPointRouteCardAction.StopJourneySession -> {
                    return@switchMap if (mutableState.value is AddPointRouteCardState.MainState) {
                        val prevState = mutableState.value as AddPointRouteCardState.MainState

                        // Emits at most one new state and then completes; failures become
                        // Events.Error instead of onError, so the actions stream itself never ends
                        // in an error.
                        Flowable.create<AddPointRouteCardState>(
                            { emitter ->
                                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                                // Only receives throwables that escape the try block's catch of
                                // Exception, such as Errors; it logs and reports them on the main
                                // thread.
                                val exceptionHandler = CoroutineExceptionHandler { _, t ->
                                    scope.launch {
                                        Log.e("StopJourneySession", t.stackTraceToString())
                                        withContext(Dispatchers.Main) {
                                            eventListener.postValue(Events.Error(t))
                                            emitter.onComplete()
                                        }
                                    }
                                }

                                scope.launch(exceptionHandler) {
                                    try {
                                        // The action's sessionId takes priority, falling back to
                                        // the request's routeId; getOrThrow turns a failed Result
                                        // into an exception handled below.
                                        val s = _journeyRepository.stopJourneySession(it.sessionId ?: prevState.request.routeId).getOrThrow()
                                        _journeySession.postValue(s)

                                        // The next state is built from the previous request alone,
                                        // not from whatever the state has become meanwhile.
                                        val newState = AddPointRouteCardState.MainState(prevState.request).goToAnotherCardState()
                                        withContext(Dispatchers.Main) {
                                            emitter.onNext(newState)
                                            emitter.onComplete()
                                        }
                                    } catch (e: Exception) {
                                        withContext(Dispatchers.Main) {
                                            eventListener.postValue(Events.Error(e))
                                            emitter.onComplete()
                                        }
                                    }
                                }
                            },
                            BackpressureStrategy.BUFFER
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                // observeOn guarantees this state write runs on the main thread.
                                Flowable.fromCallable { mutableState.value = it }
                            }
                    } else Flowable.empty<Unit>()
                }
            }
        }

    /**
     * routePoints already contains the new address; the returned Flowable never emits and only
     * completes, so its whole effect is the state write.
     */
    private fun addRoutePoint(mainState: AddPointRouteCardState.MainState, routePoints: MutableList<Address>): Flowable<Unit> {
        return Flowable.create({ emitter ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            emitter.setCancellable { scope.cancel() }
            // If the lookup throws, the route is rebuilt from the unmodified points so the screen
            // still leaves its previous state.
            val exceptionHandler = CoroutineExceptionHandler { _, t ->
                scope.launch {
                    Log.e("addRoutePoint", t.stackTraceToString())
                    val restorePrevState = mainState.restoreBuildingRoute(routePoints)

                    mutableState.value = restorePrevState

                    compositeDisposable.clear()
                    emitter.onComplete()
                }
            }

            scope.launch(exceptionHandler) {
                val coordinatesResult = withContext(Dispatchers.IO) {
                    _repository.getLastKnownLocation()
                }
                // A failed Result and a successful null both lead to the unmodified route below.
                val coordinates = if (coordinatesResult.isFailure) null else coordinatesResult.getOrNull()

                val newState = if (coordinates != null) {
                    // unwrap can still yield null, in which case the first point is kept as it
                    // was.
                    val coords = coordinates.unwrap()

                    if (coords != null) {
                        // The first point is replaced with the user's current location
                        mainState.restoreBuildingRoute(routePoints.mapIndexed { i, address ->
                            if (i == 0) {
                                // With points [A, B, C] and a known location L, the route becomes
                                // [L labelled with the user_location string, B, C]; if
                                // restoreBuildingRoute returns null for that list, the original
                                // points are tried instead.
                                Address(
                                    coords,
                                    context.getString(R.string.user_location)
                                )
                            } else address
                        }.toMutableList()) ?: mainState.restoreBuildingRoute(routePoints)
                    } else {
                        mainState.restoreBuildingRoute(routePoints)
                    }
                } else {
                    mainState.restoreBuildingRoute(routePoints)
                }

                // Setting value directly must happen on the main thread.
                withContext(Dispatchers.Main) {
                    mutableState.value = newState
                }

                // Clears the disposables held by the base class once the new state is in place,
                // then completes the Flowable.
                compositeDisposable.clear()
                emitter.onComplete()
            }
        }, BackpressureStrategy.LATEST)
    }
}
