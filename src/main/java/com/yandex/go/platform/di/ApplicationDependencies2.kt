package com.yandex.go.platform.di

import android.app.Application
import app.config.AppConfig
import app.config.UserAgent
import app.deeplink.DeeplinkAnalytics
import app.deeplink.DeeplinkStorage
import app.deeplink.DeeplinkValidator
import app.deeplink.JobHolder
import app.listeners.ListenerRegistry
import app.model.Environment
import app.model.JsBridge
import app.model.PlatformConfig
import app.model.Toggle
import app.service.ConfigProvider
import app.service.DeepLinkHandler
import app.service.EventReporter
import app.service.IdProvider
import com.yandex.go.platform.analytics.AnalyticsDelegate
import kotlinx.coroutines.CoroutineScope

class ApplicationDependencies2(
    private val application: Application,
    val applicationScope: CoroutineScope,
    val platformConfig: PlatformConfig,
    val environment: Environment,
    val deviceInfoDelegate: IdProvider,
    val metricaDelegate: EventReporter,
    private val adjustDelegate: DeepLinkHandler,
    val pushDelegate: ConfigProvider,
    val jsBridge: JsBridge?,
    val platformFeatures: Toggle,
) {
    /**
     * Properties initialize in declaration order, so this must stay above appConfig, which
     * reads it.
     */
    val userAgent: UserAgent = UserAgent.Factory.create(platformConfig)
    val appConfig: AppConfig = AppConfig(platformConfig.appUrl, userAgent)
    val accountChangeDispatcher = ListenerRegistry()

    /**
     * Lazy properties are built on first access and reused afterwards; deeplinkValidator shares
     * this same reporter instance.
     */
    val deeplinkAnalytics by lazy { DeeplinkAnalytics(metricaDelegate) }
    val deeplinkStorage by lazy { DeeplinkStorage() }
    /**
     * The supported deeplink scheme list is read from platformConfig once, on first access.
     */
    val deeplinkValidator by lazy { DeeplinkValidator(platformConfig.supportedDeeplinkSchemes, deeplinkAnalytics) }

    val analytics: AnalyticsDelegate = AnalyticsDelegate(metricaDelegate, adjustDelegate)

    fun getDeeplinkJobHolder() = JobHolder
}
