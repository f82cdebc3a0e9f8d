/*
 * Fetches a permissions page for the Sudir or Esia flow, sending a freshly generated code
 * challenge, the configured deeplink and the client id. getPermissionsPage wraps
 * requestPermissionsPage, which builds new OAuth data on every attempt, reads Facepay.config,
 * picks the endpoint by type and unwraps the response.
 */
package ru.dratevio.facepay.sdk.impl.repository

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.delay
import cydator.resource.Resource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.core.environment.network.model.unwrap
import ru.dratevio.facepay.sdk.impl.model.FacepayPermissionPage
import ru.dratevio.facepay.sdk.impl.model.OAuthData
import ru.dratevio.facepay.sdk.impl.model.config
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage
import ru.dratevio.facepay.sdk.impl.remote.FacepayRemoteSource

internal class FacepayRepositoryImpl : FacepayRepository, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so the remote source must be registered before
     * getPermissionsPage runs.
     */
    private val remote by inject<FacepayRemoteSource>()

    private fun generateOAuthData(): OAuthData {
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()

        // 128 characters drawn uniformly from the 62-character pool; each is ASCII, so Char.code
        // fits in one byte without loss.
        val bytes = (1..128)
            .map { random.nextInt(0, charPool.size) }
            .map(charPool::get)
            .map(Char::code)
            .map(Int::toByte)
            .toByteArray()

        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)

        return OAuthData(
            verifier = bytes.toString(charset = Charset.forName("ASCII")),
            challenge = Base64.encodeToString(digest, Base64.NO_WRAP)
                .replace("\\+".toRegex(), "-")
                .replace("/".toRegex(), "_")
                .replace("=".toRegex(), "")
        )
    }

    private suspend fun requestPermissionsPage(type: WebMessage.Payload.Type): FacepayPermissionPage {
        val oAuthData = generateOAuthData()

        // A missing credential or deeplink throws here; getPermissionsPage catches it and retries
        // it like a network error.
        val credentials = Facepay.config.credentials
            ?: error("The client credentials is not set.")

        val deeplink = Facepay.config.permissionsDeeplink
            ?: error("Permissions deeplink is not set.")

        return when (type) {
            WebMessage.Payload.Type.Sudir -> remote.getSudirPermissionsPage(
                redirectUri = deeplink,
                codeChallenge = oAuthData.challenge,
                codeChallengeMethod = oAuthData.challengeMethod,
                theme = "light",
                clientId = credentials.clientId,
            )
            WebMessage.Payload.Type.Esia -> remote.getEsiaPermissionsPage(
                redirectUri = deeplink,
                codeChallenge = oAuthData.challenge,
                codeChallengeMethod = oAuthData.challengeMethod,
                theme = "light",
                clientId = credentials.clientId,
            )
        }.unwrap()
    }

    override suspend fun getPermissionsPage(type: WebMessage.Payload.Type): Resource<FacepayPermissionPage> {
        val maxAttempts = 3
        var attempt = 1

        // Up to maxAttempts requests, waiting after each failed one; the last failure is returned.
        while (true) {
            val resource: Resource<FacepayPermissionPage> = try {
                Resource.Success(requestPermissionsPage(type))
            } catch (e: Throwable) {
                Resource.Failure(e)
            }
            if (resource is Resource.Success) return resource

            // With three failures the loop sleeps 5 s after each one, the third included, so a
            // full failure returns after about 15 s.
            delay(5_000)
            attempt++
            if (attempt > maxAttempts) return resource
        }
    }
}
