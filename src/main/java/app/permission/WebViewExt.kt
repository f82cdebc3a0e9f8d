/*
 * Extension helpers for WebView that wipe stored web data, run code after a matching visual state
 * callback, and inject a promise bridge script into a page. injectScriptIfNeed reads
 * window.goPlatformPromises, and injectScript evaluates promiseScript only when that read comes
 * back as "null". Each path reports a diagnostic event to EventReporter. clearWebData uses the
 * shared cookieManager getter, which yields null when CookieManager cannot be obtained.
 */
package app.permission

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import app.service.EventReporter
import com.yandex.go.platform.js_api.JsApiBuilder
import com.yandex.go.platform.js_api.JsArgsFormatter

val cookieManager: CookieManager?
    get() {
        // A failure in getInstance is logged and turned into null, so callers skip cookie work
        // instead of crashing.
        return try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            Log.e("WebViewExt", "CookieManager.getInstance() throws $e")
            null
        }
    }

private fun promiseScript(builder: JsApiBuilder): String {
    // The builder text is appended after the helper functions, so it can use handlePromiseResult,
    // createPromiseId and the goPlatformPromises map.
    val wrapPromiseForMiniApp = builder.text

    return """
window.goPlatformPromises = {}
function handlePromiseResult(promiseId, data, error) {
    var pair = window.goPlatformPromises[promiseId]
    if (pair) {
        if (error) { 
            pair.reject(error) 
        } else { 
            pair.resolve(data) 
        }
    }
    delete window.goPlatformPromises[promiseId]
}

function createPromiseId(functionName) {
    return functionName + ("000000").replace(/[018]/g, c =>
        (crypto.getRandomValues(new Uint8Array(1))[0]).toString(16));
}

function generateError(errorMessage) {
    return new Error(errorMessage);
}
${JsArgsFormatter.format(arrayOf("param1", "param2"))}$wrapPromiseForMiniApp"""
}

private fun logInjectComplete(metrica: EventReporter, source: String, result: String?) {
    metrica.reportDiagnosticEvent("InjectScript. inject complete for: $source")
}

fun WebView.clearWebData() {
    WebStorage.getInstance().deleteAllData()
    // Skipped entirely when cookieManager is null; flush persists the cookie removal.
    cookieManager?.run {
        removeAllCookies(null)
        flush()
    }
    clearCache(true)
    clearHistory()
    clearFormData()
    // Reloading makes the current page load again without the cleared storage, cookies and cache.
    reload()
}

fun WebView.doOnReadyToRender(requestId: Long, block: () -> Unit) {
    postVisualStateCallback(
        requestId,
        object : WebView.VisualStateCallback() {
            override fun onComplete(newRequestId: Long) {
                Log.d("WebView", "doOnReadyToRender $newRequestId")
                // Only the callback whose id matches requestId runs block; any other id is just
                // logged.
                if (requestId == newRequestId) {
                    block()
                }
            }
        },
    )
}

fun WebView.injectScriptIfNeed(jsApi: JsApiBuilder, source: String, metrica: EventReporter) {
    evaluateJavascript("window.goPlatformPromises"
    ) { injectScript(jsApi, this, metrica, source, it) }
}

private fun injectScript(
    jsApi: JsApiBuilder,
    webView: WebView,
    metrica: EventReporter,
    source: String,
    result: String?,
) {
    // evaluateJavascript hands back the JSON text of the result, so an undefined or null
    // window.goPlatformPromises arrives as the string "null", meaning the bridge is not installed
    // yet.
    if (result == "null") {
        webView.evaluateJavascript(
            promiseScript(jsApi),
            ) { logInjectComplete(metrica, source, it) }

        // This is reported as soon as the script is queued, before logInjectComplete reports
        // completion.
        metrica.reportDiagnosticEvent("InjectScript. inject started for: $source")
    } else {
        metrica.reportDiagnosticEvent("InjectScript. no need to inject script for $source")
    }
}
