/*
 * Serializable auth session holding PKCE data, a redirect URL and external providers.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.Serializable

@Serializable
public data class FacepayAuthSession(
    val data: OAuthData,
    val redirectUrl: String,
    val providers: List<ExternalProvider>
)
