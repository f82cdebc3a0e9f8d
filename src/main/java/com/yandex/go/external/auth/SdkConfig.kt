/*
 * Supplies PlatformConfig with fixed constants for every field except appName, which is passed in,
 * and appUrl.
 */
package com.yandex.go.external.auth

import app.model.PlatformConfig
import com.yandex.go.external.impl.UrlProvider

/**
 * Provides the configuration values expected by the SDK.
 */
class SdkConfig(
    override val appName: String,
    private val urlProvider: UrlProvider
) : PlatformConfig {
    override val whiteLabelId: String
        get() = ""

    override val buildNumber: String
        get() = "1"

    override val buildType: String
        get() = "0"

    override val version: String
        get() = ""

    override val supportedDeeplinkSchemes: List<String>
        get() = emptyList()

    /**
     * The URL provider is queried once, on first access, and that value is reused afterwards.
     */
    override val appUrl: String by lazy { urlProvider.getUrl() }
}
