/*
 * Declares token access: read the access token, header and flags; setTokens replaces both tokens
 * together.
 */
package ru.dratevio.facepay.sdk.auth.domain.repository

interface FacepayTokenRepository {
    val accessToken: String?
    fun getAuthorizationHeader(): String?
    val tokenExists: Boolean
    val tokenExpired: Boolean
    fun setTokens(accessToken: String, refreshToken: String)
}
