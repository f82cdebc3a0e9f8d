/*
 * Holds the short form of a subway stop, tagged with line, color and route type.
 */
package ru.garratra.feature__main.data.model.subway

import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.core.Color

data class SubwayStopShort(
    val id: SubwayStopId,
    val name: String,
    val lineName: String,
    val distance: Int?,
    val number: String,
    val color: Color,
    val routeType: RouteType,
)
