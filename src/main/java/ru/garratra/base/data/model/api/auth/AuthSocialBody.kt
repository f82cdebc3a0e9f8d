/*
 * Request body for social sign-in: an access token, the provider type and an email, which may be
 * null.
 */
package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName

data class AuthSocialBody(
        @SerializedName("accessToken")
        val token: String,
        @SerializedName("service")
        val socialType: SocialType,
        @SerializedName("email")
        val email: String?
)
