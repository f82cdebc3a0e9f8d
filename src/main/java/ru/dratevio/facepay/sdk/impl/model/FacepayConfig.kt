/*
 * Holds the SDK's setup settings; the nullable deeplink, base URL and credential fields may be
 * absent.
 */
package ru.dratevio.facepay.sdk.impl.model

import ru.dratevio.facepay.sdk.ClientCredentials
import ru.dratevio.facepay.sdk.DeeplinkBaseUrls
import ru.dratevio.facepay.sdk.Mode

internal data class FacepayConfig(
    val mode: Mode,
    val stand: StandConfig,
    val permissionsDeeplink: String?,
    val deeplinkBaseUrls: DeeplinkBaseUrls?,
    val credentials: ClientCredentials?,
)
