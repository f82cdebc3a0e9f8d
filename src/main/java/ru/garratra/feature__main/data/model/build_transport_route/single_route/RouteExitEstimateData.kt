/*
 * Gson-mapped triple of integers, min, max and step, read from JSON keys matching the property
 * names.
 */
package ru.garratra.feature__main.data.model.build_transport_route.single_route

import com.google.gson.annotations.SerializedName

data class RouteExitEstimateData(
    @SerializedName("min")
    val min: Int,
    @SerializedName("max")
    val max: Int,
    @SerializedName("step")
    val step: Int
)
