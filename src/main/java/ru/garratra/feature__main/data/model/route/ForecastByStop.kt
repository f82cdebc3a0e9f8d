/*
 * Pairs one stop with one flat persistent forecast list, without the per-path grouping of
 * ForecastAllByStops.
 */
package ru.garratra.feature__main.data.model.route

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.stop.Forecast

data class ForecastByStop(
    val stopId: StopId,
    val forecast: PersistentList<Forecast>
)
