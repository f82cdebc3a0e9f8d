/*
 * Maps a failed auth response to a FacepayAuthBackendException when its body parses as an
 * AuthErrorResponse, and otherwise falls back to the status-code mapping of the base interceptor.
 */
package ru.dratevio.facepay.sdk.auth.data.interceptor

import kotlinx.serialization.json.Json
import okhttp3.Response
import ru.dratevio.facepay.sdk.auth.data.model.AuthErrorResponse
import ru.dratevio.facepay.sdk.auth.domain.exception.FacepayAuthBackendException
import ru.dratevio.facepay.sdk.core.environment.network.interceptor.BackendExceptionInterceptor
import ru.dratevio.facepay.sdk.core.foundation.exception.network.BackendException

/**
 * An OAuth error body ([AuthErrorResponse]) becomes a [FacepayAuthBackendException]; any other
 * answer falls back to the plain backend exceptions.
 */
internal class FacepayAuthBackendExceptionInterceptor : BackendExceptionInterceptor() {
    private val json = Json { ignoreUnknownKeys = true }

    override fun createException(response: Response): BackendException {
        // peekBody reads a copy and leaves the response's own body unconsumed; Long.MAX_VALUE puts
        // no cap on the copy.
        val body = response.peekBody(Long.MAX_VALUE).string()
        // Any parse failure, a non-JSON body included, gives null and so the base mapping.
        val error = runCatching { json.decodeFromString<AuthErrorResponse>(body) }.getOrNull()
        return if (error != null) {
            FacepayAuthBackendException(response.code, error.shortDescription, error)
        } else {
            super.createException(response)
        }
    }
}
