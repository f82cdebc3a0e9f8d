/*
 * Embeddable taxi UI handed out by TaxiSdk.createUiComponents: a view to attach, loaders for the
 * taxi app, ride history and support, and hooks the host forwards back-press and permission
 * results to.
 */
package com.yandex.go.external.sdk

import android.view.View

interface TaxiUiComponents {
    fun turboAppView(): View

    fun loadTaxiApp()

    fun loadTaxiApp(latitudeFrom: Double, longitudeFrom: Double, latitudeTo: Double, longitudeTo: Double)

    fun loadTaxiApp(latitudeFrom: Double, longitudeFrom: Double, latitudeTo: Double, longitudeTo: Double, tariff: String)

    fun loadTaxiApp(tariff: String)

    fun loadRidesHistory()

    fun loadSupport()

    /**
     * Hosts should pass the activity's back press here; the Boolean result reports handling.
     */
    fun processOnBackPressed(): Boolean

    fun processPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
