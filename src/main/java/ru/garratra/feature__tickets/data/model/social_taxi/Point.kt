package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

/**
 * A social taxi location: where a ride starts, stops or ends, and each address of a new order.
 */
data class Point(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
)
