/*
 * Holds a schedule step's outcome: an optional stop, coordinates, from, to and station ids, and a
 * flag that defaults to true.
 */
package ru.garratra.feature__main.data.model.schedule

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

data class ScheduleResult(
    val stopId: StopId? = null,
    val coordinates: Coordinates? = null,
    val fromId: String? = null,
    val toId: String? = null,
    val isCloseCard: Boolean = true,
    val stationId: String? = null,
)
