/*
 * Sealed error for contact selection, with one singleton object per failure reason.
 */
package com.yandex.go.platform.js_api.contact

sealed class ContactException(message: String) : Exception(message) {

    object UriNullException : ContactException("Uri cannot be null")

    object SelectionCancelledException : ContactException("Contact selection cancelled")
}
