/*
 * Models a request to revoke a token, which is treated as a refresh token unless another hint is
 * given.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RevocationTokenRequest(
    @SerialName("token") val refreshToken: String,
    @SerialName("token_type_hint") val tokenType: String = "refresh_token",
) {
    fun toMap(): Map<String, String> {
        return mapOf(
            "token" to refreshToken,
            "token_type_hint" to tokenType
        )
    }
}
