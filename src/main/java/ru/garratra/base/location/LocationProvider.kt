/*
 * Declares how a user-location display is enabled, re-enabled and shown or hidden on a MapboxMap;
 * being a LifecycleObserver, it can follow a lifecycle, and callers hear of updates through
 * CurrentLocationCallback.
 */
package ru.garratra.base.location

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.mapbox.mapboxsdk.maps.MapboxMap

interface LocationProvider: LifecycleObserver {
    var currentLocationCallback: CurrentLocationCallback?

    fun enableLocationComponent(ctx: Context, mapboxMap: MapboxMap)

    fun reEnableLocationComponent(ctx: Context, mapboxMap: MapboxMap)

    fun setCallback(callback: CurrentLocationCallback?)

    fun setCurrentUserPosition(ctx: Context)

    fun visibleLocationComponent(ctx: Context, visible: Boolean, mapboxMap: MapboxMap?)
}
