/*
 * Gson-mapped result with a string id, integer time and Long departAt, read from same-named JSON
 * keys.
 */
package ru.garratra.feature__main.data.model.build_transport_route.single_route

import com.google.gson.annotations.SerializedName

data class StartRouteExitEstimateResult(
    @SerializedName("id")
    val id: String,
    @SerializedName("time")
    val time: Int,
    @SerializedName("departAt")
    val departAt: Long
)
