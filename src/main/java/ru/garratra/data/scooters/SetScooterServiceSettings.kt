/*
 * Gson serializes this single flag under the JSON key enable.
 */
package ru.garratra.data.scooters

import com.google.gson.annotations.SerializedName

data class SetScooterServiceSettings(
  @SerializedName("enable") val enable: Boolean
)
