/*
 * Shows one carsharing car marker on the shared Mapbox map and keeps its icon turned with the
 * camera. addCarMarker renders a layout into a bitmap, adds it as a style image, adds a one-point
 * GeoJSON source and posts the symbol layer onto the main looper. removeCarMarker cancels that
 * post and removes the layer, source and image. The camera-move listener is attached at
 * construction and removed only by destroyCarMarker, and the layer finds its bitmap by the shared
 * image name.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit

class CarsharingCarMarkerHelper(private val context: Context) {

    private val _mapBoxMap = (context.applicationContext as MGPApplication).map
    private var _currentCarPosition: LatLng? = null

    private var _isCarSelected = false
    private var lastLat: Double = 0.0
    private var lastLon: Double = 0.0

    /**
     * Fires on every camera move, even when no marker is shown, and swaps in an image rotated
     * against the current bearing; the layer refers to the image by name, so the symbol picks up
     * the new bitmap without the layer being re-added.
     */
    private val _onCameraMoveListener = MapboxMap.OnCameraMoveListener {
        val rotation = MapHelpersKit.mapUiHelper.getCameraBearing()

        _mapBoxMap?.style?.removeImage(CARSHARING_MARKER_IMAGE)
        _mapBoxMap?.style?.addImage(CARSHARING_MARKER_IMAGE, generateCarView(-rotation.toFloat() - 90 + 90f))
    }

    init {
        _mapBoxMap?.addOnCameraMoveListener(_onCameraMoveListener)
    }

    /**
     * One inflated view is reused for every bitmap, so each render overwrites the previous
     * rotation and visibility settings.
     */
    private val _markerView = View.inflate(context, R.layout.parking_car_marker, null)
    private val _markerLayer =
        SymbolLayer(CARSHARING_MARKER_LAYER, CARSHARING_MARKER_SOURCE)
            .withProperties(
                PropertyFactory.iconImage(CARSHARING_MARKER_IMAGE),
                PropertyFactory.iconAllowOverlap(true)
            )


    private fun generateCarView(rotation: Float): Bitmap {
        val carNumber = _markerView.findViewById<TextView>(R.id.parkingCarMarkerNumber)
        val carIcon = _markerView.findViewById<ImageView>(R.id.parkingCarMarkerIcon)
        carNumber.visibility = View.GONE
        carIcon.rotation = rotation
        return ImageHelper().loadBitmapFromView(_markerView)
    }

    /**
     * Once a marker is placed, _isCarSelected stays true and later calls return at once, since
     * this class never sets it back to false. A null latitude or longitude also makes the call a
     * no-op.
     */
    fun addCarMarker(lat: Double?, lon: Double?) {

        if (_isCarSelected) return

        lat ?: return
        lon ?: return

        // The style is read once and reused, including in the posted layer addition
        val style = _mapBoxMap?.style
        val existRideMarkerLayer = style?.getLayer(CARSHARING_MARKER_LAYER)
        if (existRideMarkerLayer != null || style?.getLayer(CARSHARING_MARKER_LAYER) != null)
            removeCarMarker()
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        // The camera moves only when the coordinates differ from the last stored ones; both start
        // at 0.0, so a first call with (0.0, 0.0) places the marker without moving the camera.
        if (lastLat != lat || lastLon != lon) {
            _currentCarPosition = LatLng(lat, lon)
            MapHelpersKit.mapUiHelper.moveCameraToPosition(context, LatLng(lat, lon), needToRegisterClick = false)
        }

        removeCarMarker()

        lastLat = lat
        lastLon = lon
        _isCarSelected = true

        val carBitmap = generateCarView(90f)

            style?.addImage(
                CARSHARING_MARKER_IMAGE, carBitmap
            )
            style?.addSource(
                GeoJsonSource(
                    CARSHARING_MARKER_SOURCE,
                    FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(Point.fromLngLat(lon, lat))))
                )
            )
            // Drops any earlier pending layer addition so at most one is queued; when it runs, the
            // image and source already exist in the style.
            addMarkerHandler.removeCallbacksAndMessages(null)
            addMarkerHandler.post {
                style?.addLayer(_markerLayer)
            }
    }

    private val addMarkerHandler = Handler(Looper.getMainLooper())

    /**
     * Cancelling the handler first keeps a queued addLayer from putting the layer back after it
     * was removed.
     */
    fun removeCarMarker() {
            addMarkerHandler.removeCallbacksAndMessages(null)
            _mapBoxMap?.style?.removeLayer(_markerLayer)
            _mapBoxMap?.style?.removeSource(CARSHARING_MARKER_SOURCE)
            _mapBoxMap?.style?.removeImage(CARSHARING_MARKER_IMAGE)
    }

    /**
     * Until this is called, the camera listener keeps replacing the image.
     */
    fun destroyCarMarker() {
        removeCarMarker()
        _mapBoxMap?.removeOnCameraMoveListener(_onCameraMoveListener)
    }

    fun isCarSelected() = _isCarSelected

    /**
     * Does nothing unless fine or coarse location permission is granted. Hiding the user's
     * location makes the location button recenter on the last car position, and showing it clears
     * that action with null.
     */
    fun visibilityUserLocation(visible: Boolean) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            _mapBoxMap?.locationComponent?.setLocationComponentEnabled(visible)

            if(visible == false){
                MapHelpersKit.mapButtonLocationManager.setActionOnUserLocationButton {
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(context, _currentCarPosition, needToRegisterClick = false)
                }
            } else {
                MapHelpersKit.mapButtonLocationManager.setActionOnUserLocationButton(null)
            }
        }
    }

    companion object {

        private const val CARSHARING_MARKER_IMAGE = "CARSHARING_RIDE_MARKER_IMAGE"
        private const val CARSHARING_MARKER_LAYER = "CARSHARING_RIDE_MARKER_LAYER"
        private const val CARSHARING_MARKER_SOURCE = "CARSHARING_RIDE_MARKER_SOURCE"
    }
}
