/*
 * Describes one congestion vote as a JSON body: the voted entity and its type, an optional route
 * path id, and the rating level, plus time, description and correctness flag, which callers may
 * omit.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime
import java.time.ZoneOffset

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel

data class CongestionVoteBody(
    @SerializedName("entity_id") val entityId: String,
    @SerializedName("additional_entity_id") val routePathId: RoutePathId?,
    @SerializedName("rating") val level: CongestionLevel,
    @SerializedName("entity_type") val type: CongestionType,
    @SerializedName("time") val time: LocalDateTime? = LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.UTC),
    @SerializedName("description") val description: String = "",
    @SerializedName("correct") val correct: Boolean = true,
)
