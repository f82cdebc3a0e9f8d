/*
 * Defines the closed set of actions for the on-way route card as subtypes of a sealed class
 * implementing BaseAction, each carrying the data it needs, so a when over them can be exhaustive
 * without an else branch.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import com.mapbox.mapboxsdk.geometry.LatLng
import java.time.LocalDateTime
import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult

sealed class OnWayRouteCardAction : BaseAction {
    /**
     * A singleton object, since restoring carries no data, so every reference is the same
     * instance.
     */
    object TryRestorePreviousCard : OnWayRouteCardAction()

    data class ShowBookingCard(val result: OnWayResult) : OnWayRouteCardAction()

    data class GoToStop(val stopId: StopId) : OnWayRouteCardAction()

    /**
     * The session id is nullable, so this action can be sent with no session.
     */
    data class StopJourneySession(val sessionId: String?) : OnWayRouteCardAction()

    data class AddPoint(val point: LatLng) : OnWayRouteCardAction()

    data class BackToMainState(val mainState: OnWayRouteCardState.MainState) :
        OnWayRouteCardAction()

    data class GoToStation(val stationId: String, val request: OnWayRouteRequest) :
        OnWayRouteCardAction()

    data class InitLoadingSession(val request: OnWayRouteRequest) : OnWayRouteCardAction()
    data class InitLoadingRouteFromId(val request: OnWayRouteRequest) : OnWayRouteCardAction()

    /**
     * name, departureDateTime and trainTypes default to null, while isCloseCard and isElecticTrain
     * have no default and must be given at each construction.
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
    ) : OnWayRouteCardAction()
}
