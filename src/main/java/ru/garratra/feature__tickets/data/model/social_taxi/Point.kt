package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

/**
 * A location of a social taxi order (its source, destination or a stop).
 */
data class Point(
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double,
)
