/*
 * Holds a point as Gson reads it from JSON: longitude, latitude, a text address and a reachedAt
 * timestamp.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("address")
    val address: String,
    @SerializedName("reachedAt")
    val reachedAt: Long
)
