package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Authorization-code exchange (PKCE): the verifier pairs with the challenge sent when the session
 * was configured.
 */
@Serializable
internal data class AuthProviderRequest(
    @SerialName("code") val code: String,
    @SerialName("code_verifier") val codeVerifier: String,
    @SerialName("redirect_uri") val redirectUri: String,
    @SerialName("grant_type") val grantType: String = "authorization_code",
) {
    fun toMap(): Map<String, String> {
        return mapOf(
            "grant_type" to grantType,
            "code" to code,
            "code_verifier" to codeVerifier,
            "redirect_uri" to redirectUri
        )
    }
}
