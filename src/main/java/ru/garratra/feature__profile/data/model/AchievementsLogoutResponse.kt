/*
 * Response model with one nullable url field, read from the JSON key url.
 */
package ru.garratra.feature__profile.data.model

import com.google.gson.annotations.SerializedName

data class AchievementsLogoutResponse(

  @SerializedName("url")
  val url: String? = ""
)
