/*
 * PKCE verifier and challenge pair, with the challenge method fixed at S256.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.Serializable

@Serializable
public data class OAuthData(
    val verifier: String,
    val challenge: String,
) {
    val challengeMethod: String = "S256"
}
