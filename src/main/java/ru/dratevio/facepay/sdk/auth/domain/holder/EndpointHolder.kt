/*
 * Process-wide endpoint holder. Reading before the first assignment throws IllegalStateException.
 */
package ru.dratevio.facepay.sdk.auth.domain.holder

object EndpointHolder {

    private var _endpoint: String? = null

    var endpoint: String
        get() = _endpoint ?: error("The Facepay instance has not been initialized.")
        set(value) {
            _endpoint = value
        }
}
