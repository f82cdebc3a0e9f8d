/*
 * Enumerates auth failure codes, each bound by SerialName to one exact wire string with a
 * PortalAuthErrorCode:: prefix, so JSON carries those strings and never the Kotlin constant names.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default settings, decoding a string not listed here throws, since no constant is marked as
 * a fallback.
 */
@Serializable
enum class ErrorCode {
    /**
     * For example, Unknown is written and read as PortalAuthErrorCode::ERROR_UNKNOWN.
     */
    @SerialName("PortalAuthErrorCode::ERROR_UNKNOWN")
    Unknown,
    @SerialName("PortalAuthErrorCode::ERROR_FAILED")
    Failed,
    @SerialName("PortalAuthErrorCode::ERROR_CANCELED")
    Canceled,
    @SerialName("PortalAuthErrorCode::ERROR_INACTIVE")
    Inactive,
    @SerialName("PortalAuthErrorCode::ERROR_INCOGNITO")
    Incognito,
    @SerialName("PortalAuthErrorCode::ERROR_NO_DEFAULT_ACCOUNT")
    NoDefaultAccount,
    @SerialName("PortalAuthErrorCode::ERROR_ACCOUNT_NOT_FOUND")
    AccountNotFound,
    @SerialName("PortalAuthErrorCode::ERROR_ACCOUNT_NOT_AUTHORIZED")
    AccountNotAuthorized,
    @SerialName("PortalAuthErrorCode::ERROR_CREDENTIALS_NOT_FOUND")
    CredentialsNotFound,
    @SerialName("PortalAuthErrorCode::ERROR_IO_ERROR")
    IOError,
    @SerialName("PortalAuthErrorCode::ERROR_NUMBER_FORMAT")
    NumberFormat,
    @SerialName("PortalAuthErrorCode::ERROR_INVALID_OPTIONS")
    InvalidOptions
}
