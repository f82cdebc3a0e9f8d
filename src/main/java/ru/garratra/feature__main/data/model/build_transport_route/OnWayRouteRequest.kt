/*
 * Carries one on-the-way route request. Its code and filters are fixed, while the chosen route
 * result, current step and route points are var and can be reassigned after construction.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.journey.JourneySession

/**
 * Only requestCode and filters lack defaults, so callers must always supply both; currentStep
 * starts at 0.
 */
data class OnWayRouteRequest(
    val requestCode: String,
    var routeResult: RouteResults.RouteResultItem? = null,
    var currentStep: Int = 0,
    val routeId: String? = null,
    var routePoints: List<Address>? = null,
    val filters: List<FilterCategory>,
    val strict: Boolean? = null,
    val routeState: JourneySession.SessionState? = null,
    val notificationStopExit: Boolean = false,
    val isRestoreCard: Boolean = false,
    val session: JourneySession? = null,
)
