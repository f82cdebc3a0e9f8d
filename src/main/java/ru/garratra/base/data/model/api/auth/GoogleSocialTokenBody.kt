/*
 * Body of an OAuth 2.0 authorization-code token request; grantType defaults to
 * "authorization_code", so callers usually pass only the client id, client secret and code.
 */
package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName

data class GoogleSocialTokenBody(
        @SerializedName("grant_type")
        val grantType: String = "authorization_code",
        @SerializedName("client_id")
        val clientId: String,
        @SerializedName("client_secret")
        val clientSecret: String,
        @SerializedName("code")
        val authCode: String
)
