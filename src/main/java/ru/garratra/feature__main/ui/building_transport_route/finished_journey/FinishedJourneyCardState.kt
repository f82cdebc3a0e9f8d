/*
 * Models the finished-journey card's states: idle, load failure, and a main state holding the
 * journey info and optional route steps. The close and route states each wrap the MainState they
 * came from.
 */
package ru.garratra.feature__main.ui.building_transport_route.finished_journey

import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.journey.JourneyFinishedInfo

sealed class FinishedJourneyCardState {
    object Idle : FinishedJourneyCardState()
    object LoadingFailed : FinishedJourneyCardState()

    data class MainState(
        val finishedJourneyInfo: JourneyFinishedInfo,
        val route: List<RouteResults.StepInfo>?,
        val isHeaderSetup: Boolean = false
    ) : FinishedJourneyCardState() {
        /**
         * Returns a copy with isHeaderSetup set to true and leaves the original unchanged.
         */
        fun setupHeader() = copy(isHeaderSetup = true)

        fun toCloseState() = CloseState(this)
        /**
         * Takes routeId from finishedJourneyInfo.id and keeps this MainState inside the new state.
         */
        fun toRouteState() = RouteState(finishedJourneyInfo.id, this)
    }

    data class CloseState(val mainState: MainState) : FinishedJourneyCardState()
    data class RouteState(val routeId: String, val mainState: MainState) : FinishedJourneyCardState()
}
