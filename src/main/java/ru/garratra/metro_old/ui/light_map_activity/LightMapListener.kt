/*
 * Implements the Mapbox gesture, click and camera callbacks in one object, so the activity can
 * register a single instance for several event kinds. Every handler is empty, and the click
 * callbacks only return whether the event is consumed.
 */
package ru.garratra.metro_old.ui.light_map_activity

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Листенер для единой работы с картой
 */

class LightMapListener : MapboxMap.OnMoveListener,
    MapboxMap.OnMapLongClickListener,
    MapboxMap.OnMapClickListener,
    MapboxMap.OnMarkerClickListener,
    MapboxMap.OnCameraMoveListener,
    MapboxMap.OnScaleListener {

    override fun onMoveBegin(detector: MoveGestureDetector) {}

    override fun onMove(detector: MoveGestureDetector) {}

    override fun onMoveEnd(detector: MoveGestureDetector) {}

    override fun onMapLongClick(point: LatLng): Boolean {
        // Returning true consumes the long click, so it goes no further.
        return true
    }

    override fun onMapClick(point: LatLng): Boolean {
        // Returning false leaves the click unconsumed for any other listeners.
        return false
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    override fun onCameraMove() {}

    override fun onScale(detector: StandardScaleGestureDetector) {}

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {}

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}
}
