/*
 * Sets up the platform once for the host app and then hands out UI components. init wires
 * GoPlatform with the production environment, no-op delegates, an SdkConfig holding the app name
 * and a UrlProvider, and a JS bridge. The bridge reads the user id listener field only when a web
 * call arrives, so the listener may be set before or after init. createUiComponents builds
 * TaxiUiComponentsImpl, whose constructor uses GoPlatform, so init has to run first.
 */
package com.yandex.go.external.impl

import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.activity.ComponentActivity
import com.yandex.go.external.auth.SdkConfig
import com.yandex.go.external.noop.NoopEventReporter
import com.yandex.go.external.noop.NoopFeatureFlag
import com.yandex.go.external.noop.NoopLogger
import com.yandex.go.external.noop.NoopSessionStore
import com.yandex.go.external.noop.NoopTokenProvider
import com.yandex.go.external.sdk.CloseListener
import com.yandex.go.external.sdk.TaxiSdk
import com.yandex.go.external.sdk.TaxiSdkAuth
import com.yandex.go.external.sdk.TaxiUiComponents
import com.yandex.go.external.sdk.UserIdUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import platform.GoPlatform
import app.model.Environment
import app.model.JsBridge

object TaxiSdkImpl : TaxiSdk {
    /**
     * Stays null until setUserIdUpdateListener is called; setting it again redirects only later
     * updates.
     */
    private var userIdUpdateListener: UserIdUpdateListener? = null

    // Forwards the first argument of the web call to the registered user id listener.
    private fun createJsBridge() = JsBridge().apply {
        // The method declares one parameter; an empty argument list forwards nothing, and a call
        // that arrives before any listener is set is dropped.
        registerMethod("goplatform.private.portalAuth.storeUserId", arrayOf("param")) {
            it.firstOrNull()?.let { userId ->
                userIdUpdateListener?.onUserIdUpdated(userId)
            }
        }
    }

    /**
     * The application context must be an Application, or the cast throws. The startup time is taken
     * once, at init.
     */
    override fun init(context: Context, appName: String) {
        val urlProvider = UrlProvider(context)
        // The coroutine scope runs on the IO dispatcher and is not cancelled anywhere in this
        // object.
        GoPlatform.init(
            application = context.applicationContext as Application,
            applicationScope = CoroutineScope(Dispatchers.IO),
            environment = Environment.PRODUCTION,
            config = SdkConfig(appName, urlProvider),
            deviceInfoDelegate = NoopTokenProvider(),
            metricaDelegate = NoopLogger(),
            adjustDelegate = NoopEventReporter(),
            pushDelegate = NoopSessionStore(),
            startupTime = SystemClock.elapsedRealtime(),
            platformFeatures = NoopFeatureFlag(),
            jsBridge = createJsBridge()
        )
    }

    override fun setUserIdUpdateListener(listener: UserIdUpdateListener) {
        userIdUpdateListener = listener
    }

    override fun createUiComponents(
        activity: ComponentActivity,
        taxiSdkAuth: TaxiSdkAuth,
        closeListener: CloseListener?
    ): TaxiUiComponents =
        try {
            TaxiUiComponentsImpl(activity, taxiSdkAuth, closeListener)
        } catch (e: Exception) {
            // Any Exception thrown while building the components is reported with this same
            // message, whatever its actual cause.
            throw IllegalStateException("TaxiSdk should be initialized!")
        }
}
