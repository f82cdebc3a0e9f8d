/*
 * Converts between the app's Coordinates, Mapbox LatLng and GeoJSON Point. It also turns encoded
 * Polyline strings into GeoJSON geometries, features and point lists and back, using the same
 * default precision both ways.
 */
package ru.garratra.feature__main.core.map

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.core.Coordinates
import ru.garratra.core.map.Polyline

/**
 * Precision 5 scales each coordinate by 10^5 in the encoded polyline format, keeping five decimal
 * places.
 */
private const val PRECISION: Int = 5

fun LatLng.toCoordinates(): Coordinates {
    return Coordinates(latitude, longitude)
}

fun Coordinates.toMapBoxLatLon(): LatLng {
    return LatLng(latitude, longitude)
}

/**
 * Builds one "lat,lon" pair for each corner that toLatLngs returns and joins them with ";", for
 * example "55.1,37.2;55.3,37.4".
 */
fun MapboxMap.getFormattedBounds(): String {
    return projection.visibleRegion.latLngBounds.toLatLngs().joinToString(";") {
        "${it.latitude},${it.longitude}"
    }
}

fun Point.toLatLon(): LatLng {
    return LatLng(latitude(), longitude())
}

fun LatLng.toPoint(): Point {
    // fromLngLat takes longitude first, so the arguments are swapped compared with LatLng.
    return Point.fromLngLat(longitude, latitude)
}

val MapboxMap.zoom: Float
    get() = cameraPosition.zoom.toFloat()

fun Polyline.decode(precision: Int = PRECISION): PersistentList<Point> {
    return PolylineUtils.decode(value, precision).toPersistentList()
}

/**
 * Gives the same LineString as toLineString; only the declared return type differs.
 */
fun Polyline.toGeometry(precision: Int = PRECISION): Geometry {
    return LineString.fromPolyline(value, precision)
}

fun Polyline.toFeature(precision: Int = PRECISION): Feature {
    return Feature.fromGeometry(toGeometry(precision))
}

/**
 * The collection always holds exactly one feature, the whole polyline.
 */
fun Polyline.toFeatureCollection(precision: Int = PRECISION): FeatureCollection {
    return FeatureCollection.fromFeatures(
        arrayOf(toFeature(precision))
    )
}

fun Polyline.toLineString(precision: Int = PRECISION): LineString {
    return LineString.fromPolyline(value, precision)
}

/**
 * This reverses decode only at the same precision; decoding with 6 what was encoded with 5 shrinks
 * every coordinate tenfold.
 */
fun List<Point>.encodePolyline(precision: Int = PRECISION): Polyline {
    return Polyline.of(PolylineUtils.encode(this, precision))
}
