/*
 * Defines the intents that the add-point route card reacts to, covering setup from a request,
 * resuming or ending the trip, and two ways of placing a new address in the route.
 */
package ru.garratra.feature__main.ui.building_transport_route.add_point

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteRequest

sealed class AddPointRouteCardAction: BaseAction {
    data class InitLoading(val request: AddPointRouteRequest) : AddPointRouteCardAction()
    object RestoreOnWay : AddPointRouteCardAction()
    data class AddPointBeforeLast(val address: Address) : AddPointRouteCardAction()
    data class AddPointToTheEnd(val address: Address) : AddPointRouteCardAction()
    /**
     * The session id is nullable, so handlers must cope with a missing session.
     */
    data class StopJourneySession(val sessionId: String?) : AddPointRouteCardAction()
    object FinishWay : AddPointRouteCardAction()
}
