/*
 * Holds one non-null Boolean read by Gson from the JSON key enabled.
 */
package ru.garratra.data.scooters

import com.google.gson.annotations.SerializedName

data class GetScooterServiceSettings(
    @SerializedName("enabled")
    val enabled: Boolean
)
