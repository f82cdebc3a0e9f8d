/*
 * Serializable auth service with two required authorize URLs; the discovery URL and provider list
 * default to empty when their keys are absent.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ExternalAuthService(
    val authorizeUrl: String,
    val localOnlyAuthorizeUrl: String,
    val discoveryUrl: String = "",
    val providers: List<ExternalProvider> = emptyList()
)
