/*
 * Gson model of the boarding route: a nullable encoded polyline and an integer time.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class BoardingRoute(
    @SerializedName("encodedPolyline")
    val encodedPolyline: String?,
    @SerializedName("time")
    val time: Int
)
