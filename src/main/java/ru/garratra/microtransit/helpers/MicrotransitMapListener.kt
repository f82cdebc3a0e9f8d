/*
 * Reacts to map taps, camera moves and pinch-zoom. A tap reads the features drawn under the tapped
 * pixel and passes each `stationId` to `position.getStation`. Camera moves and zooms run two
 * debounced tasks on the main thread. One shows or hides the route line layer, depending on
 * whether both endpoints stored by `getRouteVisiblePoint` are on screen. The other takes the
 * camera target as pin A or pin B, according to `MicrotransitObject.mode`, and resolves it to a
 * station or zone. The results are written back into `MicrotransitObject`.
 */
package ru.garratra.microtransit.helpers

import android.os.Handler
import android.os.Looper

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.turf.TurfJoins

import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.NameStatus
import ru.garratra.microtransit.micro_interface.PositionTransit

class MicrotransitMapListener(
    private val position: PositionTransit
) : MapboxMap.OnMoveListener,
    MapboxMap.OnMapLongClickListener,
    MapboxMap.OnMapClickListener,
    MapboxMap.OnCameraMoveListener,
    MapboxMap.OnScaleListener {

    /**
     * Two separate handlers are used because `removeCallbacksAndMessages(null)` drops everything
     * queued on a handler. Sharing one handler would let the route visibility debounce cancel the
     * pending target lookup, and the reverse.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerVisible = Handler(Looper.getMainLooper())
    /**
     * These are the route endpoints. While either is null, the visibility check does nothing and
     * the layer keeps its current visibility.
     */
    private var pointA: Point? = null
    private var pointB: Point? = null

    override fun onMapLongClick(point: LatLng): Boolean = false

    override fun onMapClick(point: LatLng): Boolean {

        val pixel = MicrotransitObject.map?.projection?.toScreenLocation(point)

        pixel?.let { it ->

            val features = MicrotransitObject.map?.queryRenderedFeatures(
                it
            )

            // More than one feature can lie under the pixel, and each one that carries a station
            // id triggers its own `getStation` call.
            features?.let { it2 ->

                it2.forEach {


                    // A feature without `stationId` fails the non-null assertion. The exception is
                    // caught and logged, so the loop moves on to the next feature.
                    try {
                        val getOvalStation = it.getStringProperty("stationId")
                        position.getStation(getOvalStation!!, false, null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                }

            }


        }


        // Returning false leaves the click unconsumed, so other click listeners still receive it.
        return false
    }


    /**
     * The arguments come in latitude-first order, but `Point.fromLngLat` takes longitude first, so
     * they are swapped here.
     */
    fun getRouteVisiblePoint(latA: Double, lngA: Double, latB: Double, lngB: Double) {

        pointA = Point.fromLngLat(lngA, latA)
        pointB = Point.fromLngLat(lngB, latB)

    }

    fun clearPoint() {
        pointA = null
        pointB = null
    }

    // Shows the route line only while both route ends are inside the visible map region
    private fun visibilityOvalLine() {

        // This debounces the check: each camera move cancels the pending check and schedules a new
        // one. The check runs only once the camera has been still for 300 ms.
        handlerVisible.removeCallbacksAndMessages(null)
        handlerVisible.postDelayed({

            val routeLine =
                MicrotransitObject.map?.style?.getLayer("layer-micro-line-route-line")


            if (pointA != null && pointB != null && routeLine != null) {

                val farRightPoint = MicrotransitObject.map?.projection?.visibleRegion?.farRight
                val farLeftPoint = MicrotransitObject.map?.projection?.visibleRegion?.farLeft
                val nearLeftPoint = MicrotransitObject.map?.projection?.visibleRegion?.nearLeft
                val nearRightPoint = MicrotransitObject.map?.projection?.visibleRegion?.nearRight

                if (farRightPoint != null && farLeftPoint != null && nearLeftPoint != null && nearRightPoint != null) {

                    // The four visible corners are joined into a ring. The first corner is
                    // repeated at the end because a GeoJSON polygon ring must close on its start
                    // point.
                    val points = mutableListOf<Point>()
                    points.add(Point.fromLngLat(farRightPoint.longitude, farRightPoint.latitude))
                    points.add(Point.fromLngLat(farLeftPoint.longitude, farLeftPoint.latitude))
                    points.add(Point.fromLngLat(nearLeftPoint.longitude, nearLeftPoint.latitude))
                    points.add(Point.fromLngLat(nearRightPoint.longitude, nearRightPoint.latitude))
                    points.add(Point.fromLngLat(farRightPoint.longitude, farRightPoint.latitude))

                    val listPoints = listOf(LineString.fromLngLats(points))
                    val polygon = Polygon.fromOuterInner(listPoints[0])

                    // The line is visible only when both ends are inside the screen polygon. For
                    // example, panning until pointB leaves the screen sets visibility to "none".
                    if (TurfJoins.inside(pointA!!, polygon) && TurfJoins.inside(pointB!!, polygon)) {
                        routeLine.setProperties(
                            PropertyFactory.visibility("visible")
                        )
                    } else {
                        routeLine.setProperties(
                            PropertyFactory.visibility("none")
                        )
                    }

                }
            }

        }, 300)
    }

    override fun onMove(detector: MoveGestureDetector) {
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
    }

    override fun onScale(detector: StandardScaleGestureDetector) {

        // Zoom gestures re-run both debounced tasks, just as camera moves do.
        visibilityOvalLine()
        getTarget()

    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }

    override fun onCameraMove() {
        visibilityOvalLine()
        getTarget()
        // The compass rotation is not debounced and updates on every camera move.
        position.rotateCompass()
    }


    fun getTarget() {
        handler.removeCallbacksAndMessages(null)
        // The lookup waits 200 ms, so only the last target after movement settles is resolved.
        handler.postDelayed({

            val target = MicrotransitObject.map?.cameraPosition?.target
            val station = MicrotransitObject.stationPolygon
            val zone = MicrotransitObject.polygon

            // Mode 0 writes the target into `pinA` and mode 1 into `pinB`. Any other mode skips
            // the whole lookup.
            val point = (MicrotransitObject.mode.value == 0)
            val pinA = (MicrotransitObject.mode.value == 1)

            if (point || pinA) {
                if (point) {
                    MicrotransitObject.pinA = target
                } else {
                    MicrotransitObject.pinB = target
                }

                var insideStation = false

                var insideZone = false
                var idZone: String? = null
                var zoneHint: String? = null

                if (target != null) {
                    // Every station is checked, with no early exit. If several contain the target,
                    // each calls `getStation` and the last active one's id stays in the pin. A
                    // sleeping station calls `getStation` with its hint and leaves the pin ids
                    // untouched. Any match, whatever its status, sets `insideStation`.
                    station.forEach {

                        val targetPoint =
                            Point.fromLngLat(target.longitude, target.latitude)
                        if (TurfJoins.inside(targetPoint, it.polygon)) {

                            if (it.status?.name == NameStatus.active) {
                                position.getStation(it.id, true, null)
                                if (point) {
                                    MicrotransitObject.pinAId = it.id
                                    MicrotransitObject.pinAIdZone = null
                                } else {
                                    MicrotransitObject.pinBId = it.id
                                    MicrotransitObject.pinBIdZone = null
                                }
                            } else if (it.status?.name == NameStatus.sleeping) {
                                position.getStation(it.id, false, it.status?.hint)
                            }

                            insideStation = true
                        }
                    }
                }

                // The zone search and `getPosition` run only when no station polygon contains the
                // target.
                if (!insideStation) {
                    if (target != null && zone != null) {
                        // In each containing zone, an active status sets `insideZone`, which never
                        // resets afterwards. A sleeping status stores its hint. The zone id is
                        // recorded whatever the status, and it clears the station id of the
                        // current pin. A later matching zone overwrites the id.
                        zone.forEach {
                            if (TurfJoins.inside(
                                    Point.fromLngLat(target.longitude, target.latitude),
                                    MultiPolygon.fromJson(it.geometry)
                                )
                            ) {

                                if (it.status?.name == NameStatus.active) {
                                    insideZone = true
                                } else if (it.status?.name == NameStatus.sleeping) {
                                    zoneHint = it.status?.hint
                                }

                                idZone = it.id
                                if (point) {
                                    MicrotransitObject.pinAId = null
                                    MicrotransitObject.pinAIdZone = idZone
                                } else {
                                    MicrotransitObject.pinBId = null
                                    MicrotransitObject.pinBIdZone = idZone
                                }
                            }

                        }

                    }

                    if (target != null) {

                        // If no zone contains the target, this call receives false and two nulls,
                        // and the stored pin ids keep their earlier values.
                        position.getPosition(target, insideZone, idZone, zoneHint)

                    }

                }


            }


        }, 200)
    }

}
