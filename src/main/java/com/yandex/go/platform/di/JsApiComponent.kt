/*
 * Builds the JS-facing APIs for one activity from ActivityDependencies and a PermissionGate. Most
 * APIs are lazy and are only created when jsNativeApi, navigationApi or webApi is first read;
 * themeColors and webViewReadiness are taken at construction. navigationApi is handed both to
 * outside callers and into JsNativeApi, so both use one instance.
 */
package com.yandex.go.platform.di

import app.config.ThemeColors
import app.platform.sdk.core.storage.StorageAccess
import app.platform.sdk.core.utils.ContextStorage
import app.permission.PermissionGate
import com.yandex.go.platform.js_api.JsNativeApi
import com.yandex.go.platform.js_api.NavigationApi
import com.yandex.go.platform.js_api.PermissionsApi
import com.yandex.go.platform.js_api.SharingHandler
import com.yandex.go.platform.js_api.StorageHandler
import com.yandex.go.platform.js_api.WebViewNavigator
import com.yandex.go.platform.js_api.WebViewReadiness
import com.yandex.go.platform.js_api.contact.ContactsApi
import com.yandex.go.platform.js_api.contact.ContactsLauncher
import com.yandex.go.platform.web_api.JsWebApi

class JsApiComponent(permissionsHandler: PermissionGate, private val dependencies: ActivityDependencies) {

    /**
     * The permissionsHandler constructor parameter is not a property and is kept only through this
     * lambda's capture.
     */
    private val permissionsApi: PermissionsApi by lazy {
        PermissionsApi(permissionsHandler, dependencies.accountDelegate, dependencies.metrica)
    }

    /**
     * Default lazy is synchronized, so each API here is built at most once, even with concurrent
     * first reads.
     */
    val navigationApi: NavigationApi by lazy {
        NavigationApi(dependencies.paymentsDelegate, dependencies.analytics)
    }

    private val storageApi: StorageHandler by lazy {
        StorageHandler(StorageAccess(ContextStorage(dependencies.context)))
    }

    /**
     * Read eagerly, so dependencies.themeColors is fixed when the component is created, even if
     * jsNativeApi is built later.
     */
    private val themeColors: ThemeColors = dependencies.themeColors

    /**
     * Created eagerly and passed into jsNativeApi, so outside callers and the native API share
     * this readiness signal.
     */
    val webViewReadiness = WebViewReadiness()

    private val sharingHandler: SharingHandler by lazy {
        SharingHandler(dependencies.activity, dependencies.metrica)
    }

    private val webViewNavigator: WebViewNavigator by lazy {
        WebViewNavigator(dependencies.activity, dependencies.webViewStackProvider)
    }

    private val contactsApi: ContactsApi by lazy {
        ContactsApi(ContactsLauncher(dependencies.activityStarter), dependencies.activityResultDispatcher, dependencies.context)
    }

    /**
     * First access builds every lazy API passed in here (contacts, permissions, navigation,
     * storage, navigator, sharing).
     */
    val jsNativeApi: JsNativeApi by lazy {
        // Every argument is passed positionally, so this order must match the JsNativeApi
        // constructor.
        JsNativeApi(
            dependencies.activity,
            dependencies.scope,
            contactsApi,
            permissionsApi,
            dependencies.accountDelegate,
            navigationApi,
            storageApi,
            webViewNavigator,
            sharingHandler,
            webViewReadiness,
            dependencies.webView,
            dependencies.deviceInfoDelegate,
            dependencies.analytics,
            themeColors,
            dependencies.appConfig,
            dependencies.pushDelegate,
            dependencies.metrica,
            dependencies.inAppReviewDelegate,
            dependencies.jsBridge,
            dependencies.platformFeatures,
            dependencies.closePlatformListener,
        )
    }

    /**
     * Only needs the WebView, so reading webApi does not create jsNativeApi or the APIs it pulls
     * in.
     */
    val webApi: JsWebApi by lazy {
        JsWebApi(dependencies.webView)
    }
}
