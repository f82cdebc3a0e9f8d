/*
 * Runs an OAuth authorization-code flow with PKCE and keeps the resulting tokens in preferences.
 * `configureSession` must come first: it creates the verifier and challenge, fetches the provider
 * list and a discovery URL, and saves the OTP, token and revocation endpoints. `authorizeProvider`
 * then swaps the code and verifier for tokens at the saved token URL. `refreshToken` and
 * `revocationToken` reuse that URL and the stored refresh token. Every token request sends the
 * same Basic header, and every failure comes back as `Resource.Failure` instead of being thrown.
 */
package ru.dratevio.facepay.sdk.auth.data.repository

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.delay
import cydator.resource.Resource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.auth.data.model.AuthProviderRequest
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthSession
import ru.dratevio.facepay.sdk.auth.data.model.OAuthData
import ru.dratevio.facepay.sdk.auth.data.model.RefreshTokenRequest
import ru.dratevio.facepay.sdk.auth.data.model.RefreshTokenResponse
import ru.dratevio.facepay.sdk.auth.data.model.RevocationTokenRequest
import ru.dratevio.facepay.sdk.auth.data.preferences.FacepayAuthConfigPreferences
import ru.dratevio.facepay.sdk.auth.data.preferences.FacepayAuthTokenPreferences
import ru.dratevio.facepay.sdk.auth.data.remote.FacepayAuthRemoteSource
import ru.dratevio.facepay.sdk.auth.data.remote.FacepayExternalsRemoteSource
import ru.dratevio.facepay.sdk.auth.domain.exception.FacepayAuthException
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayAuthorizationRepository
import ru.dratevio.facepay.sdk.auth.security.StfCredentials
import ru.dratevio.facepay.sdk.core.environment.network.model.unwrap

/**
 * Being a `KoinComponent` lets the four `by inject()` fields resolve lazily from Koin when first
 * read.
 */
class FacepayAuthorizationRepositoryImpl :
    FacepayAuthorizationRepository, KoinComponent {

    private val remote: FacepayAuthRemoteSource by inject()
    private val externalRemote: FacepayExternalsRemoteSource by inject()
    private val tokenPreferences: FacepayAuthTokenPreferences by inject()
    private val configPreferences: FacepayAuthConfigPreferences by inject()

    /**
     * Uses the token URL saved by `configureSession`. The verifier must come from the same session
     * whose challenge was sent, or the token endpoint cannot match the two.
     */
    override suspend fun authorizeProvider(
        session: FacepayAuthSession,
        code: String,
    ): Resource<Unit> = try {
        val url = configPreferences.tokenUrl ?: throw FacepayAuthException(
            "Token url is not available."
        )
        val tokenResponse = remote.authorizeProvider(
            url = url,
            headers = getAuthHeaders(),
            body = AuthProviderRequest(
                code = code,
                codeVerifier = session.data.verifier,
                redirectUri = session.redirectUrl,
            ).toMap()
        )

        tokenPreferences.type = tokenResponse.tokenType
        tokenPreferences.accessToken = tokenResponse.accessToken
        tokenPreferences.refreshToken = tokenResponse.refreshToken
        // Expiry is stored as an absolute wall-clock time, for example now + 3600 seconds × 1000 =
        // now + 3,600,000 ms; the `1000L` keeps the multiplication in Long arithmetic.
        tokenPreferences.accessTokenValidUntil = System.currentTimeMillis() + tokenResponse.validSeconds * 1000L
        Resource.Success(Unit)
    } catch (e: Throwable) {
        Resource.Failure(e)
    }

    /**
     * Endpoints are written to preferences only inside a successful attempt, so a failed attempt
     * leaves earlier values in place.
     */
    override suspend fun configureSession(redirectUrl: String): Resource<FacepayAuthSession> {
        // Up to 3 attempts, waiting 5 seconds after each failed one
        var attempt = 1
        while (true) {
            val result: Resource<FacepayAuthSession> = try {
                // A fresh verifier and challenge are made on every attempt, so the returned
                // session always holds the verifier for the challenge sent in that same attempt.
                val oAuthData = generateOAuthData()
                val services = externalRemote.getExternalAuthService(
                    redirectUri = redirectUrl,
                    scope = "offline_access openid email phone nbs.ppa idps",
                    codeChallenge = oAuthData.challenge,
                    codeChallengeMethod = oAuthData.challengeMethod,
                    theme = "light",
                    clientId = String(StfCredentials.id, Charsets.UTF_8),
                ).unwrap()
                // The configuration is loaded from the discovery URL returned by the external
                // service, not from a fixed address.
                val config = remote.getAuthConfiguration(url = services.discoveryUrl)

                configPreferences.otpUrl = config.otpEndpoint
                configPreferences.tokenUrl = config.tokenEndpoint
                configPreferences.revocationUrl = config.revocationEndpoint

                Resource.Success(
                    FacepayAuthSession(
                        data = oAuthData,
                        redirectUrl = redirectUrl,
                        providers = services.providers,
                    )
                )
            } catch (e: Throwable) {
                Resource.Failure(e)
            }
            if (result is Resource.Success) {
                return result
            }
            delay(5000L)
            // Trace: attempt 1 fails, waits, attempt becomes 2 and loops. The third failure raises
            // attempt to 4, which is over 3, so the last Failure is returned.
            if (++attempt > 3) {
                return result
            }
        }
    }

    /**
     * Setting the expiry to 0 puts it in the past. The refresh token is left alone, so
     * `refreshToken` can still run after a flush.
     */
    override fun flush() {
        tokenPreferences.type = null
        tokenPreferences.accessToken = null
        tokenPreferences.accessTokenValidUntil = 0
    }

    /**
     * Stored tokens change only after the retry loop ends in success, so a failed refresh keeps
     * the old values.
     */
    override suspend fun refreshToken(): Resource<RefreshTokenResponse> {
        // Up to 2 attempts, waiting 3 seconds after each failed one
        var attempt = 1
        var result: Resource<RefreshTokenResponse>
        while (true) {
            result = try {
                val tokenUrl = configPreferences.tokenUrl ?: throw FacepayAuthException(
                    "Token url is not available."
                )
                val refreshToken = tokenPreferences.refreshToken ?: throw FacepayAuthException(
                    "Refresh token is not available."
                )
                val authHeaders = getAuthHeaders()
                val requestBody = RefreshTokenRequest(refreshToken = refreshToken).toMap()
                val response = remote.refreshToken(
                    url = tokenUrl,
                    headers = authHeaders,
                    body = requestBody
                )
                Resource.Success(response)
            } catch (e: Throwable) {
                Resource.Failure(e)
            }
            if (result is Resource.Success) {
                break
            }
            delay(3000L)
            // Trace: the first failure waits 3 seconds and attempt becomes 2, which is not over 2,
            // so it retries. A second failure makes it 3 and exits with that Failure.
            if (++attempt > 2) {
                break
            }
        }

        if (result is Resource.Success) {
            val response = result.data
            tokenPreferences.type = response.type
            tokenPreferences.accessToken = response.accessToken
            // The refresh token from the response replaces the stored one, so each refresh rotates
            // it.
            tokenPreferences.refreshToken = response.refreshToken
            tokenPreferences.accessTokenValidUntil =
                System.currentTimeMillis() + response.validSeconds * 1000L
        }

        return result
    }

    /**
     * Missing values throw a plain `Throwable` here instead of `FacepayAuthException`, but the
     * catch turns both into a Failure.
     */
    override suspend fun revocationToken(): Resource<Unit> {
        val result: Resource<Unit> = try {
            val revocationUrl = configPreferences.revocationUrl
                ?: throw Throwable("Revocation URL is not available.")
            val refreshToken = tokenPreferences.refreshToken
                ?: throw Throwable("Refresh Token is not available.")

            remote.revocationToken(
                url = revocationUrl,
                headers = getAuthHeaders(),
                body = RevocationTokenRequest(refreshToken = refreshToken).toMap()
            )
            Resource.Success(Unit)
        } catch (e: Throwable) {
            Resource.Failure(e)
        }
        if (result is Resource.Success) {
            // Only the refresh token is cleared on success. The access token and its expiry are
            // left as they were.
            tokenPreferences.refreshToken = null
        }
        return result
    }

    /**
     * Builds a PKCE pair: a 128-character verifier from a 62-character alphanumeric alphabet, and
     * a challenge that is the SHA-256 of the verifier's bytes.
     */
    private fun generateOAuthData(): OAuthData {
        val alphabet = CharRange('a', 'z') + CharRange('A', 'Z') + CharRange('0', '9')
        // The verifier is a secret, so it is drawn from a cryptographically strong source
        val random = SecureRandom().asKotlinRandom()

        // Each character is ASCII, so every byte is one character and the ASCII decoding below
        // gives back the same 128-character string.
        val randomVerifier = (1..128)
            .map { alphabet.indices.random(random) }
            .map { alphabet[it].code.toByte() }
            .toByteArray()
        val challenge = MessageDigest.getInstance("SHA-256")
            .digest(randomVerifier)

        return OAuthData(
            verifier = String(randomVerifier, Charset.forName("ASCII")),
            challenge = Base64.encodeToString(challenge, Base64.NO_WRAP)
                // Ensure no illegal characters in string
                .replace(Regex("\\+"), "-")
                .replace(Regex("/"), "_")
                .replace(Regex("="), ""),
        )
    }

    /**
     * Builds "Basic " plus the Base64 of "id:secret". NO_WRAP keeps the value on one header line,
     * and a new mutable map is returned on each call.
     */
    private fun getAuthHeaders(): MutableMap<String, String> = mutableMapOf(
        "Authorization" to "Basic " + Base64.encodeToString(
            "${String(StfCredentials.id, Charsets.UTF_8)}:${String(
                StfCredentials.secret,
                Charsets.UTF_8
            )}"
                .toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP,
        )
    )
}
