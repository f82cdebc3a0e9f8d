/*
 * Sealed request type; every variant must expose a request key string.
 */
package ru.garratra.feature__main.data.model.social_taxi

sealed class ListTaxiRequest {
    abstract val requestKey: String

    data class Create(override val requestKey: String) : ListTaxiRequest()
}
