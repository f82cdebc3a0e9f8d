/*
 * Configures a WebView at construction with JavaScript, DOM storage, file and content access and
 * gesture-free media, then hands permission requests and main-frame load errors to listeners that
 * can be swapped. Navigations are re-issued inside this same view. Scripts run in batches with
 * their results logged, and a JavaScript bridge can be exposed as "Android".
 */
package ru.dratevio.facepay.sdk.impl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog
import ru.dratevio.facepay.sdk.impl.misc.FacepayWebInterface

internal class FacepayWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : WebView(context, attrs, defStyleAttr) {

    /**
     * No-op defaults let callbacks that fire before a setter is called do nothing.
     */
    private var errorListener: OnErrorListener = OnErrorListener {}
    private var permissionListener: OnPermissionRequestListener = OnPermissionRequestListener {}

    init {
        configure()
    }

    private fun configure() {
        with(settings) {
            mediaPlaybackRequiresUserGesture = false
            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
        }
        isFocusable = true
        isFocusableInTouchMode = true
        webViewClient = createWebViewClient()
        webChromeClient = createWebChromeClient()
    }

    /**
     * Each permission request goes to the current listener, which must grant or deny it.
     */
    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) =
            permissionListener.onPermissionRequest(request)
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // Cancels the original navigation by returning true, after loading the same URL with
        // loadUrl.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Update URL from any redirection.
            view.loadUrl(request.url.toString())
            return true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            facepayLog?.error("WebView error received: $error")
            // Only main-frame failures reach the listener. Subresource errors are only logged.
            if (request?.isForMainFrame == true) {
                errorListener.onError()
            }
        }
    }

    /**
     * Each script gets a "javascript:" prefix and is started in list order. Its callback result is
     * logged at debug level.
     */
    fun evaluateJavascript(scripts: List<String>) {
        scripts.forEach { script ->
            evaluateJavascript("javascript:$script") {
                facepayLog?.debug("WebView script $script result callback is: $it")
            }
        }
    }

    fun setOnErrorListener(listener: OnErrorListener) {
        errorListener = listener
    }

    fun setOnPermissionListener(listener: OnPermissionRequestListener) {
        permissionListener = listener
    }

    fun setWebMessageListener(listener: FacepayWebInterface.Listener) {
        // Page scripts see the object as "Android" only after the next page load.
        addJavascriptInterface(FacepayWebInterface(listener), "Android");
    }
}
