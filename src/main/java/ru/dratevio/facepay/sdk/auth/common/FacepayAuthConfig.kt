/*
 * Constant OAuth redirect URI and space-separated scope list.
 */
package ru.dratevio.facepay.sdk.auth.common

object FacepayAuthConfig {
    const val DefaultRedirectUrl = "dratevio://ru.dratevio.oauth"
    const val AuthScopes = "offline_access openid email phone nbs.ppa idps"
}
