/*
 * Wraps one read-only boolean that Gson reads and writes under the JSON key "accepted".
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeBodyAccepted(
    @SerializedName("accepted") val accepted: Boolean
)
