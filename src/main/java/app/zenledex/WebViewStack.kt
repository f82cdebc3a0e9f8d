/*
 * Keeps a root web view on the app URL plus extra web views layered above it in one container, and
 * decides which requests open a new layer. A request first goes through handleUri, which covers
 * deeplinks, non-web schemes and app-host URLs. A redirect then stays in the current top view.
 * Every other link opens a new entry whose native API bridge is registered on the dispatcher under
 * the entry's id. Back walks the top view's history before removing its layer, and navigating to
 * the app host collapses all layers back to the root.
 */
package app.zenledex

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.doOnPreDraw
import app.auth.AuthHeaderProvider
import app.config.AppConfig
import app.deeplink.DeeplinkHandler
import app.permission.Versions
import app.permission.dpToPxFloat
import app.permission.fadeIn
import app.permission.formatHeaders
import app.permission.parseUriOrNull
import app.service.EventReporter
import app.web.bridge.NativeApiBridgeBuilder
import app.web.callback.PageEventDispatcher
import app.web.callback.WebPageLoadingListener

class WebViewStack(
    private val appConfig: AppConfig,
    private val webViewContainer: ViewGroup,
    private val webViewClientFactory: WebViewClientFactory,
    private val webViewConfigurator: WebViewConfigurator,
    private val authHeaderProvider: AuthHeaderProvider,
    private val deeplinkHandlerProvider: () -> DeeplinkHandler,
    private val dispatcher: PageEventDispatcher,
    private val metrica: EventReporter
) : NavigationStack, WebPageLoadingListener {

    companion object {
        private const val TAG = "WebViewStack"
        private const val JAVASCRIPT_NATIVE_API_NAME = "goPlatformNativeApi"
        private val webSchemes = setOf("http", "https")
    }

    val rootEntry: WebViewEntry

    val rootWebView: WebView

    /**
     * Layers above the root, oldest first. The root is never added here, so an empty list means
     * only the root is shown.
     */
    private val entries = mutableListOf<WebViewEntry>()
    /**
     * Bridge per entry id, kept so that removing an entry can unregister its bridge from the
     * dispatcher.
     */
    private val nativeApiBridges = mutableMapOf<String, WebPageLoadingListener>()

    private val topEntry: WebViewEntry get() = entries.lastOrNull() ?: rootEntry

    private val webViewClient: WebViewClient

    /**
     * Set when the root navigates to a new app URL, or on reset. The next onPageFinished clears
     * the root's history once, so back cannot return to earlier pages.
     */
    private var clearHistoryPending = false

    /**
     * Used by the bridge's close callback to get back onto the main thread before touching views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The client must exist before createEntry, which assigns it to each new view. The stack
        // passes itself as the first URL handler.
        webViewClient = webViewClientFactory.createWebViewClient(this)
        // The app URL's host always equals itself, so the root gets auth headers whenever the
        // provider returns any, despite force being false.
        rootEntry = createEntry(appConfig.appUrl, false)
        rootWebView = rootEntry.webView
    }

    private fun createEntry(url: String, force: Boolean): WebViewEntry {
        val webView = webViewConfigurator.createWebView()
        webView.webViewClient = webViewClient
        webView.loadUrlWithHeaders(url, force)
        webViewContainer.addView(webView, MATCH_PARENT, MATCH_PARENT)
        webView.requestFocus()
        // Alpha is zeroed just before the first draw and then faded in, so the new layer never
        // flashes fully opaque.
        webView.doOnPreDraw { fadeInView(it) }
        return WebViewEntry(webView, url)
    }

    private fun WebView.loadUrlWithHeaders(url: String, force: Boolean) {
        val headers = authHeaderProvider.authHeaders()
        // Headers go only to the app's host unless force is set. For example, a link to another
        // host gets no headers when opened from handleRequest, but does get them when opened
        // through openUrl.
        if (headers.isNotEmpty() && (Uri.parse(url).host == Uri.parse(appConfig.appUrl).host || force)) {
            loadUrl(url, headers)
            Log.d(TAG, "loadUrl with auth headers: ${headers.formatHeaders()}")
        } else {
            loadUrl(url)
        }
    }

    private fun fadeInView(view: View) {
        view.alpha = 0f
        view.fadeIn()
    }

    /**
     * Only detaches the bridge and drops the entry from the list, without removing or destroying
     * the view; callers pair it with animateOutAndDestroy. It returns false for an entry that is
     * not in the list, such as the root.
     */
    private fun removeEntry(entry: WebViewEntry): Boolean {
        entry.webView.removeJavascriptInterface(JAVASCRIPT_NATIVE_API_NAME)
        nativeApiBridges.remove(entry.entryId)?.also {
            dispatcher.removeListener(it)
        }
        return entries.remove(entry)
    }

    /**
     * Compares with the root's host, which was captured once when the root entry was created.
     */
    private fun isAppHost(uri: Uri) = rootEntry.host == uri.host

    // Before Android N the request can't report a redirect, so a request without a user gesture counts as one
    private val WebResourceRequest.isRedirectRequest: Boolean
        get() = when {
            Versions.isAtLeastNougat() -> isRedirect
            else -> !hasGesture()
        }

    /**
     * Searches from the top, so the newest entry for a view wins. The root is never found because
     * it is not in entries.
     */
    private fun findEntryByView(webView: WebView) = entries.reversed().find { it.webView === webView }

    private fun handleAppUrl(uri: Uri): Boolean {
        val destroyedWebViews = entries.isEmpty()
        // Other hosts, or a stack with no layers, return false, so the URL is reported as not
        // taken over.
        if (rootEntry.host != uri.host || destroyedWebViews) return false
        destroyAllEntries("shouldOverrideAppUrlLoading")
        uri.toString().also { url ->
            if (rootWebView.url != url) {
                rootWebView.loadUrl(url)
                clearHistoryPending = true
            }
        }
        rootWebView.requestFocus()
        return true
    }

    /**
     * Slides the view 200 dp down while fading it out over 200 ms, then removes and destroys it.
     */
    private fun animateOutAndDestroy(webView: WebView) {
        webView.animate()
            .translationY(webView.dpToPxFloat(200f))
            .alpha(0f)
            .setDuration(200)
            .withEndAction { removeAndDestroy(webView) }
            .start()
    }

    private fun removeAndDestroy(webView: WebView) {
        webViewContainer.removeView(webView)
        webView.destroy()
    }

    private fun destroyAllEntries(reason: String) {
        // Unlike back navigation, this removes views at once without animation, then empties the
        // list.
        entries.forEach { entry ->
            webViewContainer.removeView(entry.webView)
            entry.webView.destroy()
            entry.webView.removeJavascriptInterface(JAVASCRIPT_NATIVE_API_NAME)
            nativeApiBridges.remove(entry.entryId)?.also {
                dispatcher.removeListener(it)
            }
            Log.d(TAG, "$reason, destroy ${entry.webView}")
        }
        entries.clear()
    }

    private fun openUrlInNewWebView(url: String, force: Boolean) {
        Log.d(TAG, "openUrlInNewWebView $url")

        // Nothing opens while the root has no URL yet. A URL equal to the root's current one is
        // ignored rather than stacked.
        val currentUrl = rootWebView.url ?: return
        if (url != rootWebView.url) {
            val newEntry = createEntry(url, force)
            // The close callback hops to the main thread, animates the view out and removes its
            // entry. It looks the entry up again by view because a redirect may have replaced the
            // entry object, and falls back to the original entry.
            val bridge = NativeApiBridgeBuilder(rootUrl = currentUrl, newEntry.webView, metrica, { _, _ ->
                mainHandler.post {
                    animateOutAndDestroy(newEntry.webView)
                    removeEntry(findEntryByView(newEntry.webView) ?: newEntry)
                }
            }).nativeApiBridge

            nativeApiBridges[newEntry.entryId] = bridge
            dispatcher.addListener(bridge)

            newEntry.webView.addJavascriptInterface(bridge, JAVASCRIPT_NATIVE_API_NAME)
            entries.add(newEntry)
        }
    }

    fun reset() {
        destroyAllEntries("")
        // Besides dropping all layers, marks the root's history for clearing on the next finished
        // page.
        clearHistoryPending = true
    }

    // UrlHandler

    override fun handleUri(url: Uri) = when {
        // Deeplinks are tried before any scheme check, even for http. A non-web scheme gives
        // false, the app host defers to handleAppUrl, and any other web URL gives null.
        deeplinkHandlerProvider().handleDeeplink(url) -> true
        url.scheme !in webSchemes -> false
        isAppHost(url) -> handleAppUrl(url)
        else -> null
    }


    // WebPageLoadingListener

    override fun onPageFinished(url: String) {
        if (clearHistoryPending) {
            clearHistoryPending = false
            rootWebView.clearHistory()
        }
    }


    // NavigationStack

    override fun handleBack(): Boolean {
        // Back first walks the top view's own history. Only when that history is empty is the
        // layer removed, and at the root, false passes the back press on.
        val top = topEntry
        when {
            top.webView.canGoBack() -> {
                Log.d(TAG, "TopWebView goBack")
                top.webView.goBack()
                return true
            }
            top !== rootEntry -> {
                Log.d(TAG, "remove TopWebView")
                animateOutAndDestroy(top.webView)
                removeEntry(top)
                return true
            }
            else -> return false
        }
    }

    override fun handleRequest(request: WebResourceRequest): Boolean {
        val uri = request.url

        val handled = handleUri(uri)
        // A non-null answer is final. Null means an ordinary web link that this method must place
        // itself.
        if (handled != null) return handled

        val url = request.url.toString()
        // A redirect stays in the current top view: false lets it load there. The top entry is
        // replaced by one whose start URL is the redirect target, and its bridge moves to the new
        // id so that later removal still unregisters it. With no layers open, nothing is replaced.
        if (request.isRedirectRequest) {
            val current = topEntry
            Log.d(TAG, "redirect from ${current.webView.url} to $url")

            val redirected = WebViewEntry(current.webView, url)
            if (entries.isNotEmpty()) {
                nativeApiBridges.remove(current.entryId)?.also { nativeApiBridges[redirected.entryId] = it }
                entries[entries.lastIndex] = redirected
            }

            return false
        }

        // Any other link opens a new layer, which gets auth headers only when it targets the app
        // host.
        openUrlInNewWebView(url, false)
        return true
    }

    override fun handleBackAtView(webView: WebView): Boolean {
        // A view that is not among the layers, including the root, is reported and the back press
        // is not handled.
        val entry = findEntryByView(webView) ?: run {
            Log.wtf(TAG, "handleBackPressedAtView: target webView not found on stack!")
            return false
        }
        when {
            entry.webView.canGoBack() -> {
                Log.d(TAG, "handleBackPressedAtView: go back")
                entry.webView.goBack()
                return true
            }
            entry !== rootEntry -> {
                Log.d(TAG, "handleBackPressedAtView: removing stack entry: ${entry.currentUrl}")
                animateOutAndDestroy(entry.webView)
                // Returns whether the entry was actually in the list, while the view is animated
                // out either way.
                return removeEntry(entry)
            }
            else -> return false
        }
    }

    override fun reloadTop() {
        topEntry.reload()
    }

    override fun openUrl(url: String) {
        // Strings that do not parse as a URI are silently ignored.
        val uri = parseUriOrNull(url) ?: return
        val handled = handleUri(uri)
        if (handled == null) {
            // Only URLs that no handler took open a layer. force sends auth headers whatever the
            // host.
            openUrlInNewWebView(url, true)
        }
    }

    override fun dropOtherTabs() {
        // The root entry is not in the list, so it stays while every layer above it is destroyed.
        destroyAllEntries("dropOtherTabs")
    }
}
