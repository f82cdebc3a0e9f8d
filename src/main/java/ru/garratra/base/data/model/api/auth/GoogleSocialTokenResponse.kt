package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName

/**
 * Google's token endpoint answer; only the access token is used.
 */
data class GoogleSocialTokenResponse(
    @SerializedName("access_token")
    val accessToken: String
)
