/*
 * Carries two nullable flags, enabled and exist, read from JSON.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeUserInfo(
    @SerializedName("enabled")
    val enabled: Boolean?,

    @SerializedName("exist")
    val exist: Boolean?
)
