/*
 * Gson body pairing a required tripId with an optional reasonId and an optional description.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class BodyCancelReason(
    @SerializedName("tripId") val tripId: String,
    @SerializedName("reasonId") val reasonId: String?,
    @SerializedName("description") val description: String?
)
