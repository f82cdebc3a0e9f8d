package com.yandex.go.platform.web_api

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.permission.injectScriptIfNeed
import app.service.EventReporter
import app.web.callback.WebPageLoadingListener
import com.yandex.go.platform.js_api.JsApiBuilder
import org.json.JSONArray

/**
 * The object a web view exposes as goPlatformNativeApi: it injects the JS API into each page
 * that finishes loading and hands the page's calls to the responders of jsApi.
 */
class NativeApiBridge(
    private val rootUrl: String,
    private val webView: WebView,
    private val jsApi: JsApiBuilder,
    private val metrica: EventReporter,
) : WebPageLoadingListener {

    override fun onPageFinished(url: String) {
        if (url == webView.url) webView.injectScriptIfNeed(jsApi, url, metrica)
    }

    // Called by the page on the web view's JS thread; the responder runs on the main thread.
    @JavascriptInterface
    fun postMessage(promiseId: String, functionName: String, params: String) {
        Log.d(TAG, "$functionName from a page of $rootUrl")
        val args = JSONArray(params).let { array -> Array(array.length()) { array.get(it).toString() } }
        webView.post { jsApi.resolve(functionName).resolve(promiseId, args) }
    }

    private companion object {
        const val TAG = "NativeApiBridge"
    }
}
