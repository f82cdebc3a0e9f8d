/*
 * Common URL-handler contract. handleUri may return null to mean "no decision", and WebViewStack
 * treats that as a cue to place the URL itself.
 */
package app.zenledex

import android.net.Uri
import android.webkit.WebResourceRequest

interface UrlHandler {
    fun handleUri(url: Uri): Boolean?

    fun handleRequest(request: WebResourceRequest): Boolean
}
