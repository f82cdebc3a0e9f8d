/*
 * Immutable favorite subway stop record: id, name, line name, number, route type and coordinates;
 * data-class equality compares every field.
 */
package ru.garratra.feature__main.data.model.favorite

import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.subway.RouteType

data class FavoriteSubwayStop(
    val id: SubwayStopId,
    val name: String,
    val lineName: String,
    val number: String,
    val routeType: RouteType,
    val coordinates: Coordinates,
)
