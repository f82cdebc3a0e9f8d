package com.yandex.go.platform.di

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import app.config.AppConfig
import app.config.ThemeColors
import app.lifecycle.Initializer
import app.model.Environment
import app.model.JsBridge
import app.model.Toggle
import app.service.AccountLinker
import app.service.ActivityLauncher
import app.service.AuthRepository
import app.service.ConfigProvider
import app.service.EventReporter
import app.service.IdProvider
import app.zenledex.NavigationStack
import activity.ActivityResultAwaiter
import activity.ActivityStarter
import com.yandex.go.platform.analytics.AnalyticsDelegate
import kotlinx.coroutines.CoroutineScope

/**
 * Per-activity bundle of collaborators passed around as one value. jsBridge may be null, so
 * users must handle its absence. webViewStackProvider is a function, so the navigation stack is
 * obtained each time it is invoked rather than fixed when this object is built.
 */
class ActivityDependencies(
    val activity: Activity,
    val context: Context,
    val webView: WebView,
    val activityStarter: ActivityStarter,
    val activityResultDispatcher: ActivityResultAwaiter,
    val scope: CoroutineScope,
    val metrica: EventReporter,
    val analytics: AnalyticsDelegate,
    val themeColors: ThemeColors,
    val accountDelegate: AuthRepository,
    private val platformEnvironment: Environment,
    val appConfig: AppConfig,
    val deviceInfoDelegate: IdProvider,
    val paymentsDelegate: AccountLinker,
    val pushDelegate: ConfigProvider,
    val inAppReviewDelegate: ActivityLauncher,
    val jsBridge: JsBridge?,
    val webViewStackProvider: () -> NavigationStack,
    val platformFeatures: Toggle,
    val closePlatformListener: Initializer,
)
