/*
 * Builds a JSON body that lists stops, each with its direction ids, plus one time shared by the
 * whole request.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId

data class ForecastByDirectionPathBody(
    @SerializedName("stops") val stops: PersistentList<Stop>,
    @SerializedName("time") val time: LocalDateTime,
) {
    data class Stop(
        @SerializedName("id") val id: StopId,
        @SerializedName("pathIds") val pathId: PersistentList<DirectionId>
    )
}
