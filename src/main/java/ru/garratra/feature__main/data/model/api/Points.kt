/*
 * Groups a route's start and finish Locations with waypoints typed as Any, so Gson decodes those
 * as generic JSON values.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

data class Points(
    @SerializedName("start")
    val start: Location,
    @SerializedName("finish")
    val finish: Location,
    @SerializedName("waypoints")
    val waypoints: List<Any>
)
