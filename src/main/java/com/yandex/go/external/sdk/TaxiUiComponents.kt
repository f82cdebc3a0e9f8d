package com.yandex.go.external.sdk

import android.view.View

interface TaxiUiComponents {
    fun turboAppView(): View

    fun loadTaxiApp()

    /**
     * Coordinates are latitude and longitude pairs, start first, then destination.
     */
    fun loadTaxiApp(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double)

    fun loadTaxiApp(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double, tariff: String)

    fun loadTaxiApp(tariff: String)

    fun loadRidesHistory()

    fun loadSupport()

    fun processOnBackPressed(): Boolean

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult.
     */
    fun processPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
