/*
 * Creates a FocusWatcher for a WebView from a shared scope, account, config and reporter, and
 * forwards that WebView's focus changes to it.
 */
package com.yandex.go.platform.di

import android.webkit.WebView
import app.service.AuthRepository
import app.service.EventReporter
import app.config.AppConfig
import app.platform.sdk.core.listeners.FocusWatcher
import kotlinx.coroutines.CoroutineScope

class WebViewComponentFactory(
    private val scope: CoroutineScope,
    private val accountDelegate: AuthRepository,
    private val appConfig: AppConfig,
    private val metrica: EventReporter,
) {
    fun createWebViewComponent(webView: WebView): FocusWatcher {
        val watcher = FocusWatcher(scope, accountDelegate, appConfig, webView, metrica)

        // A View holds one OnFocusChangeListener, so this replaces any listener already set.
        webView.setOnFocusChangeListener { _, isFocused -> watcher.onFocusChanged(isFocused) }

        return watcher
    }
}
