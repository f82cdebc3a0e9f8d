/*
 * Declares the operations the main feature uses to drive its map. It covers setup from a Mapbox
 * map and style, tracking, bearing and zoom control, markers and their selection, camera moves to
 * coordinates, route polylines, and telemetry drawn into a given view group. Only init and
 * updateMapStyle take Mapbox types. The other methods work with the app's own Coordinates,
 * RoutePolyline and Telemetry models.
 */
package ru.garratra.feature__main.core.map

import android.net.Uri
import android.view.ViewGroup

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.route.RoutePolyline
import ru.garratra.feature__main.data.model.telemetry.Telemetry

interface MainMapManager {

    fun init(mapboxMap: MapboxMap)

    fun enableTracking()

    fun disableTracking()

    fun resetBearing()

    fun zoomIn()

    fun zoomOut()

    fun resetMap()

    fun updateMapStyle(
        mapView: MapView,
        mapBoxUrl: String,
        isLocationPermissionGranted: Boolean,
        action: () -> Unit
    )

    fun setupListeners()

    fun resetAnimations()

    fun showMarkerByIcon(coordinates: Coordinates, icon: Uri)

    fun selectMarker(coordinates: Coordinates, mapMarkerType: MapMarkerType)

    fun updateMapCameraPositionByClick(coordinates: Coordinates)

    fun updateMapCameraPosition(coordinates: Coordinates)

    fun updatePolyline(
        routePolyline: RoutePolyline,
        isMarkersChangeZoom: Boolean
    )

    fun drawPolyline(routePolyline: RoutePolyline)

    fun updateTelemetry()

    fun drawTelemetry(
        telemetryList: PersistentList<Telemetry>,
        viewToDraw: ViewGroup
    )

}
