/*
 * Drives a card that shows a finished journey, keeping one shared mutableState that every method
 * reads and replaces. resume loads the journey into a MainState when the card is still Idle, and a
 * failed load turns Idle into LoadingFailed. getRouteInfo later adds the journey's steps, mapped
 * by mappingData, to an existing MainState. The actions stream turns each user action into a new
 * state derived from MainState. getRouteInfo has an effect only after the journey load has
 * produced a MainState.
 */
package ru.garratra.feature__main.ui.building_transport_route.finished_journey

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.api.FinishRoute
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.journey.JourneyFinishedCardRequest
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.RouteRepository

class FinishedJourneyCardViewModel(
    private val _journeyRepository: JourneyRepository,
    private val _routeRepository: RouteRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>
) : BaseStateViewModel<FinishedJourneyCardState, FinishedJourneyCardAction>(FinishedJourneyCardState.Idle) {

    override val actions: Flowable<Unit> get() {
        // switchMap drops the previous action's inner stream when a new action arrives. Each
        // branch reads the current state once, and ofType makes the branch empty unless that state
        // is a MainState, so actions in Idle, LoadingFailed or RouteState change nothing. The map
        // emits the Unit result of the assignment.
        return actionsSubject
            .switchMap { action->
                when(action){
                    FinishedJourneyCardAction.SetupHeader -> Flowable.just(mutableState.value)
                        .ofType(FinishedJourneyCardState.MainState::class.java)
                        .map {
                            mutableState.value = it.setupHeader()
                        }
                    FinishedJourneyCardAction.ClickClose -> Flowable.just(mutableState.value)
                        .ofType(FinishedJourneyCardState.MainState::class.java)
                        .map {
                            mutableState.value = it.toCloseState()
                        }
                    FinishedJourneyCardAction.ClickRoutes -> Flowable.just(mutableState.value)
                            .ofType(FinishedJourneyCardState.MainState::class.java)
                            .map {
                                mutableState.value = it.toRouteState()
                            }

                }
            }
    }

    fun getRouteInfo(id: String) {

        // The handler catches exceptions thrown outside the Result callbacks, logs them, and
        // starts a new coroutine to update state. Like onFailure, it replaces only Idle, so a card
        // that has already loaded is not turned into an error.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                viewModelScope.launch {
                    Log.e("getRouteInfo", throwable.stackTraceToString())
                    if (mutableState.value == FinishedJourneyCardState.Idle) {
                       mutableState.value = FinishedJourneyCardState.LoadingFailed
                    }
                }
            }
        ) {

                // The route is applied only to a MainState; if the journey has not loaded yet, the
                // result is dropped. A null route stores null rather than an empty list.
                _routeRepository.getRouteInfo(id)
                    .onSuccess { route ->
                        (mutableState.value as? FinishedJourneyCardState.MainState )?.let {state->
                            mutableState.value = state.copy(
                                route = route?.let { mappingData(it) }
                            )
                        }
                    }
                    .onFailure {
                        // Only Idle becomes LoadingFailed, so a route failure after the journey
                        // loaded leaves the MainState as it is.
                        if (mutableState.value == FinishedJourneyCardState.Idle) {
                            mutableState.value = FinishedJourneyCardState.LoadingFailed
                        }
                    }
            }

    }

    fun resume(request: JourneyFinishedCardRequest) {
        // Idle starts the first load. RouteState goes back to the MainState it holds. Any other
        // state is left unchanged, and a null state throws IllegalStateException.
        when (val currentState = mutableState.value) {
            FinishedJourneyCardState.Idle -> {
                initFinishedJourneyState(request)
            }
            is FinishedJourneyCardState.RouteState -> {
                mutableState.value = currentState.mainState

            }
            null -> error("FinishedJourneyCardState is null on resume")
            else -> Unit
        }
    }

    private fun initFinishedJourneyState(request: JourneyFinishedCardRequest) {
        // Uses the same error handling as getRouteInfo: a failure from Idle becomes LoadingFailed,
        // and a failure from any other state is only logged.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                viewModelScope.launch {
                    Log.e("initFinishedJourneyState", throwable.stackTraceToString())
                    if (mutableState.value == FinishedJourneyCardState.Idle) {
                        mutableState.value = FinishedJourneyCardState.LoadingFailed
                    }
                }
            }
        ) {
            _journeyRepository
                .getFinishedJourneyInfoById(request.finishedJourneyId)
                .onSuccess { finishedJourneyInfo ->
                    mutableState.value = FinishedJourneyCardState.MainState(finishedJourneyInfo, null,false)
                }
                .onFailure {
                    if (mutableState.value == FinishedJourneyCardState.Idle) {
                        mutableState.value = FinishedJourneyCardState.LoadingFailed
                    }
                }

        }
    }

    /**
     * Builds one StepInfo per journey step, in the same order; an empty step list gives an empty
     * list. Every step gets the journey's type as journeyType and the current time as
     * departDateTime.
     */
    internal fun mappingData(route: FinishRoute) : List<RouteResults.StepInfo>{
        val list = mutableListOf<RouteResults.StepInfo>()
        // Steps are added in source order, so the index of an output item matches the index of its
        // step. Fields that FinishRoute does not provide are set to null, and isTransition is
        // false.
        route.journey.steps.forEach { initial->
            list.add(RouteResults.StepInfo(
                timeInSecond = Seconds.of(initial.time),
                distance = initial.distance,
                departDateTime = LocalDateTime.now(),
                stepType = initial.type,
                startStop = null,
                transferTo = null,
                route = initial.route,
                isTransition = false,
                startStationRoute = null,
                finishStationRoute = null,
                transport = initial.transport,
                metadata = initial.metadata,
                encodedPolyline = null,
                index = initial.index,
                lines = initial.lines,
                vehicle = initial.vehicle,
                parkingAddress = null,
                organizationLogo = null,
                stops = null,
                journeyType = route.journey.type
            ))
        }
        return list
    }

    fun onErrorButtonClick(request: JourneyFinishedCardRequest) {
        // Calling resume here would do nothing, because resume ignores LoadingFailed, so the load
        // is started directly. From any other state, the call is handled as a normal resume.
        if (mutableState.value == FinishedJourneyCardState.LoadingFailed) {
            initFinishedJourneyState(request)
            return
        }
        resume(request)
    }
}
