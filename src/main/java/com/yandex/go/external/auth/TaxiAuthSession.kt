/*
 * Implements AuthRepository on top of TaxiSdkAuth, always taking the token from the SDK. fetchUser
 * turns that token into a profile whose userId stays stable for as long as the token is unchanged.
 * The last token and profile are cached in volatile fields and mirrored to AuthPreferences, so
 * after a restart the same token maps to the same id. login calls the SDK first and then
 * fetchUser.
 */
package com.yandex.go.external.auth

import app.model.PhoneParams
import app.model.UserProfile
import app.service.AuthRepository
import com.yandex.go.external.sdk.TaxiSdkAuth

/**
 * Adapts the Taxi SDK authentication to the auth repository used by the platform.
 */
class TaxiAuthSession(
    private val taxiSdkAuth: TaxiSdkAuth,
    private val authPreferences: AuthPreferences
) : AuthRepository {

    @Volatile
    private var cachedSession: UserProfile? = null

    @Volatile
    private var cachedToken: String? = null

    override val authToken: String?
        get() = taxiSdkAuth.getAuthToken()

    override suspend fun verifyPhone(phone: PhoneParams?): Result<Unit> {
        return Result.failure(Exception())
    }

    override suspend fun loadUser(): Result<UserProfile> {
        return Result.failure(Exception())
    }

    override fun isLoggedIn(): Boolean {
        return true
    }

    override suspend fun refreshToken(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun isReady(): Boolean {
        return false
    }

    override suspend fun fetchUser(): Result<UserProfile?> {
        val token = authToken

        // A null or blank SDK token gives a successful result holding null, not a failure, and
        // leaves the caches untouched.
        val session = if (token.isNullOrBlank()) {
            null
        } else {
            // Restore the previously saved session before comparing tokens
            if (cachedToken == null || cachedSession == null) {
                val saved = authPreferences.loadAuthData()

                // The saved pair is restored only when both values are non-blank. Otherwise the
                // caches stay null, and the check below treats the token as new.
                if (!saved.token.isNullOrBlank() && !saved.uid.isNullOrBlank()) {
                    cachedToken = saved.token
                    cachedSession = createSession(saved.uid)
                }
            }

            // A new token gets a fresh session id, which is then persisted
            if (cachedToken != token) {
                cachedToken = token
                // The new id is the current millisecond clock as text, so it changes every time a
                // different token is seen.
                cachedSession = createSession(System.currentTimeMillis().toString())
                // Saving the pair lets a later restore with the same token reuse this id instead
                // of making a new one.
                cachedToken?.let { authToken ->
                    cachedSession?.let { session ->
                        authPreferences.saveAuthData(authToken, session.userId)
                    }
                }
            }

            cachedSession
        }

        return Result.success(session)
    }

    override suspend fun login(): Result<UserProfile?> {
        // A failed SDK login is returned as it is, without running fetchUser.
        taxiSdkAuth.login().onFailure { return Result.failure(it) }

        // Any exception thrown while getting the user is caught and returned as a failure.
        return runCatching { fetchUser().getOrThrow() }
    }

    override suspend fun logout(): Result<Unit> {
        return taxiSdkAuth.logout()
    }

    /**
     * Only userId carries data; every other field is an empty string or false.
     */
    private fun createSession(userId: String): UserProfile = UserProfile(
        userId = userId,
        phone = "",
        firstName = "",
        middleName = "",
        lastName = "",
        countryCode = "",
        description = "",
        pushNotifications = "",
        hasCard = false,
        clientId = ""
    )
}
