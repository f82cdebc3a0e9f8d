/*
 * Pairs a web view with the URL it was opened with and a random id that WebViewStack uses to key
 * the entry's native bridge.
 */
package app.zenledex

import android.net.Uri
import android.webkit.WebView
import java.util.UUID

class WebViewEntry(val webView: WebView, private val startUrl: String) {

    val currentUrl get() = webView.url.orEmpty()

    /**
     * Computed once at construction from the view's URL at that moment. It is not updated as the
     * page navigates.
     */
    val host = Uri.parse(currentUrl).host
    val entryId = UUID.randomUUID().toString()

    fun reload() {
        when {
            // If nothing has loaded yet, reload falls back to the start URL instead of reloading
            // an empty view.
            webView.url.isNullOrEmpty() -> webView.loadUrl(startUrl)
            else -> webView.reload()
        }
    }
}
