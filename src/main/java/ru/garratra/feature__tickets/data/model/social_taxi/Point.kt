package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

/**
 * A route point of a social taxi order: where a ride starts, stops or ends.
 */
data class Point(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
