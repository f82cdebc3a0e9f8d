/*
 * Builds the JS API that the page calls. respond registers each dotted name through addResponder,
 * runs the call in scope, and settles the page's promise by its id. A responder gets the page's
 * arguments as strings and returns JSON text to resolve with, or null, which resolves to
 * JavaScript null. Any thrown error is reported to metrica and rejects the promise, including
 * Result failures rethrown by getOrThrow. jsBridge is read only once, while jsApi is built.
 */
package com.yandex.go.platform.js_api

import android.app.Activity
import android.webkit.WebView
import app.config.AppConfig
import app.config.ThemeColors
import app.jsapi.addResponder
import app.jsapi.rejectPromise
import app.jsapi.resolvePromise
import app.lifecycle.Initializer
import app.model.JsBridge
import app.model.Toggle
import app.service.ActivityLauncher
import app.service.AuthRepository
import app.service.ConfigProvider
import app.service.EventReporter
import app.service.IdProvider
import com.yandex.go.platform.analytics.AnalyticsDelegate
import com.yandex.go.platform.js_api.contact.Contact
import com.yandex.go.platform.js_api.contact.ContactsApi
import com.yandex.go.platform.js_api.models.ErrorCode
import com.yandex.go.platform.js_api.models.JsAuthError
import com.yandex.go.platform.js_api.models.JsAuthToken
import com.yandex.go.platform.js_api.models.JsBindPhoneOptions
import com.yandex.go.platform.js_api.models.JsBindingData
import com.yandex.go.platform.js_api.models.JsBindingResponse
import com.yandex.go.platform.js_api.models.JsSharableContent
import com.yandex.go.platform.js_api.models.JsUnbindingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The native side of the app page's JS API: the goplatform namespace, one responder per function.
 * Each call answers the page's promise with JSON, or rejects it with the error's message.
 */
class JsNativeApi(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val contactsApi: ContactsApi,
    private val permissionsApi: PermissionsApi,
    private val accountDelegate: AuthRepository,
    private val navigationApi: NavigationApi,
    private val storageApi: StorageHandler,
    private val webViewNavigator: WebViewNavigator,
    private val sharingHandler: SharingHandler,
    private val webViewReadiness: WebViewReadiness,
    private val webView: WebView,
    private val deviceInfoDelegate: IdProvider,
    private val analytics: AnalyticsDelegate,
    private val themeColors: ThemeColors,
    private val appConfig: AppConfig,
    private val pushDelegate: ConfigProvider,
    private val metrica: EventReporter,
    private val inAppReviewDelegate: ActivityLauncher,
    jsBridge: JsBridge?,
    private val platformFeatures: Toggle,
    private val closePlatformListener: Initializer,
) {
    /**
     * ignoreUnknownKeys lets the page send fields the model classes lack without decoding failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Built once, at construction. Host methods added to jsBridge after this point are never
     * registered.
     */
    val jsApi = JsApiBuilder {
        // A responder that returns null resolves the promise with JavaScript null.
        respond("goplatform.app.ready") { webViewReadiness.onWebViewReady(); null }
        respond("goplatform.app.close") { closePlatformListener.initialize(); null }
        respond("goplatform.app.restart") { webViewNavigator.restartActivity(); null }
        // An empty argument list makes it[0] throw, and runCatching in respond turns that into a
        // rejection.
        respond("goplatform.app.openUrl") { webViewNavigator.loadUrl(it[0]); null }
        respond("goplatform.app.share") {
            sharingHandler.shareText(json.decodeFromString(JsSharableContent.serializer(), it[0]).text); null
        }
        // The result is raw JSON object text, pasted into the page's script as it is.
        respond("goplatform.app.theme") {
            JSONObject(mapOf(
                "primaryColor" to themeColors.getPrimaryColor(),
                "textColor" to themeColors.getTextColor(),
                "pinColor" to themeColors.getPinColor(),
            )).toString()
        }
        respond("goplatform.app.info") {
            JSONObject(mapOf(
                "appId" to appConfig.appId,
                "userAgent" to appConfig.userAgent.getUserAgent(),
                "deviceId" to deviceInfoDelegate.getDeviceId(),
                "installId" to deviceInfoDelegate.getInstallId(),
            )).toString()
        }
        respond("goplatform.app.requestReview") { inAppReviewDelegate.launch(activity); null }
        // The boolean as text, so the page receives true or false.
        respond("goplatform.app.isFeatureEnabled") { platformFeatures.isEnabled().toString() }
        // Stored text is quoted into a JS string literal, so abc reaches the page as "abc". A
        // missing item resolves to null.
        respond("goplatform.storage.getItem") { storageApi.getItem(it)?.let(JSONObject::quote) }
        respond("goplatform.storage.setItem") { storageApi.setItem(it); null }
        // A missing or blank token rejects the promise with the JsAuthError's message.
        respond("goplatform.auth.getToken") {
            val token = accountDelegate.authToken
            if (token.isNullOrBlank()) throw JsAuthError(ErrorCode.AccountNotAuthorized, "No auth token")
            json.encodeToString(JsAuthToken.serializer(), JsAuthToken(token))
        }
        respond("goplatform.auth.getUser") {
            // A failed fetch rejects the promise and a null user resolves to null. Only userId
            // reaches the page.
            accountDelegate.fetchUser().getOrThrow()?.let { JSONObject(mapOf("userId" to it.userId)).toString() }
        }
        respond("goplatform.auth.login") {
            // A failed login rejects with its message wrapped in JsAuthError with code Failed. A
            // null user resolves to null.
            accountDelegate.login().getOrElse { e -> throw JsAuthError(ErrorCode.Failed, e.message.orEmpty()) }
                ?.let { JSONObject(mapOf("userId" to it.userId)).toString() }
        }
        respond("goplatform.auth.logout") { accountDelegate.logout().getOrThrow(); null }
        respond("goplatform.auth.bindPhone") {
            // With no argument, the options decode from an empty JSON object.
            val options = json.decodeFromString(JsBindPhoneOptions.serializer(), it.getOrElse(0) { "{}" })
            accountDelegate.verifyPhone(options.toBindPhoneParams()).getOrThrow(); null
        }
        // The state name is quoted, so the page gets a string.
        respond("goplatform.permissions.query") { JSONObject.quote(permissionsApi.state(it[0]).stateName) }
        respond("goplatform.permissions.request") { JSONObject.quote(permissionsApi.request(it[0]).stateName) }
        respond("goplatform.permissions.openSettings") { permissionsApi.openSettings(); null }
        respond("goplatform.payments.bind") {
            // Here the service name is optional, while link and unbind index two arguments and
            // reject a shorter list.
            json.encodeToString(JsBindingResponse.serializer(), navigationApi.bind(it.getOrNull(0)).getOrThrow())
        }
        respond("goplatform.payments.link") {
            navigationApi.link(it[0], json.decodeFromString(JsBindingData.serializer(), it[1])).getOrThrow(); null
        }
        respond("goplatform.payments.unbind") {
            navigationApi.unbind(it[0], json.decodeFromString(JsUnbindingData.serializer(), it[1])).getOrThrow(); null
        }
        respond("goplatform.analytics.reportEvent") { analytics.reportJsEvent(params = it); null }
        respond("goplatform.analytics.reportTimestampedEvent") { analytics.reportTimestampedEvent(it); null }
        respond("goplatform.analytics.reportAdjustEvent") { analytics.reportAdjustEvent(it); null }
        respond("goplatform.contacts.pick") {
            json.encodeToString(Contact.serializer(), contactsApi.pickContact())
        }
        respond("goplatform.push.refresh") { pushDelegate.refresh(); null }
        // Methods the host app registers answer with a string, or null.
        jsBridge?.methods?.forEach { method ->
            respond(method.name) { method.consumer(it)?.let(JSONObject::quote) }
        }
    }

    /**
     * Gives every responder one contract: run the call in scope, resolve with the returned text,
     * or report the failure and reject.
     */
    private fun JsApiBuilder.respond(name: String, call: suspend (Array<String>) -> String?) {
        addResponder(name) { promiseId, params ->
            scope.launch {
                // runCatching also catches index and decoding errors caused by bad arguments, so
                // those become rejections too.
                runCatching { call(params) }
                    .onSuccess { webView.resolvePromise(promiseId, it) }
                    .onFailure {
                        metrica.reportError("JsNativeApi", "$name failed", it)
                        // A throwable without a message rejects with its toString.
                        webView.rejectPromise(promiseId, it.message ?: it.toString())
                    }
            }
        }
    }
}
