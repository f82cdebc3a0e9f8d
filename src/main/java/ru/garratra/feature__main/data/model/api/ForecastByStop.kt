/*
 * Holds forecasts for one stop, grouped by direction path; each path's forecast list is read from
 * the JSON key times rather than forecasts.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId

data class ForecastByStop(
    @SerializedName("stopId")
    val stopId: StopId,
    @SerializedName("paths")
    val paths: PersistentList<Path>
) {
    data class Path(
        @SerializedName("pathId")
        val pathId: DirectionId,
        @SerializedName("times")
        val forecasts: PersistentList<Forecast>
    )
}
