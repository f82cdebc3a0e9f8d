package ru.dratevio.facepay.sdk

import android.content.Context

import org.koin.core.component.KoinComponent

/**
 * All fields stay null until set. build() fails if mode or stand is missing. In MT and DEFAULT
 * modes it also fails without credentials, a permissions deeplink or deeplink base URLs.
 */
class FacepayBuilder: KoinComponent {
    internal var authRedirectUrl: String? = null
    internal var clientCredentials: ClientCredentials? = null
    internal var deeplinkBaseUrls: DeeplinkBaseUrls? = null
    /**
     * Non-null only after useBuiltInKoin. It makes build() start Koin itself rather than load
     * modules into a running one.
     */
    internal var context: Context?= null
    internal var logsEnabled: Boolean = false
    internal var mode: Mode? = null
    internal var permissionsDeeplink: String? = null
    internal var stand: Stand? = null

    /**
     * Returns Unit, not a Facepay. Fetch the built object with Facepay.getInstance().
     */
    fun build() = createFacepayInstance(this)

    /**
     * Enable sdk logs
     */
    fun enableLogs() = apply {
        this.logsEnabled = true
    }

    /**
     *  Set client id and client secret to make sdk authorization.
     */
    fun setClientCredentials(credentials: ClientCredentials) = apply {
        clientCredentials = credentials
    }

    /**
     * Set base deeplink url for different features
     */
    fun setDeeplinkBaseUrls(baseUrls: DeeplinkBaseUrls) = apply {
        this.deeplinkBaseUrls = baseUrls
    }

    /**
     * Set deeplink for open permission activity
     */
    fun setPermissionsDeeplink(permissionsDeeplink: String) = apply {
        this.permissionsDeeplink = permissionsDeeplink
    }

    /**
     * Set SDK auth callback url
     */
    fun setRedirectUrl(authRedirectUrl: String) = apply {
        this.authRedirectUrl = authRedirectUrl
    }

    /**
     * Use SDK built in Koin.
     * SDK modules will be loaded into Koin when the instance is built.
     *
     * @param applicationContext - application context
     */
    fun useBuiltInKoin(applicationContext: Context) = apply {
        // Should be an application context, since Koin keeps it for the whole process.
        context = applicationContext
    }

    /**
     * Specifies use sdk mode.
     */
    fun withMode(mode: Mode) = apply {
        this.mode = mode
    }

    /**
     * Specifies use sdk stand.
     */
    fun withStand(stand: Stand) = apply {
        this.stand = stand
    }
}
