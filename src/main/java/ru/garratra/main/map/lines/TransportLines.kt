/*
 * Draws transport routes on the shared map: route polylines, congestion gaps, edge markers and a
 * symbol layer of stops. Every polyline goes through drawLine, which decodes the encoded string,
 * adds the result to the inherited lines set and may pass the geometry to the UI helper for
 * framing. Markers go into the inherited markers list. The stops use a GeoJSON source and layer
 * with the fixed ids that the base class removes. Repeated drawing calls keep adding objects until
 * removePolyLinesAndMarkers runs.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Bitmap

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source

import kotlinx.collections.immutable.PersistentList

import ru.garratra.MGPApplication
import ru.garratra.data.shuttle.ShuttleRoute
import ru.garratra.data.telemetry.Gap
import ru.garratra.data.telemetry.RoutePath
import ru.garratra.feature__main.data.model.route.Stop
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

open class TransportLines : Lines() {

    /**
     * Tests latLongList for emptiness but draws encodedPolyline through the shared
     * MapHelpersKit.transportLines instance, so the polyline is tracked in that instance's lines
     * set and not this one's.
     */
    fun drawShuttlePolyline(
        ctx: Context,
        telemetryDetail: ShuttleRoute,
        lineColor: Int,
        needMove: Boolean
    ) {
        if (telemetryDetail.latLongList.isNotEmpty()) {
            MapHelpersKit.transportLines.drawLine(
                ctx,
                telemetryDetail.encodedPolyline,
                lineColor,
                needMove
            )
        }
    }

    /**
     * generalMultiLine must be a valid index, and that path is drawn opaque. When there is more
     * than one path, a single alternative is drawn at half alpha without camera data: index 1 when
     * the primary is 0, otherwise index 0. Example: with 3 paths and generalMultiLine 2, paths 2
     * and 0 are drawn and path 1 is not.
     */
    fun drawTelemetryPolyline(
        ctx: Context,
        routePaths: List<RoutePath>?,
        color: Int,
        needMove: Boolean,
        generalMultiLine: Int = 0
    ) {

        if (!routePaths.isNullOrEmpty()) {
            drawLine(
                ctx,
                routePaths[generalMultiLine].encodedPolyline,
                color,
                needMove,
                1.0f
            )

            if (routePaths.size > 1) {
                drawLine(
                    ctx,
                    routePaths[if (generalMultiLine == 0) 1 else 0].encodedPolyline,
                    color,
                    false,
                    0.5f
                )
            }
        }
    }

    /**
     * Works like the overload above, except that the primary path uses congestionColor and the
     * alternative uses color.
     */
    fun drawTelemetryPolyline(
        ctx: Context,
        routePaths: List<RoutePath>?,
        color: Int,
        congestionColor: Int,
        needMove: Boolean,
        generalMultiLine: Int = 0
    ) {

        if (!routePaths.isNullOrEmpty()) {
            drawLine(
                ctx,
                routePaths[generalMultiLine].encodedPolyline,
                congestionColor,
                needMove
            )

            if (routePaths.size > 1) {
                drawLine(
                    ctx,
                    routePaths[if (generalMultiLine == 0) 1 else 0].encodedPolyline,
                    color,
                    false,
                    0.5f
                )
            }

        }
    }

    fun drawLine(
        ctx: Context,
        encodedPolyline: String,
        color: Int,
        needMove: Boolean = false,
        alpha: Float = 1f
    ) {
        // The decoded points become the geometry of the polyline.
        val geom = Utils.decodeCoordinates(
            encodedPolyline
        )

        // Only framed routes hand their encoded string to the UI helper.
        if (needMove) {
            MapHelpersKit.mapUiHelper.setPointList(
                encodedPolyline
            )
        }

        lines.add(
            (ctx.applicationContext as MGPApplication).map!!.addPolyline(
                PolylineOptions()
                    .alpha(alpha)
                    .addAll(geom)
                    .color(color)
                    .width(5f)
            )
        )
        // Runs on every call, whatever needMove is, so the camera move uses whatever point list
        // the helper last received.
        MapHelpersKit.mapUiHelper.moveCameraToPolyline(0f)
    }

    fun drawEdgeMarker(
        ctx: Context,
        latLon: LatLng,
        edgeBitmap: Bitmap,
        showMarkersExplicitly: Boolean = false
    ) {

        val icon = IconFactory.getInstance(ctx).fromBitmap(edgeBitmap)

        (ctx.applicationContext as MGPApplication).map!!.apply {
            this@TransportLines.markers.add(
                addMarker(
                    MarkerOptions()
                        .icon(icon)
                        .position(latLon)
                )
            )
        }

        // hideMarkers takes every tracked marker off the map, the one just added included, while
        // the list keeps all of them.
        if (showMarkersExplicitly) {
            hideMarkers(ctx)
        }
    }

    fun removeEdgeMarkers(
        ctx: Context,
        latLon: LatLng
    ) {

        (ctx.applicationContext as MGPApplication).map?.apply {
            // The match uses exact LatLng equality and hits only the first marker at that
            // position. If nothing matches, first throws NoSuchElementException.
            removeAnnotation(this@TransportLines.markers.first { it.position == latLon })
        }

        for (m in markers) {
            if (m.position == latLon) {
                markers.remove(m)
                // Returning at once after the removal stops the loop before it can iterate the
                // changed list. The throw below is reached only if no marker matched, which
                // happens when the map is null.
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    fun drawGaps(context: Context, gaps: List<Gap>) {
        // Each gap becomes one opaque polyline in its congestion colour, and an empty list draws
        // nothing.
        for (gap in gaps) {
            drawLine(
                context,
                gap.polyline,
                gap.getCongestionColor(context),
                false,
            )
        }
    }

    fun drawStops(
        context: Context,
        stops: PersistentList<Stop>,
        stopIcon: Bitmap,
        dotIcon: Bitmap
    ) {
        val map = (context.applicationContext as MGPApplication).map

        val features = mutableListOf<Feature>()
        stops.forEach { stop ->
            val point = Point.fromLngLat(stop.coordinates.longitude, stop.coordinates.latitude)
            features.add(Feature.fromGeometry(point).also {
                it.addStringProperty("type", "public_transport")
                it.addStringProperty("stopId", stop.id.unwrap())
            })
        }
        map?.style?.addImage(ROUTE_MAP_STOP_ICON, stopIcon)
        map?.style?.addImage(ROUTE_MAP_DOT_ICON, dotIcon)
        val routeSource: Source? = map?.style?.getSource(ROUTE_MAP_SOURCE)
        // Reusing an existing GeoJSON source only swaps its features, so the layer created on the
        // first call keeps serving later calls.
        if (routeSource != null && routeSource is GeoJsonSource) {
            routeSource.setGeoJson(FeatureCollection.fromFeatures(features))
        } else {
            map?.style?.addSource(GeoJsonSource(ROUTE_MAP_SOURCE, FeatureCollection.fromFeatures(features)))
            val stopLayer = SymbolLayer(ROUTE_MAP_LAYER, ROUTE_MAP_SOURCE)
            // Dot icon below zoom 13, stop icon from 13, no icon from 14
            stopLayer.setProperties(
                PropertyFactory.iconImage(
                    Expression.step(
                        Expression.zoom(),
                        Expression.literal(ROUTE_MAP_DOT_ICON),

                        Expression.stop(
                            13,
                            ROUTE_MAP_STOP_ICON
                        ),

                        Expression.stop(
                            14,
                            ""
                        ),
                    )
                ),
                PropertyFactory.iconAllowOverlap(true)
            )
            map?.style?.addLayerBelow(stopLayer, "")
        }
    }
}
