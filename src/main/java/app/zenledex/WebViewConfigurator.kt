/*
 * Creates and configures every WebView the app uses and owns the WebViewStack, which calls back
 * into createWebView for each entry. Construction builds the stack, and with it the root web view
 * that loads the app URL. It then attaches the account-change component to that root and registers
 * a listener that reloads the root entry. createWebView enables JavaScript, storage, geolocation
 * and zoom, appends the configured user agent, sets the shared chrome client, and turns on content
 * debugging in debug builds.
 */
package app.zenledex

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.auth.AuthHeaderProvider
import app.config.AppConfig
import app.deeplink.DeeplinkHandler
import app.listeners.ListenerRegistry
import app.model.Environment
import app.service.EventReporter
import app.web.callback.PageEventDispatcher
import com.yandex.go.platform.di.WebViewComponentFactory

class WebViewConfigurator(
    webViewContainer: ViewGroup,
    private val appConfig: AppConfig,
    webViewClientFactory: WebViewClientFactory,
    private val webChromeClient: WebChromeClient,
    private val context: Context,
    private val environment: Environment,
    accountChangeWatcherFactory: WebViewComponentFactory,
    authHeaderProvider: AuthHeaderProvider,
    accountChangeDispatcher: ListenerRegistry,
    deeplinkHandlerProvider: () -> DeeplinkHandler,
    dispatcher: PageEventDispatcher,
    metrica: EventReporter
) {
    /**
     * Passing this from a property initializer hands the stack a half-built configurator, since
     * rootWebView is not yet assigned. The stack only calls createWebView, which reads constructor
     * properties that are already set.
     */
    val webViewStack = WebViewStack(
        appConfig,
        webViewContainer,
        webViewClientFactory,
        this,
        authHeaderProvider,
        deeplinkHandlerProvider,
        dispatcher,
        metrica
    )

    val rootWebView = webViewStack.rootWebView

    init {
        accountChangeWatcherFactory.createWebViewComponent(rootWebView)
        accountChangeDispatcher.addListener {
            Log.d(TAG, "onAccountRemoved, reload app webview")
            // post queues the reload on the root view's UI thread, whatever thread fires the
            // listener.
            webViewStack.rootWebView.post { webViewStack.rootEntry.reload() }
        }
    }

    fun createWebView(): WebView {
        val webView = WebView(context)
        configureSettings(webView)
        setUserAgent(webView)
        webView.webChromeClient = webChromeClient

        if (environment.isDebug()) {
            // This switch is process-wide, so it affects every WebView, not only this one.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        return webView
    }

    private fun setUserAgent(webView: WebView) {
        val currentUserAgent = appConfig.userAgent.getUserAgent()
        // This value is the WebView's own default user agent, and the configured one is appended
        // after a space. For example, "Mozilla/5.0 ..." plus "App/1" gives "Mozilla/5.0 ...
        // App/1". Only a blank default is replaced outright.
        val customUserAgentPrefix = webView.settings.userAgentString
        val userAgent = when {
            !customUserAgentPrefix.isNullOrBlank() -> "$customUserAgentPrefix $currentUserAgent"
            else -> currentUserAgent
        }
        Log.d(TAG, "User-Agent: $userAgent")
        webView.settings.userAgentString = userAgent
    }

    private fun configureSettings(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webView.settings.builtInZoomControls = true
    }

    companion object {
        private const val TAG = "WebViewConfigurator"
    }
}
