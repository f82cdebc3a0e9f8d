/*
 * Functional contract: given a request URL, return a response to serve, or null.
 */
package app.webview.intercept

import android.webkit.WebResourceResponse

fun interface ResourceInterceptor {
    fun interceptRequest(url: String): WebResourceResponse?
}
