package ru.garratra.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The user's last position ("latitude,longitude") and the device it came from, sent to
 * POST user/coordinate.
 */
data class UserCoordinates(
    @SerializedName("coordinates")
    val coordinates: String,
    @SerializedName("device")
    val device: String
)
