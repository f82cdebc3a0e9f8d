/*
 * Wraps Mapbox GeoJSON and Turf helpers for polyline coding, distances and bearings, and decides
 * whether the map should be recentred on a point. The recentre check reads the live map projection
 * from the application object and builds a polygon from the four visible-region corners. It then
 * compares the point's distances to the far and near edges, and writes its answer, inverted, into
 * ScootersLayerHelper.refreshMapFlag.
 */
package ru.garratra.utils

import android.content.Context
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfJoins
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import ru.garratra.MGPApplication
import ru.garratra.main.helpers.ScootersLayerHelper

object MapUtils {

    /**
     * Decimal digits of coordinate precision used for encoding and as the default for decoding, so
     * an encoded list decodes back correctly with the default.
     */
    private const val PRECISION = 6

    fun decodePolyline(polyline: String, precision: Int = PRECISION): MutableList<Point> {
        return PolylineUtils.decode(polyline, precision)
    }

    fun encodePointListToPolyline(pointList: MutableList<Point>): String {
        return PolylineUtils.encode(pointList, PRECISION)
    }

    fun distance(point1: Point, point2: Point, units: String = TurfConstants.UNIT_METERS): Double {
        return TurfMeasurement.distance(point1, point2, units)
    }

    /**
     * Turf bearing gives degrees from -180 to 180, and toInt truncates toward zero, so 45.9
     * becomes 45 and -45.9 becomes -45.
     */
    fun getAngleBetweenTwoPoints(point1: Point, point2: Point): Int {
        return TurfMeasurement.bearing(point1, point2).toInt()
    }

    /**
     * Проверяет, нужно ли центрировать карту на точке: точка вне видимой области
     * или слишком близко к нижней границе относительно overlapKoef.
     */
    fun isNeedToCenterMap(context: Context, latLng: LatLng, overlapKoef: Double): Boolean {
        // Each corner lookup returns true early when the map, its projection or its visible region
        // is null, so a map that isn't ready always asks for centring.
        val farRight = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.farRight ?: return true
        val farLeft = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.farLeft ?: return true
        val nearLeft = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.nearLeft ?: return true
        val nearRight = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.nearRight ?: return true

        // The ring repeats farRight at the end because a GeoJSON polygon ring must be closed.
        val screenBoundaries = Polygon.fromOuterInner(
            LineString.fromLngLats(
                listOf(
                    Point.fromLngLat(farRight.longitude, farRight.latitude),
                    Point.fromLngLat(farLeft.longitude, farLeft.latitude),
                    Point.fromLngLat(nearLeft.longitude, nearLeft.latitude),
                    Point.fromLngLat(nearRight.longitude, nearRight.latitude),
                    Point.fromLngLat(farRight.longitude, farRight.latitude)
                )
            )
        )

        val movingPoint = Point.fromLngLat(latLng.longitude, latLng.latitude)
        if (!TurfJoins.inside(movingPoint, screenBoundaries)) return true

        // Nearest points on the far edge (farRight to farLeft) and the near edge (nearLeft to
        // nearRight); a result that is not a Point also returns true.
        val boundaryLeftTop =
            (TurfMisc.nearestPointOnLine(
                movingPoint,
                listOf(
                    Point.fromLngLat(farRight.longitude, farRight.latitude),
                    Point.fromLngLat(farLeft.longitude, farLeft.latitude)
                )
            ).geometry() as? Point) ?: return true
        val boundaryLeftBottom =
            (TurfMisc.nearestPointOnLine(
                movingPoint,
                listOf(
                    Point.fromLngLat(nearLeft.longitude, nearLeft.latitude),
                    Point.fromLngLat(nearRight.longitude, nearRight.latitude)
                )
            ).geometry() as? Point) ?: return true

        val distanceToTopBoundary = TurfMeasurement.distance(movingPoint, boundaryLeftTop)
        val distanceToBottomBoundary = TurfMeasurement.distance(movingPoint, boundaryLeftBottom)
        val totalOverlapDistance = distanceToTopBoundary + distanceToBottomBoundary
        // Ratio of the near-edge distance to the sum, so Turf's units cancel. Example: 100 to the
        // near edge and 300 to the far edge gives 0.25, which is at most an overlapKoef of 0.3, so
        // centring is needed.
        val result = (distanceToBottomBoundary / totalOverlapDistance <= overlapKoef)
        // The flag is written only on this path; the early returns above leave it unchanged.
        ScootersLayerHelper.refreshMapFlag = !result
        return result
    }

    /**
     * Отступ для установки центра карты: добавляется нижний offset
     * в 20% высоты экрана.
     */
    fun getMapCenterOffset(context: Context): DoubleArray {
        // Integer division runs first: a 1920-pixel display gives 1920 / 100 = 19, times 20 = 380,
        // not 384.
        val adjustYOffset: Int = DisplayUtils.getDisplayHeightPixels(context) / 100 * 20
        return doubleArrayOf(0.0, 0.0, 0.0, adjustYOffset.toDouble())
    }
}
