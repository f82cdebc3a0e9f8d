/*
 * Token store over FacepayAuthTokenPreferences, injected lazily through Koin. Header, existence
 * and expiry are recomputed from the stored values on every read, not cached.
 */
package ru.dratevio.facepay.sdk.auth.data.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.dratevio.facepay.sdk.auth.data.preferences.FacepayAuthTokenPreferences
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayTokenRepository

internal class FacepayTokenRepositoryImpl : FacepayTokenRepository, KoinComponent {

    private val preferences: FacepayAuthTokenPreferences by inject()

    /**
     * Writes only the two tokens, so type and accessTokenValidUntil keep whatever the preferences
     * already hold.
     */
    override fun setTokens(accessToken: String, refreshToken: String) {
        preferences.accessToken = accessToken
        preferences.refreshToken = refreshToken
    }

    /**
     * Joins type and token with a space, so type "Bearer" and token "abc" give "Bearer abc".
     * Returns null if either is missing.
     */
    override fun getAuthorizationHeader() =
        if (preferences.type != null && preferences.accessToken != null) {
            "${preferences.type} ${preferences.accessToken}"
        } else {
            null
        }

    override val accessToken get() = preferences.accessToken

    override val tokenExists get() = getAuthorizationHeader() != null

    /**
     * Compares epoch milliseconds, and equality still counts as not expired.
     */
    override val tokenExpired: Boolean get() =
        System.currentTimeMillis() > preferences.accessTokenValidUntil
}
