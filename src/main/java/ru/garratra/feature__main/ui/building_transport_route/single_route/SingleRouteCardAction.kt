/*
 * Defines the closed set of action values for the single route card, each a BaseAction, so a
 * `when` over them can be exhaustive. Idle carries no data, while the other cases carry the stop,
 * station, route, schedule or journey data their handler needs.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import java.time.LocalDateTime

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.StopId
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.journey.JourneySession

sealed class SingleRouteCardAction : BaseAction {
    object Idle : SingleRouteCardAction()

    data class ShowBookingCard(
        val result: SingleRouteResult,
    ) : SingleRouteCardAction()

    data class GoToStop(val stopId: StopId) : SingleRouteCardAction()

    data class GoToStation(val stationId: String) : SingleRouteCardAction()

    /**
     * Only isCloseCard and isElecticTrain must be given, and the three ids are nullable with no
     * default, so callers pass null explicitly.
     */
    data class GoToSchedule(
        val stopId: StopId?,
        val fromId: String?,
        val toId: String?,
        val name: String? = null,
        val isCloseCard: Boolean,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null,
        val isElecticTrain: Boolean
    ) : SingleRouteCardAction()

    /**
     * notificationStopExit is a var inside a data class, so changing it after creation also
     * changes equals and hashCode.
     */
    data class GoToCurrentRoute(
        val routeId: String,
        val routeTime: Seconds? = null,
        val departAt: Long? = null,
        var notificationStopExit: Boolean = false
    ) : SingleRouteCardAction()

    data class StartJourneyClicked(val session: JourneySession?) : SingleRouteCardAction()

    data class StopJourneySession(val sessionId: String, val isPlannedJourney: Boolean) : SingleRouteCardAction()
}
