/*
 * Gson-mapped response carrying one nullable url, defaulting to an empty string.
 */
package ru.garratra.profile.data.model

import com.google.gson.annotations.SerializedName

data class AchievementsLogoutResponse(
  @SerializedName("url") val url: String? = ""
)
