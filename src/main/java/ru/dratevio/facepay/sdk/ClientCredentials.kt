/*
 * Client id and secret, which the MT and DEFAULT modes require at build time.
 */
package ru.dratevio.facepay.sdk

data class ClientCredentials(
    val clientId: String,
    val clientSecret: String,
)
