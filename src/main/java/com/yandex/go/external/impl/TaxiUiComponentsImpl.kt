/*
 * Wraps one ActivityUi built for a host activity and routes the host's calls to it. The UI is
 * created eagerly through a lazy holder, and the factory calls GoPlatform, so building this class
 * depends on TaxiSdkImpl.init. Each load method replaces the navigator with a GoPlatformParams
 * built from its arguments. Back presses and permission results are passed straight through. Auth
 * comes from a TaxiAuthSession over the host's TaxiSdkAuth and AuthPreferences stored for the
 * activity.
 */
package com.yandex.go.external.impl

import android.view.View
import androidx.activity.ComponentActivity
import com.yandex.go.external.auth.AuthPreferences
import com.yandex.go.external.auth.TaxiAuthSession
import com.yandex.go.external.noop.NoopAccountApi
import com.yandex.go.external.noop.NoopActivityHandler
import com.yandex.go.external.noop.NoopLogger
import com.yandex.go.external.sdk.CloseListener
import com.yandex.go.external.sdk.TaxiSdkAuth
import com.yandex.go.external.sdk.TaxiUiComponents
import platform.GoPlatform
import activity.ActivityUi
import app.model.GoPlatformParams

internal class TaxiUiComponentsImpl(
    activity: ComponentActivity,
    taxiSdkAuth: TaxiSdkAuth,
    closeListener: CloseListener?
) : TaxiUiComponents {
    /**
     * The activity UI is built during construction, so factory errors surface from the constructor.
     */
    private val turboAppLazy = lazy {
        // The close callback reads closeListener only when a close happens and does nothing if the
        // host passed null.
        ActivityUi.Factory.create(
            GoPlatform.createActivityComponentBuilder(),
            activity,
            { closeListener?.closeTurboapp() },
            authSession = TaxiAuthSession(taxiSdkAuth, AuthPreferences(activity)),
            accountApi = NoopAccountApi(),
            activityHandler = NoopActivityHandler(),
            logger = NoopLogger()
        )
    }

    /**
     * Because the init block has already filled the lazy, this getter only returns the built
     * ActivityUi and never runs the factory again.
     */
    private val turboApp: ActivityUi
        get() = turboAppLazy.value

    /**
     * Reading the value here means every later member call works on an ActivityUi that already
     * exists.
     */
    init {
        turboAppLazy.value
    }

    /**
     * Returns the view of the activity UI created at construction.
     */
    override fun turboAppView(): View = turboApp.view

    override fun loadSupport() {
        turboApp.setNavigator(GoPlatformParams {
            showHelp()
        })
    }

    override fun loadRidesHistory() {
        turboApp.setNavigator(GoPlatformParams {
            showHistory()
        })
    }

    override fun loadTaxiApp() {
        // No builder block is given, so no route, tariff or help or history screen is set.
        turboApp.setNavigator(GoPlatformParams())
    }

    /**
     * Coordinates are passed through without range checks, with latitude before longitude for both
     * points.
     */
    override fun loadTaxiApp(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double) {
        turboApp.setNavigator(GoPlatformParams {
            setFromPoint(fromLat, fromLon)
            setToPoint(toLat, toLon)
        })
    }

    /**
     * Builds the same route as the four-argument overload, then adds the tariff string exactly as
     * given.
     */
    override fun loadTaxiApp(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double, tariff: String) {
        turboApp.setNavigator(GoPlatformParams {
            setFromPoint(fromLat, fromLon)
            setToPoint(toLat, toLon)
            setTariff(tariff)
        })
    }

    override fun loadTaxiApp(tariff: String) {
        turboApp.setNavigator(GoPlatformParams {
            setTariff(tariff)
        })
    }

    /**
     * The result comes straight from ActivityUi; this class keeps no back-stack state of its own.
     */
    override fun processOnBackPressed(): Boolean = turboApp.processOnBackPressed()

    /**
     * The request code and both arrays are forwarded unchanged, so the host has to call this from
     * its own permission callback.
     */
    override fun processPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        turboApp.processPermissionsResult(requestCode, permissions, grantResults)
    }
}
