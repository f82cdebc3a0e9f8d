/*
 * Works out which zone polygon lies under the map centre and reports it, but only once the camera
 * has settled. Each camera move cancels and reposts a delayed check on the main looper and passes
 * the current bearing to the compass callback. The check collects the features that contain the
 * centre point, picks one by priority, and hands its flags, description and label to updateStatus.
 * Lifecycle events are forwarded to the MapView, and destroy also drops any pending check. Helper
 * methods zoom the camera, move it to the user's location and reset the bearing.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_zones

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.turf.TurfJoins
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.utils.CommonUtils

class CarsharingZonesMapListener(
        private val mapView: MapView,
        private val mapBoxMap: MapboxMap,
        private val zoneFeatureCollection: FeatureCollection?,
        private val updateStatus: (Boolean, Boolean, String?, String?) -> Unit,
        private val rotateCompass: (Double) -> Unit
) : MapboxMap.OnMoveListener,
    MapboxMap.OnCameraMoveListener,
    MapboxMap.OnScaleListener, DefaultLifecycleObserver {

    /**
     * Holds at most one pending zone check, because each new post first clears everything queued
     * on this handler.
     */
    private val moveHandler = Handler(Looper.getMainLooper())

    /**
     * Runs repeatedly while the camera moves, so the zone check is only rescheduled here, while
     * the compass gets every new bearing.
     */
    override fun onCameraMove() {
        checkIsCameraStopped()
        rotateCompass(mapBoxMap.cameraPosition.bearing)
    }

    /**
     * The gesture callbacks are left empty, and movement is handled only through onCameraMove.
     */
    override fun onMove(detector: MoveGestureDetector) {
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
    }

    override fun onScale(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }

    /**
     * Debounces camera moves: moves at 0, 100 and 150 ms produce a single check at 350 ms, after
     * STOPPED_CAMERA_DELAY with no further move.
     */
    private fun checkIsCameraStopped() {
        moveHandler.removeCallbacksAndMessages(null)
        moveHandler.postDelayed(
                {   // runs only once the camera has stopped, since every move removes the pending callback above
                    checkMapPosition()
                },
                STOPPED_CAMERA_DELAY
        )
    }

    /**
     * Public, so it can also be called directly; with a null collection it returns without calling
     * updateStatus.
     */
    fun checkMapPosition() {
        val features = zoneFeatureCollection?.features() ?: return
        val currentLatLng = mapBoxMap.cameraPosition.target
        // Point.fromLngLat takes longitude first, the reverse of LatLng's field order.
        val cameraPosition = Point.fromLngLat(currentLatLng.longitude, currentLatLng.latitude)

        val containsFeatures = mutableListOf<Feature>()
        // Polygons and multipolygons use a point-in-polygon test, a Point matches only on exact
        // equality, and any other geometry never matches; matches keep the collection's order.
        features.forEach { feature ->
            val isInside: Boolean = when (val geometry = feature.geometry()) {
                is Polygon -> TurfJoins.inside(cameraPosition, geometry)
                is MultiPolygon -> TurfJoins.inside(cameraPosition, geometry)
                is Point -> cameraPosition == geometry
                else -> false
            }
            if (isInside) containsFeatures.add(feature)
        }

        val forbiddenFeatures = containsFeatures.filter {
            it.getStringProperty("FEATURE_TYPE_PROPERTY") == "FEATURE_TYPE_FORBIDDEN"
        }
        val descriptionFeatures = containsFeatures.filter {
            !it.getStringProperty("FEATURE_DESCRIPTION_PROPERTY").isNullOrBlank()
        }

        // Priority goes forbidden, then described, then any match. For example, a described allow
        // zone overlapping an undescribed forbidden zone yields the forbidden one. With no match,
        // the feature, description and label are all null.
        val currentFeature = when {
            forbiddenFeatures.isNotEmpty() -> forbiddenFeatures.first()
            descriptionFeatures.isNotEmpty() -> descriptionFeatures.first()
            else -> containsFeatures.firstOrNull()
        }
        val description = currentFeature?.getStringProperty("FEATURE_DESCRIPTION_PROPERTY")
        val label = currentFeature?.getStringProperty("FEATURE_MAP_LABEL_PROPERTY")

        // Every branch passes true as the first argument, even when nothing matched, and only
        // ALLOW passes true as the second.
        when (currentFeature?.getStringProperty("FEATURE_TYPE_PROPERTY")) {
            "FEATURE_TYPE_ALLOW" -> updateStatus.invoke(true, true, description, label)
            "FEATURE_TYPE_FORBIDDEN" -> updateStatus.invoke(true, false, description, label)
            "FEATURE_TYPE_AVAILABLE_FOR_DRIVING" -> updateStatus.invoke(true, false, description, label)
            else -> updateStatus.invoke(true, false, description, label)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        mapView.onResume()
    }
    /**
     * The pending check is removed first, so it cannot run after the map has been destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        moveHandler.removeCallbacksAndMessages(null)
        mapView.onDestroy()
    }
    override fun onPause(owner: LifecycleOwner) {
        mapView.onPause()
    }
    override fun onStop(owner: LifecycleOwner) {
        mapView.onStop()
    }
    override fun onStart(owner: LifecycleOwner) {
        mapView.onStart()
    }

    /**
     * At zoom 19.5, zooming in gives 20.5, which is above 20, so nothing happens. A centre outside
     * mapBoundaries also blocks the change. Otherwise the camera eases over 150 ms.
     */
    private fun moveCameraToZoom(zoomIncrementValue: Int) {
        val zoom = mapBoxMap.cameraPosition.zoom + zoomIncrementValue
        // Do not zoom outside the map boundaries or beyond the allowed zoom range
        if (MapUiHelper.mapBoundaries.contains(mapBoxMap.cameraPosition.target).not() || (zoom < 7.0 || zoom > 20.0)) return
        val position = CameraPosition.Builder()
                .target(mapBoxMap.cameraPosition.target)
                .zoom(zoom).build()
        mapBoxMap.easeCamera(CameraUpdateFactory.newCameraPosition(position), 150)
    }

    fun moveCameraToZoomIn() {
        moveCameraToZoom(1)
    }

    fun moveCameraToZoomOut() {
        moveCameraToZoom(-1)
    }

    /**
     * With no stored location the camera stays where it is, and the dialog appears only when
     * CommonUtils.isLocationEnabled returns false.
     */
    fun moveToUserLocation() {
        val context = mapView.context
        val app = context.applicationContext as MGPApplication
        val userLocation = app.currentLocation
        if (userLocation != null) {
            val position = CameraPosition.Builder()
                    .target(userLocation)
                    .zoom(15.0).build()
            mapBoxMap.easeCamera(CameraUpdateFactory.newCameraPosition(position), 150)
        } else {
            if (!CommonUtils.isLocationEnabled(context)) {
                AlertGpsDialogHelper.showGpsIsDisabled(context,
                        R.string.no_gps_user_location,
                        R.string.action_settings,
                        R.string.feedback_category_cancel)
            }
        }
    }

    /**
     * Uses the whole screen's centre from system display metrics, not the MapView's own size, as
     * the focal point, and animates north-up over 400 ms.
     */
    fun rotateMapToDefault() {
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels
        mapBoxMap.setFocalBearing(0.0, (width / 2).toFloat(), (height / 2).toFloat(), 400)
    }

    companion object {
        /**
         * Pause in milliseconds that must pass without a camera move before the zone check runs.
         */
        private const val STOPPED_CAMERA_DELAY = 200L
    }
}
