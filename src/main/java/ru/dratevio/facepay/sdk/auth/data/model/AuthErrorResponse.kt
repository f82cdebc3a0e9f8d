/*
 * Models an OAuth-style authentication error body decoded with kotlinx.serialization, mapping
 * snake_case keys and values onto Kotlin properties and enums. Only the error code is required;
 * the rest is optional.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthErrorResponse(
    val error: Error,
    @SerialName("error_description")
    val errorDescription: ErrorDescription? = null,
    @SerialName("retries_in")
    val retriesIn: Long = 0,
    @SerialName("password_parameters")
    val codeParams: CodeParams? = null,
) {

    /**
     * Uses the Kotlin constant names, not the wire strings, so a missing description prints as
     * "null", e.g. "error: InvalidGrant, description: null".
     */
    val shortDescription: String
        get() = "error: ${error.name}, description: ${errorDescription?.name}"

    @Serializable
    enum class Error {
        @SerialName("unauthorized_client")
        UnauthorizedClient,
        @SerialName("unsupported_grant_type")
        UnsupportedGrandType,
        @SerialName("invalid_grant")
        InvalidGrant,
        @SerialName("invalid_client")
        InvalidClient,
        @SerialName("invalid_scope")
        InvalidScope,
        @SerialName("invalid_request")
        InvalidRequest,
    }

    @Serializable
    enum class ErrorDescription {
        @SerialName("user_blocked")
        UserBlocked,
        @SerialName("user_deleted")
        UserDeleted,
        /**
         * This wire value is matched exactly as written, space and capital letter included.
         */
        @SerialName("Invalid redirect_uri")
        InvalidRedirectUri,
        @SerialName("invalid_password")
        InvalidPassword,
        @SerialName("user_temporary_blocked")
        UserTemporaryBlocked,
        @SerialName("retry_after")
        RetryAfter,
    }

    /**
     * All three fields lack defaults, so each must be present whenever password_parameters is
     * sent.
     */
    @Serializable
    data class CodeParams(
        @SerialName("attempt_count")
        val attemptCount: Int,
        @SerialName("expires_in")
        val expiresIn: Int,
        val length: Int,
    )
}
