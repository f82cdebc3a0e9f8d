/*
 * Models the outcomes a stop card can report as a closed set of cases, so a when over it can cover
 * every case without an else branch.
 */
package ru.garratra.feature__main.data.model.stop

import java.time.LocalDateTime

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates

sealed class StopCardResult {

    /**
     * Carries no data, so one shared instance serves every use.
     */
    object RestoreRoute : StopCardResult()

    data class RestoreSearchIfNecessary(
        val searchQuery: String,
    ) : StopCardResult()

    data class ShowBuildRouteCard(
        val address: Address,
    ) : StopCardResult()

    data class ShowRouteCard(
        val routePathId: RoutePathId,
        val stopId: StopId,
        val coordinates: Coordinates?,
        val mode: MainStopRouteMode,
    ) : StopCardResult()

    /**
     * Only stopId is required; the other filters default to null, so a bare stop id is enough to
     * build a value.
     */
    data class ShowScheduleCard(
        val stopId: StopId,
        val fromId: String? = null,
        val toId: String? = null,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null,
    ) : StopCardResult()
}
