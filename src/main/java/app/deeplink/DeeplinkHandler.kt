/*
 * Delivers incoming deeplinks and payloads to the web view's JS API. Intents from the storage's
 * flow are collected by one coroutine, shared through JobHolder, and passed to handleIntent.
 * handleIntent takes only the first source present: the stored pending URI, then the intent's
 * data, then a JSON "payload" extra. Deeplinks from intents and from handleDeeplink are both
 * validated, and only supported ones are sent. sendPayload waits for the web view to be ready, so
 * if several payloads arrive before then, only the latest is delivered.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import com.yandex.go.platform.js_api.WebViewReadiness
import com.yandex.go.platform.web_api.JsWebApi
import com.yandex.go.platform.web_api.data.Payload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DeeplinkHandler(
    private val applicationScope: CoroutineScope,
    private val uiScope: CoroutineScope,
    private val analytics: DeeplinkAnalytics,
    private val deeplinkValidatorProvider: () -> DeeplinkValidator,
    private val deeplinkStorage: DeeplinkStorage,
    private val jsAppLifecycleProvider: () -> WebViewReadiness,
    private val jsWebApiProvider: () -> JsWebApi,
) {
    private var pendingJob: Job? = null

    init {
        subscribeToIntents()
    }

    private fun subscribeToIntents() {
        // Once any handler has subscribed, later instances skip collecting until JobHolder.release
        // clears the job.
        if (JobHolder.job != null) return

        JobHolder.job = applicationScope.launch {
            deeplinkStorage.intents.collect { intent ->
                handleIntent(intent)
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        deeplinkStorage.pendingUri?.let { uri ->
            deeplinkStorage.pendingUri = null
            sendPayload(Payload.Deeplink(uri, isInternal = true))
            return
        }

        intent.data?.let { deeplink ->
            intent.data = null
            processDeeplink(deeplink, isColdStart = false)
            return
        }

        intent.getStringExtra("payload")?.let {
            val payload = try {
                Json.decodeFromString(Payload.PayloadSerializer, it)
            } catch (e: IllegalArgumentException) {
                // kotlinx.serialization errors extend IllegalArgumentException, so malformed JSON
                // drops the intent without sending anything.
                return
            }
            sendPayload(payload)
            return
        }
    }

    private fun processDeeplink(deeplink: Uri, isColdStart: Boolean): Boolean {
        val result = deeplinkValidatorProvider().validate(deeplink)
        if (!isColdStart) {
            // first argument is left at its default value
            analytics.track(deeplink = deeplink.toString(), result = result)
        }

        return when (result) {
            is DeeplinkResult.Failed,
            DeeplinkResult.Unsupported -> false
            is DeeplinkResult.Supported -> {
                if (isColdStart) {
                    analytics.track(deeplink = deeplink.toString(), result = result)
                }

                sendPayload(Payload.Deeplink(result.uri, isInternal = false))
                true
            }
        }
    }

    /**
     * Returns true only for a supported scheme, after queuing its payload.
     */
    fun handleDeeplink(deeplink: Uri): Boolean =
        processDeeplink(deeplink, isColdStart = true)

    private fun sendPayload(payload: Payload) {
        // A delivery still waiting for readiness is replaced by the newer payload.
        pendingJob?.cancel()
        pendingJob = uiScope.launch {
            val jsAppLifecycle = jsAppLifecycleProvider()
            jsAppLifecycle.waitUntilWebViewReady()

            val jsAppWebApi = jsWebApiProvider()
            jsAppWebApi.sendPayload(payload)
        }
    }
}
