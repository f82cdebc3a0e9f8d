/*
 * Raw Gson shape of a journey route session, read by JourneyRouteSessionDeserializer. It holds the
 * journey itself, its start, finish and waypoint points, and the current step index.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.time.Seconds

internal data class JourneyRouteSessionBody(
    @SerializedName("journey")
    val journey: RouteResultsBody.RouteResultItem,
    @SerializedName("points")
    val points: PointsData,
    @SerializedName("currentStep")
    val currentStep: Int,
) {

    data class PointsData(
        @SerializedName("start")
        val start: Point,
        @SerializedName("finish")
        val finish: Point,
        @SerializedName("waypoints")
        val waypoints: PersistentList<Point>,
    )

    /**
     * The JSON key lng is bound to lon, and reachedAt stays null when the key is absent or null.
     */
    data class Point(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lng")
        val lon: Double,
        @SerializedName("address")
        val address: String,
        @SerializedName("reachedAt")
        val reachedAt: Seconds?,
    )
}
