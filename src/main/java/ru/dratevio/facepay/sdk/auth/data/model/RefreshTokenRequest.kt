/*
 * Refresh-token grant; toMap gives the same two fields as string pairs keyed by their serial
 * names.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RefreshTokenRequest(
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("grant_type") val grantType: String = "refresh_token",
) {
    fun toMap(): Map<String, String> {
        return mapOf(
            "grant_type" to grantType,
            "refresh_token" to refreshToken
        )
    }
}
