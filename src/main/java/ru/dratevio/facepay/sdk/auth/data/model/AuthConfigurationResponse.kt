/*
 * Holds the discovery document of an OpenID Connect style authorization server, decoded by
 * kotlinx.serialization with each property bound to its snake_case JSON key through @SerialName,
 * plus a non-standard otp_endpoint entry.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null and has no default, so each of the listed keys is required: if the
 * JSON lacks one, for example otp_endpoint, or carries null where a String, Boolean or List is
 * expected, decoding throws rather than building a partial object. Endpoints stay raw strings, so
 * any URL parsing or validation happens wherever these values are used.
 */
@Serializable
data class AuthConfigurationResponse(
    @SerialName(value = "issuer") val issuer: String,
    @SerialName(value = "jwks_uri") val jwksUri: String,
    @SerialName(value = "authorization_endpoint") val authorizationEndpoint: String,
    @SerialName(value = "token_endpoint") val tokenEndpoint: String,
    @SerialName(value = "userinfo_endpoint") val userinfoEndpoint: String,
    @SerialName(value = "end_session_endpoint") val endSessionEndpoint: String,
    @SerialName(value = "revocation_endpoint") val revocationEndpoint: String,
    @SerialName(value = "introspection_endpoint") val introspectionEndpoint: String,
    @SerialName(value = "frontchannel_logout_supported") val frontchannelLogoutSupported: Boolean,
    @SerialName(value = "frontchannel_logout_session_supported") val frontchannelLogoutSessionSupported: Boolean,
    @SerialName(value = "backchannel_logout_supported") val backchannelLogoutSupported: Boolean,
    @SerialName(value = "backchannel_logout_session_supported") val backchannelLogoutSessionSupported: Boolean,
    @SerialName(value = "scopes_supported") val scopesSupported: List<String>,
    @SerialName(value = "claims_supported") val claimsSupported: List<String>,
    @SerialName(value = "grant_types_supported") val grantTypesSupported: List<String>,
    @SerialName(value = "response_types_supported") val responseTypesSupported: List<String>,
    @SerialName(value = "response_modes_supported") val responseModesSupported: List<String>,
    @SerialName(value = "token_endpoint_auth_methods_supported") val tokenEndpointAuthMethodsSupported: List<String>,
    @SerialName(value = "id_token_signing_alg_values_supported") val idTokenSigningAlgValuesSupported: List<String>,
    @SerialName(value = "subject_types_supported") val subjectTypesSupported: List<String>,
    @SerialName(value = "code_challenge_methods_supported") val codeChallengeMethodsSupported: List<String>,
    @SerialName(value = "request_parameter_supported") val requestParameterSupported: Boolean,
    @SerialName(value = "otp_endpoint") val otpEndpoint: String
)
