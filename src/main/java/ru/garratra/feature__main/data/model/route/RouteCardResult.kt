/*
 * Closed set of route card outcomes, each naming the stop to show.
 */
package ru.garratra.feature__main.data.model.route

import java.time.LocalDateTime

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

sealed class RouteCardResult {

    /**
     * Only stopId is required; origin, destination, departure time and train types default to
     * null.
     */
    data class ShowScheduleCard(
        val stopId: StopId,
        val fromId: String? = null,
        val toId: String? = null,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null,
    ) : RouteCardResult()

    data class ShowStopCard(
        val stopId: StopId,
        val coordinates: Coordinates,
    ) : RouteCardResult()
}
