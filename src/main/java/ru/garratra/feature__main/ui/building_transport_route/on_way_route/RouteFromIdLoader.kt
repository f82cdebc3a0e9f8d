/*
 * Rebuilds a route card from a saved journey session id. It signals loading, fetches the session,
 * copies its journey, current step and points into the action's request, then sets the main state.
 * Events and state are written on the main dispatcher, and the Flowable emitter is completed on
 * both the error and success paths.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import io.reactivex.FlowableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.journey.JourneySessionItem

class RouteFromIdLoader(
    private val viewModel: OnWayRouteCardViewModel,
    private val action: OnWayRouteCardAction,
    private val emitter: FlowableEmitter<OnWayRouteCardState>
) {
    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.eventListener.postValue(
                Events.Loading
            )
        }

        val currentSessionData: JourneySessionItem
        try {
            // The cast and the !! on routeId also throw inside this try, so they end in the
            // ErrorWithExit path too.
            currentSessionData = viewModel._journeyRepository.getJourneySession((action as OnWayRouteCardAction.InitLoadingRouteFromId).request.routeId!!).getOrThrow()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel.eventListener.postValue(
                    Events.ErrorWithExit(
                        e
                    )
                )
            }
            // Completes the stream before returning even though no state was set.
            emitter.onComplete()
            return
        }

        (action as OnWayRouteCardAction.InitLoadingRouteFromId).request.routeResult = currentSessionData.journey
        action.request.currentStep = currentSessionData.currentStep

        // Points are ordered start, finish, then waypoints, so two waypoints give a list of four.
        val routePoints = arrayListOf<Address>()
        routePoints.add(currentSessionData.pointsData.startPoint)
        routePoints.add(currentSessionData.pointsData.finishPoint)
        routePoints.addAll(currentSessionData.pointsData.waypoints)
        action.request.routePoints = routePoints

        withContext(Dispatchers.Main) {
            viewModel.mutableState.value = OnWayRouteCardState.MainState(action.request)
        }
        emitter.onComplete()
    }
}
