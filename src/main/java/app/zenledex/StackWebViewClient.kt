/*
 * Sits between a web view and its page-loading listener. Navigations go through the handlers in
 * order. Page start, page finish and main-frame errors go to the listener. Requests can be
 * answered by the interceptor.
 */
package app.zenledex

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.AppConfig
import app.web.callback.WebLoadError
import app.web.callback.WebPageLoadingListener
import app.webview.intercept.ResourceInterceptor

/**
 * Hands each navigation to the first handler that takes it and reports page loading to listener.
 */
class StackWebViewClient(
    private val listener: WebPageLoadingListener,
    private val config: AppConfig,
    private val handlers: List<UrlHandler>,
    private val interceptor: ResourceInterceptor?,
) : WebViewClient() {

    /**
     * any stops at the first handler that returns true, and true stops the web view from loading.
     * If no handler takes the URL, it loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handlers.any { it.handleRequest(request) }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        listener.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        listener.onPageFinished(url)
    }

    // Only a page that fails to load counts; the app's own host is the fatal case.
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failed subresources, such as images, are ignored.
        if (!request.isForMainFrame) return
        val url = request.url
        listener.onError(
            when {
                // Checked in order: an empty URL is Empty, a URL whose host equals appId is Fatal,
                // and any other failed page is InvalidUrl.
                url.toString().isEmpty() -> WebLoadError.Empty
                url.host == config.appId -> WebLoadError.Fatal
                else -> WebLoadError.InvalidUrl(url)
            }
        )
    }

    /**
     * With no interceptor, or a null answer from it, the web view fetches the request itself.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        interceptor?.interceptRequest(request.url.toString())
}
