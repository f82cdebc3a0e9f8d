/*
 * Receives the map gesture and click callbacks that LightMapActivity registers, and does nothing
 * with them. Only the return values have an effect: map clicks are left unconsumed, while long
 * clicks are marked as consumed.
 */
package ru.garratra.metro.ui.light_map_activity

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class LightMapListener : MapboxMap.OnMoveListener,
                         MapboxMap.OnMapLongClickListener,
                         MapboxMap.OnMapClickListener,
                         MapboxMap.OnMarkerClickListener,
                         MapboxMap.OnCameraMoveListener,
                         MapboxMap.OnScaleListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    /**
     * Returning false leaves the click unconsumed, so other click listeners still receive it.
     */
    override fun onMapClick(point: LatLng): Boolean {
        return false
    }

    override fun onCameraMove() {

    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMove(detector: MoveGestureDetector) {
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
    }

    /**
     * Returning true marks the long click as handled, so Mapbox does not pass it to listeners
     * after this one.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        return true
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
    }

    override fun onScale(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }
}
