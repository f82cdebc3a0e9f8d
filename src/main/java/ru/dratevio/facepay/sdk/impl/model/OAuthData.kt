/*
 * Serializable verifier and challenge pair whose challenge method is always S256.
 */
package ru.dratevio.facepay.sdk.impl.model

import kotlinx.serialization.Serializable

@Serializable
internal data class OAuthData(
    val verifier: String,
    val challenge: String,
) {
    val challengeMethod: String = "S256"
}
