/*
 * Builds the WebViewClient that the stack assigns to each of its web views. The list it passes
 * holds the given stack first, then the tel and mailto handlers. The loading listener, the config
 * and the optional resource interceptor go in alongside.
 */
package app.zenledex

import android.webkit.WebViewClient
import app.config.AppConfig
import app.web.callback.WebPageLoadingListener
import app.webview.intercept.ResourceInterceptor

class WebViewClientFactory(
    private val appConfig: AppConfig,
    private val telSchemeHandler: TelSchemeHandler,
    private val mailtoSchemeHandler: MailtoSchemeHandler,
    private val webPageLoadingListener: WebPageLoadingListener,
    private val resourceInterceptor: ResourceInterceptor?
) {
    fun createWebViewClient(stack: UrlHandler): WebViewClient {
        val handlers = listOf(
            stack,
            telSchemeHandler,
            mailtoSchemeHandler
        )
        return StackWebViewClient(webPageLoadingListener, appConfig, handlers, resourceInterceptor)
    }
}
