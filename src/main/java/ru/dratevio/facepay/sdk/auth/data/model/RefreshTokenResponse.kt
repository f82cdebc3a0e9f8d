/*
 * Token pair returned by a refresh; the fields match AuthProviderResponse, with the token type
 * named type.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    @SerialName("token_type") val type: String,
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val validSeconds: Long,
)
