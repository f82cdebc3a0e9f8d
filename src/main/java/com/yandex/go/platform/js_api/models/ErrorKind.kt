/*
 * Enumerates five error kinds, and every constant name ends in Error.
 */
package com.yandex.go.platform.js_api.models

enum class ErrorKind {
    NotAuthorizedError,
    AbortError,
    InvalidStateError,
    NotSupportedError,
    UnknownError,
}
