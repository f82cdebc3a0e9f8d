/*
 * A Mapbox camera callback that does nothing when the animation finishes or is cancelled.
 */
package ru.garratra.microtransit

import com.mapbox.mapboxsdk.maps.MapboxMap

class MicrotransitActivitySetAddressCancelableCallback : MapboxMap.CancelableCallback {
    override fun onFinish() {

    }

    override fun onCancel() {
    }
}
