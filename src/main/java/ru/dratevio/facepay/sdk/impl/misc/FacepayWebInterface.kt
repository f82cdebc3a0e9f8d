/*
 * Bridges JavaScript in a WebView to native callbacks: the page calls sendMessage with a JSON
 * string, which is decoded into a WebMessage and dispatched by its type to one Listener method.
 * Types that need a payload field are skipped when that field is null, and unmatched types make no
 * call. Android runs JavascriptInterface methods on a WebView background thread, so listener
 * callbacks arrive there rather than on the main thread.
 */
package ru.dratevio.facepay.sdk.impl.misc

import android.webkit.JavascriptInterface
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage

class FacepayWebInterface(private val listener: Listener) {
    @JavascriptInterface
    fun sendMessage(message: String) {
        // The raw text is logged before parsing, so rejected messages still appear in the log.
        facepayLog?.info("Web message: $message")

        // Malformed JSON or unknown keys are logged and dropped here, before any listener call.
        val messageObject = try {
            Json.decodeFromString<WebMessage>(message)
        } catch (e: Exception) {
            facepayLog?.info("Web message ignored: ${e.message}")
            return
        }

        when (messageObject.type) {
            WebMessage.Type.Permission -> {
                // A missing payload or payload type means no callback at all.
                messageObject.payload?.type?.let(listener::onPermission)
            }
            WebMessage.Type.OpenLink -> {
                messageObject.payload?.url?.let(listener::onOpenLink)
            }
            WebMessage.Type.OpenDeeplink -> {
                messageObject.payload?.url?.let(listener::onOpenDeeplink)
            }
            WebMessage.Type.Loaded -> {
                listener.onLoaded()
            }
            WebMessage.Type.CloseWindow -> {
                listener.onCloseWindow()
            }
            WebMessage.Type.RefreshToken -> {
                listener.onRefreshToken()
            }
            WebMessage.Type.Error -> {
                // Error is the only branch that forwards the whole payload, which may be null.
                listener.onError(messageObject.payload)
            }
            else -> {
                // Do nothing
            }
        }
    }

    interface Listener {
        fun onPermission(type: WebMessage.Payload.Type)
        fun onOpenLink(url: String)
        fun onOpenDeeplink(deeplink: String)
        fun onLoaded()
        fun onCloseWindow()
        fun onRefreshToken()
        fun onError(payload: WebMessage.Payload?)
    }
}
