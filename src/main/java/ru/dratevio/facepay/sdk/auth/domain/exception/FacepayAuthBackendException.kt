/*
 * Backend exception that carries the parsed auth error body next to the HTTP code and message. It
 * has an internal constructor.
 */
package ru.dratevio.facepay.sdk.auth.domain.exception

import ru.dratevio.facepay.sdk.auth.data.model.AuthErrorResponse
import ru.dratevio.facepay.sdk.core.foundation.exception.network.BackendException

/**
 * [BackendException] с детализацией из [AuthErrorResponse].
 */
class FacepayAuthBackendException internal constructor(
    code: Int,
    message: String?,
    val error: AuthErrorResponse,
) : BackendException(code, message) {

    /**
     * Embeds the error's own string in parentheses.
     */
    override fun toString(): String {
        return "AuthBackendException(code=$code, message=$message, error=($error))"
    }
}
