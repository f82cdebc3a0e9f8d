/*
 * Builds a NativeApiBridge for a WebView on top of a JsApiBuilder and registers one responder,
 * goplatform.app.close. That responder forwards the call id and arguments to the onClose callback
 * supplied by the caller.
 */
package app.web.bridge

import android.webkit.WebView
import app.jsapi.addResponder
import app.service.EventReporter
import com.yandex.go.platform.js_api.JsApiBuilder
import com.yandex.go.platform.js_api.Responder
import com.yandex.go.platform.web_api.NativeApiBridge

class NativeApiBridgeBuilder(
    rootUrl: String,
    webView: WebView,
    metrica: EventReporter,
    private val onClose: (id: String, args: Array<String>) -> Unit
) {
    /**
     * Declared before nativeApiBridge, which takes it in its constructor; property initializers run in
     * declaration order.
     */
    private val jsApi = JsApiBuilder()
    val nativeApiBridge = NativeApiBridge(rootUrl, webView, jsApi, metrica)

    /**
     * This runs after both property initializers, so the responder is added to the same
     * JsApiBuilder instance the bridge already holds.
     */
    init {
        jsApi.addResponder("goplatform.app.close", object : Responder {
            override fun resolve(id: String, args: Array<String>) = close(id, args)
        })
    }

    private fun close(id: String, args: Array<String>) {
        onClose(id, args)
    }

    private companion object
}
