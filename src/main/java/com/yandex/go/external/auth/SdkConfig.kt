package com.yandex.go.external.auth

import app.model.PlatformConfig
import com.yandex.go.external.impl.UrlProvider

/**
 * Provides the configuration values expected by the SDK.
 */
class SdkConfig(
    private val appName: String,
    private val urlProvider: UrlProvider
) : PlatformConfig {
    override val baseUrl: String
        get() = ""

    override val authUrl: String
        get() = appName

    override val paymentUrl: String
        get() = "1"

    override val locale: String
        get() = "0"

    override val version: String
        get() = ""

    override val allowedHosts: List<String>
        get() = emptyList()

    /**
     * Computed on first access and then reused, so urlProvider.getUrl() runs at most once per
     * instance.
     */
    override val userAgent: String by lazy { urlProvider.getUrl() }
}
