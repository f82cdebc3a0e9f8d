/*
 * Holds the forecasts for one stop, grouped into paths, each keyed by a DirectionId and carrying
 * its own persistent forecast list.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.stop.Forecast

data class ForecastAllByStops(
    val stopId: StopId,
    val paths: PersistentList<Path>
) {
    data class Path(val pathId: DirectionId, val forecasts: PersistentList<Forecast>)
}
