/*
 * Builds and hosts the platform's web view inside the host activity. The first setNavigator call
 * wires a WebViewConfigurator, the JsApiComponent, the NativeApiBridge and a LoadingStateMachine
 * around one shared ListenerDispatcher, and then hands the activity's intent to deeplink storage.
 * Later calls only load a new URL into the existing root web view. Back presses and the page's
 * file and geolocation prompts are answered here, in the component's lifecycle scope, with
 * PermissionGate deciding access. jsApi and loadingStateMachine are lateinit and exist only after
 * setNavigator has run.
 */
package app.platform.sdk.core.ui

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.util.Consumer
import android.content.Intent
import app.auth.AuthHeaderProvider
import app.config.AppConfig
import app.config.ThemeColors
import app.deeplink.DeeplinkHandler
import app.model.GoPlatformParams
import app.permission.PermissionGate
import app.web.callback.ListenerDispatcher
import app.web.files.CameraCapture
import app.web.files.FileChooser
import app.zenledex.LoadingStateMachine
import app.zenledex.MailtoSchemeHandler
import app.zenledex.TelSchemeHandler
import app.zenledex.WebViewClientFactory
import app.zenledex.WebViewConfigurator
import com.yandex.go.platform.di.ActivityDependencies
import com.yandex.go.platform.di.InternalActivityComponent
import com.yandex.go.platform.di.JsApiComponent
import com.yandex.go.platform.di.WebViewComponentFactory
import com.yandex.go.platform.ui.components.SpinnerProgressView
import com.yandex.go.platform.ui.components.loading.ErrorDialogController
import com.yandex.go.platform.ui.components.loading.PageLoadingDependencies
import com.yandex.go.platform.web_api.NativeApiBridge
import kotlinx.coroutines.launch
import platform.GoPlatform

/**
 * The platform's view in the host activity: the web view stack of the app page with its JS API,
 * the loading spinner and the error dialog. The stack is built on the first page the host opens.
 */
internal class ActivityContent(
    private val permissions: Set<String>,
    private val component: InternalActivityComponent,
) : FrameLayout(component.activity) {

    private val activity = component.activity
    private val platform = GoPlatform.platform
    private val webViewContainer = FrameLayout(context)
    private val spinner = SpinnerProgressView(context)
    private val errorDialog = ErrorDialogController(this)
    private val dispatcher = ListenerDispatcher()
    private val fileChooser = FileChooser(context)
    private val cameraCapture = CameraCapture(context)
    private val permissionGate = PermissionGate(
        context,
        context.packageName,
        component.activityStarter,
        component.activityResultAwaiter,
        component.permissionRequester,
        component.permissionAwaiter,
    )

    /**
     * Null until the first setNavigator. It also marks that the stack is built, and onBackPressed
     * checks it before touching loadingStateMachine.
     */
    private var configurator: WebViewConfigurator? = null
    /**
     * Assigned in setNavigator after the configurator, because it needs the root web view. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var jsApi: JsApiComponent
    private lateinit var loadingStateMachine: LoadingStateMachine

    /**
     * FrameLayout draws later children on top, so the spinner, added second, covers the web views.
     */
    init {
        addView(webViewContainer, MATCH_PARENT, MATCH_PARENT)
        addView(spinner, MATCH_PARENT, MATCH_PARENT)
    }

    fun setNavigator(params: GoPlatformParams) {
        // The URL is built on every call, so each call can open a page with its own params.
        val url = params.buildUrl(platform.appConfig.appUrl)
        // Once the stack exists, only the root web view navigates. No second configurator, bridge
        // or set of dispatcher listeners is created.
        configurator?.let {
            it.rootWebView.loadUrl(url)
            return
        }
        // config keeps the URL of this first call. URLs from later calls are loaded but never
        // replace it.
        val config = AppConfig(url, platform.appConfig.userAgent)
        // jsApi does not exist yet at this point. The handler therefore gets its readiness and web
        // API, and the deeplink validator, as lambdas that read them only when it calls them.
        val deeplinkHandler = DeeplinkHandler(
            platform.applicationScope,
            component.lifecycleScope,
            platform.deeplinkAnalytics,
            { platform.deeplinkValidator },
            platform.deeplinkStorage,
            { jsApi.webViewReadiness },
            { jsApi.webApi },
        )
        // The configurator gets dispatcher both directly and through WebViewClientFactory. It
        // receives the deeplink handler as a lambda.
        val webViewConfigurator = WebViewConfigurator(
            webViewContainer,
            config,
            WebViewClientFactory(config, TelSchemeHandler(activity), MailtoSchemeHandler(activity), dispatcher, component.resourceInterceptor),
            ChromeClient(),
            activity,
            platform.environment,
            WebViewComponentFactory(component.lifecycleScope, component.accountDelegate, config, component.metricaDelegate),
            AuthHeaderProvider(component.accountDelegate),
            platform.accountChangeDispatcher,
            { deeplinkHandler },
            dispatcher,
            component.metricaDelegate,
        )
        // Set before anything below can fail halfway, so a second setNavigator call takes the
        // reload branch.
        configurator = webViewConfigurator
        val rootWebView = webViewConfigurator.rootWebView
        // The web view stack is passed as a lambda, so the JS API reads it on use rather than now.
        jsApi = JsApiComponent(
            permissionGate,
            ActivityDependencies(
                activity,
                activity,
                rootWebView,
                component.activityStarter,
                component.activityResultAwaiter,
                component.lifecycleScope,
                component.metricaDelegate,
                platform.analytics,
                ThemeColors(activity),
                component.accountDelegate,
                platform.environment,
                config,
                platform.deviceInfoDelegate,
                component.paymentsDelegate,
                platform.pushDelegate,
                component.inAppReviewDelegate,
                platform.jsBridge,
                { webViewConfigurator.webViewStack },
                platform.platformFeatures,
                component.closeListener,
            ),
        )
        // Built with the first page's URL and the responders of JsNativeApi. The page's
        // goPlatformCall posts its messages to this object.
        val bridge = NativeApiBridge(url, rootWebView, jsApi.jsNativeApi.jsApi, component.metricaDelegate)
        // NATIVE_API_NAME matches the object name that the script written by JsArgsFormatter calls
        // postMessage on.
        rootWebView.addJavascriptInterface(bridge, NATIVE_API_NAME)
        // The bridge, the stack and the loading state machine all listen to the same dispatcher.
        dispatcher.addListener(bridge)
        dispatcher.addListener(webViewConfigurator.webViewStack)
        loadingStateMachine = LoadingStateMachine(
            PageLoadingDependencies(
                activity,
                rootWebView,
                spinner,
                webViewContainer,
                webViewConfigurator.webViewStack,
                config,
                errorDialog,
                component.closeListener,
                component.toolbarComponent,
            )
        )
        // Added last, because the state machine is created only after the stack exists.
        dispatcher.addListener(loadingStateMachine)
        // Deeplinks and push payloads the activity was started or is later called with go to the page.
        handleIntent(activity.intent)
        // This branch runs once, so only one new-intent listener is ever added.
        activity.addOnNewIntentListener(Consumer { handleIntent(it) })
    }

    /**
     * The handling is launched and not awaited, so setNavigator and the new-intent listener return
     * at once.
     */
    private fun handleIntent(intent: Intent) {
        component.lifecycleScope.launch { platform.deeplinkStorage.handle(intent) }
    }

    /**
     * While a page loads or shows an error, back leaves it; otherwise it goes back in the stack.
     */
    fun onBackPressed(): Boolean {
        // Before the first setNavigator nothing is built, so back is left to the host.
        val webViewConfigurator = configurator ?: return false
        // advanceState gets the press first; the stack goes back only if it declines. False from
        // both lets the host act.
        return loadingStateMachine.advanceState() || webViewConfigurator.webViewStack.handleBack()
    }

    /**
     * An inner class, so it can reach component, permissions, permissionGate and the chooser and
     * capture helpers of this view.
     */
    private inner class ChromeClient : WebChromeClient() {

        // A page's <input type=file>: the camera when the input asks to capture, else the picker.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // The result comes from another activity, so the work runs in a coroutine. Every
            // branch ends by calling onResult or handing it to a helper.
            component.lifecycleScope.launch {
                val onResult: (Array<Uri>?) -> Unit = { filePathCallback.onReceiveValue(it) }
                if (fileChooserParams.isCaptureEnabled) {
                    // A manifest that asks for the camera makes the capture intent need it granted.
                    val allowed = Manifest.permission.CAMERA !in permissions || permissionGate.requestCameraPermission()
                    // A refused permission, or a null intent from cameraCapture, leads to
                    // onResult(null), which cancels the page's file input.
                    val intent = if (allowed) cameraCapture.createCaptureIntent() else null
                    if (intent == null) return@launch onResult(null)
                    // Each launch uses its own request code, and the awaiter matches the result by
                    // that same code.
                    component.activityStarter.launch(intent, CAPTURE_REQUEST_CODE)
                    val result = component.activityResultAwaiter.awaitResult(CAPTURE_REQUEST_CODE)
                    // Only RESULT_OK lets cameraCapture deliver the captured URIs; any other code
                    // cancels.
                    if (result.resultCode == Activity.RESULT_OK) cameraCapture.deliverResult(onResult) else onResult(null)
                } else {
                    component.activityStarter.launch(fileChooser.createIntent(fileChooserParams), CHOOSER_REQUEST_CODE)
                    val result = component.activityResultAwaiter.awaitResult(CHOOSER_REQUEST_CODE)
                    // data is passed only for an OK result, so a cancelled pick gives handleResult
                    // null.
                    fileChooser.handleResult(result.data.takeIf { result.isOk }, onResult)
                }
            }
            // True tells the web view that this client handles the chooser and will answer
            // filePathCallback.
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            component.lifecycleScope.launch {
                // retain is false, so the grant is not remembered and the page is asked again on
                // its next request.
                callback.invoke(origin, permissionGate.requestLocationPermissions(), false)
            }
        }
    }

    /**
     * The two request codes only need to differ from each other, so each await matches its own
     * launch.
     */
    private companion object {
        const val NATIVE_API_NAME = "goPlatformNativeApi"
        const val CAPTURE_REQUEST_CODE = 304
        const val CHOOSER_REQUEST_CODE = 308
    }
}
