/*
 * Serializable holder for the permission page's authorization URL.
 */
package ru.dratevio.facepay.sdk.impl.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FacepayPermissionPage(
    val authorizeUrl: String
)
