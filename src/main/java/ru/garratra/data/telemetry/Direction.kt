/*
 * Gson model of one travel direction, named by its end stops, with optional route paths.
 */
package ru.garratra.data.telemetry

import com.google.gson.annotations.SerializedName

data class Direction(
    @SerializedName("firstStopName")
    val firstStopName: String,
    @SerializedName("lastStopName")
    val lastStopName: String,
    @SerializedName("routePaths")
    val routePaths: List<RoutePath>?
)
