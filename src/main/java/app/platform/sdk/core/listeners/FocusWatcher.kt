package app.platform.sdk.core.listeners

import android.webkit.WebView
import app.config.AppConfig
import app.service.AuthRepository
import app.service.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reloads the app page when the web view gets focus back under another account than it was
 * loaded with.
 */
class FocusWatcher(
    private val scope: CoroutineScope,
    private val accountDelegate: AuthRepository,
    private val appConfig: AppConfig,
    private val webView: WebView,
    private val metrica: EventReporter,
) {
    private var token: String? = accountDelegate.authToken

    fun onFocusChanged(isFocused: Boolean) {
        if (!isFocused) return
        val current = accountDelegate.authToken
        if (current == token) return
        token = current
        metrica.reportEvent("account_changed", mapOf("app" to appConfig.appId))
        scope.launch { webView.reload() }
    }
}
