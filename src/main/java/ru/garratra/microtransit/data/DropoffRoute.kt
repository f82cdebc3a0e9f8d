/*
 * Gson model of the dropoff route: a nullable encoded polyline and an integer time.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class DropoffRoute(
    @SerializedName("encodedPolyline")
    val encodedPolyline: String?,
    @SerializedName("time")
    val time: Int
)
