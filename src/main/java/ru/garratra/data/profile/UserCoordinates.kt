package ru.garratra.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The user's position as "lat,lon" text and the device it was sent from, for POST user/coordinate.
 */
data class UserCoordinates(
    @SerializedName("coordinates") val coordinates: String,
    @SerializedName("device") val device: String
)
