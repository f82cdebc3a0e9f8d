/*
 * Turns a navigation Payload into JSON text and passes it to the page's window.externalNavigation
 * function inside the held WebView. Deeplinks are encoded with kotlinx serialization and typed as
 * internal or external. Raw string maps go through packParams, which gives them the push type, and
 * are then wrapped into a JSON object by hand. sendPayload is the only public entry point.
 */
package com.yandex.go.platform.web_api

import android.util.Log
import android.webkit.WebView
import app.permission.putMap
import app.permission.toJsonBody
import app.permission.toMap
import com.yandex.go.platform.web_api.data.Payload
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class JsWebApi(
    private val webView: WebView
) {
    // Flattens the raw push data into a JSON body; nested maps are merged via putMap.
    private fun packParams(map: Map<String, String>): JsExternalNavigationInfo {
        val mainJson = JSONObject(map).toMap()

        val resultJson = mainJson.entries.fold(JSONObject()) { json, (k, v) ->
            if (v is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (v as Map<String?, *>).putMap(json, k)
            } else if (v is String) {
                json.put(k, v)
            } else {
                // Values that are neither a map nor a string are only logged and left out of the
                // body.
                Log.d(TAG, "packToFrontParam: couldn't find class type for $v")
            }

            json
        }
        val jsonBody = resultJson.toMap().toJsonBody()

        return JsExternalNavigationInfo(
            NavigationType.PUSH,
            "{$jsonBody}"
        )
    }

    private fun payloadToJson(payload: Payload): String = when (payload) {
        is Payload.Deeplink -> {
            val info = JsExternalNavigationInfo(
                type = if (payload.isInternal) NavigationType.INTERNAL_DEEPLINK else NavigationType.EXTERNAL_DEEPLINK,
                payload = payload.uri.toString()
            )
            Json.encodeToString(info)
        }

        is Payload.RawObject -> {
            val info = packParams(payload.data)
            // This branch builds the JSON by hand. It uses the lower-cased enum name ("push") as
            // the type and replaces each newline in the result with escaped text.
            JSONObject().apply {
                put("type", info.type.name.lowercase())
                put("payload", info.payload)
            }.let { "{${it.toMap().toJsonBody()}}".replace("\n", "\\\\n") }
        }
    }

    fun sendPayload(payload: Payload) {
        val payloadJson = payloadToJson(payload)
        Log.d(TAG, "sendPayloadToWeb: $payloadJson")

        // JSONObject.quote makes the JSON a JavaScript string literal, which the page parses back.
        // The callback is null, so any result is ignored.
        webView.evaluateJavascript("window.externalNavigation(JSON.parse(${JSONObject.quote(payloadJson)}))", null)
    }

    companion object {
        private const val TAG = "JsWebApi"
    }
}
