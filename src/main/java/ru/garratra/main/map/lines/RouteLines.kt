/*
 * Draws a computed route on the application's Mapbox map: a line layer per leg, start and finish
 * pins, point markers at the ends of vehicle legs, and transfer markers in three sizes whose
 * visibility follows the zoom. buildRoutePolyline is the entry point. It first clears the previous
 * drawing, then branches on car versus public-transport results and hands off to the private draw
 * helpers. Each helper adds a GeoJSON source, and for markers an image too, under one shared id.
 * It records that id in lineLayerIds, edgePointLayers, endRoutePoints or the transition lists,
 * which the visibility, zoom and delete methods later walk.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.routes.RouteStep
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.data.search.SearchResult
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Keeps per-route drawing state between buildRoutePolyline and the zoom, visibility and delete
 * calls; the lineLayerIds and edgePointLayers collections it fills come from Lines.
 */
class RouteLines : Lines() {
    /**
     * Suffix for transfer-marker ids. Only drawTransitionMarkers changes it, by incrementing, so
     * every call gets fresh ids: the first call uses 0, the next 1, and so on.
     */
    private var transfer = 0
    /**
     * Maps a pin drawable id to the shared source/layer/image name of the pin drawn with it.
     * Insertion order is kept, and drawing the same drawable again overwrites the entry.
     */
    private val endRoutePoints = LinkedHashMap<Int, String>()
    /**
     * Indices into the public-transport steps that count as vehicle legs; the marker loop decides
     * start, middle and finish markers by position in this list.
     */
    private val numberPolylineList = ArrayList<Int>()
    /**
     * False after setRouteLayersVisibility received "none"; both zoom update methods do nothing
     * while it is false, so zooming cannot re-show a hidden route.
     */
    private var transitionMarkerVisibility = true

    companion object {
        //big
        const val BIG_LAYER_START_TO = "trans-layer-big-start-to"
        /**
         * Start and finish marker ids at the large size, shown by updateZoomStartLayers at zoom 13
         * and below.
         */
        const val BIG_LAYER_START_FROM = "trans-layer-big-start-from"
        //medium
        const val MEDIUM_LAYER_START_TO = "trans-layer-medium-start-to"
        /**
         * Medium-size start and finish marker ids, shown above zoom 13 instead of the big ones.
         */
        const val MEDIUM_LAYER_START_FROM = "trans-layer-medium-start-from"
        //small
        const val SMALL_LAYER_TO = "trans-layer-small-to"
        /**
         * Prefixes for small transfer markers; drawTransitionMarkers appends the transfer counter
         * to make each id unique.
         */
        const val SMALL_LAYER_FROM = "trans-layer-small-from"

        /**
         * Prefixes for medium and big transfer markers, also suffixed with the transfer counter.
         */
        const val BIG_LAYER = "trans-layer-big"
        const val MEDIUM_LAYER = "trans-layer-medium"

        /**
         * Size and direction keys passed to BitmapBuilder when building marker icons.
         */
        const val BIG = "big"
        const val MEDIUM = "medium"
        const val SMALL_FROM = "small_from"
        const val SMALL_TO = "small_to"
    }


    /**
     * Transfer-marker layer ids grouped by size, filled by drawTransitionMarkers and read by
     * layerVisible to switch each group by zoom.
     */
    var transitionBigMarkerList = ArrayList<String>()
    var transitionMediumMarkerList = ArrayList<String>()
    var transitionSmallMarkerList = ArrayList<String>()

    /**
     * Draws a standalone pin at a search result. The bitmap is built at 68 by 82, the same size as
     * the route pins. It is registered under the drawable id, so deleteMarkerForPoint with that id
     * can remove it later.
     */
    fun addMarkerWithLetter(ctx: Context, drawable: Int, point: SearchResult) {
        val pm = BitmapBuilder.getInstance().fromDrawable(ContextCompat.getDrawable(ctx, drawable)!!, 68, 82)
        drawStartOrFinishMarkers(point.latLng, pm, ctx, drawable)
    }

    /**
     * Runs the base removal first and then forgets the transition ids, so layerVisible no longer
     * touches layers from the previous route.
     */
    override fun removePolyLinesAndMarkers(context: Context) {
        super.removePolyLinesAndMarkers(context)
        transitionBigMarkerList.clear()
        transitionMediumMarkerList.clear()
        transitionSmallMarkerList.clear()
    }

    /**
     * Removes the pin drawn with this drawable. Layer, source and image all share the stored name,
     * so one name removes all three. An id with no entry does nothing.
     */
    fun deleteMarkerForPoint(ctx: Context, drawableId: Int){
        val name = endRoutePoints[drawableId]

        if (name != null) {
            (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(name)
            (ctx.applicationContext as MGPApplication).map?.style?.removeSource(name)
            (ctx.applicationContext as MGPApplication).map?.style?.removeImage(name)
            // Dropping the entry means a second call with the same id finds nothing and returns.
            endRoutePoints.remove(drawableId)
        }
    }

    /**
     * Replaces whatever route is on the map with this result and turns route mode on.
     */
    fun buildRoutePolyline(ctx: Context, routeResult: RouteResult) {
        // Clearing first stops the new sources and layers from colliding with ids left by the
        // previous route.
        removePolyLinesAndMarkers(ctx)

        // Start pin bitmap, shared by both route kinds.
        val pointBitmap: Bitmap = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(ctx, R.drawable.ic_pin_round_a)!!, 68, 82)

        // The finish pin uses a different drawable when the locale string is "ru"; the same choice
        // is repeated wherever the finish drawable id is passed.
        val pointBinNewBitmap = if (Utils.getLocaleString(ctx) == "ru")
            BitmapBuilder.getInstance().fromDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.ic_pin_round_b)!!,
                68, 82)
        else BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(ctx, R.drawable.ic_pin_round_b_eng)!!,
            68, 82)

        when (routeResult) {
            is CarRoute -> {
                // Key coordinates must be non-empty here, because first() and last() throw on an
                // empty list.
                drawRoutePolyLine(routeResult, ctx)
                routeResult.getKeyCoordinates().first()
                    .let {
                        drawStartOrFinishMarkers(it, pointBitmap, ctx, R.drawable.ic_pin_round_a)
                    }
                routeResult.getKeyCoordinates().last()
                    .let {
                        drawStartOrFinishMarkers(it, pointBinNewBitmap, ctx, if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng)
                    }
                // Hands the whole encoded route to the UI helper as its point list.
                MapHelpersKit.mapUiHelper.setPointList(routeResult.encodedPolyline)
            }
            is PublicTransportRoute -> {
                // Cleared so indices from an earlier public-transport route do not carry over.
                numberPolylineList.clear()
                // Every step's polyline is passed to setPointList in order, whether or not a line
                // is drawn for it.
                routeResult.steps.forEachIndexed { index, routeStep ->
                    MapHelpersKit.mapUiHelper.setPointList(routeStep.encodedPolyline)
                    // A step with zero distance is drawn only if it carries a separate foot
                    // geometry.
                    if (routeStep.distance != 0.0 || routeStep.footGeometryPolyline != null)
                        drawRoutePolyLine(routeStep, ctx)

                    // Vehicle legs are collected by index. An MCC leg counts only when its decoded
                    // geometry is non-empty, because the markers below read its first and last
                    // points.
                    if (routeStep.isSubway || routeStep.isTaxi || routeStep.isMCD || routeStep.isCar || routeStep.isCarSharing
                        || routeStep.isBikeTransport || routeStep.isPublicTransport || routeStep.isTrain || routeStep.isScooterTransport || (routeStep.isMcc && (routeStep.geometryFromPolyline.isNotEmpty()))
                    ) {
                        numberPolylineList.add(index)
                    }
                }

                // Markers depend on the leg's position among vehicle legs. Example: with indices
                // [1, 3, 4], step 1 gets start icons plus a point at its end; step 3 gets points
                // at both ends; step 4 gets a point at its start plus finish icons.
                numberPolylineList.forEachIndexed { index, it ->
                    val pmPoint = BitmapBuilder.getInstance().getRoutePointIcon(
                        if (routeResult.steps[it].type.equals("car", ignoreCase = false)
                            || routeResult.steps[it].type.equals("carSharing", ignoreCase = false))
                            ctx.resources.getColor(R.color.route_transit_blue)
                        else if (routeResult.steps[it].type.equals("taxi", ignoreCase = false))
                            ctx.resources.getColor(R.color.route_transit_yellow)
                        else getColor(ctx, routeResult.steps[it]), ctx.resources.getDimension(R.dimen.point_size_route).toInt())

                    // Start icons come from the first vehicle leg and finish icons from the last,
                    // in big and medium sizes, for updateZoomStartLayers to switch between.
                    val pmStart = BitmapBuilder.getInstance().getMapStartIcon(ctx, routeResult.steps[numberPolylineList.first()], SMALL_TO, BIG)
                    val pmFinish = BitmapBuilder.getInstance().getMapStartIcon(ctx, routeResult.steps[numberPolylineList.last()], SMALL_FROM, BIG)

                    val pmStartMedium = BitmapBuilder.getInstance().getMapStartIcon(ctx, routeResult.steps[numberPolylineList.first()], SMALL_TO, MEDIUM)
                    val pmFinishMedium = BitmapBuilder.getInstance().getMapStartIcon(ctx, routeResult.steps[numberPolylineList.last()], SMALL_FROM, MEDIUM)

                    // Only one vehicle leg: it carries both the start and the finish markers, in
                    // both sizes. Legs with an empty encoded polyline get no markers.
                    if (index == 0 && index == numberPolylineList.size - 1 && routeResult.steps[it].encodedPolyline != ""){
                        drawMarkers(BIG_LAYER_START_TO, routeResult.steps[it].geometryFromPolyline.first(), pmStart, 0f, ctx)
                        drawMarkers(BIG_LAYER_START_FROM, routeResult.steps[it].geometryFromPolyline.last(), pmFinish, 0f, ctx)
                        drawMarkers(MEDIUM_LAYER_START_TO, routeResult.steps[it].geometryFromPolyline.first(), pmStartMedium, 0f, ctx)
                        drawMarkers(MEDIUM_LAYER_START_FROM, routeResult.steps[it].geometryFromPolyline.last(), pmFinishMedium, 0f, ctx)
                    } else if (index == 0 && routeResult.steps[it].encodedPolyline != "") {
                        drawMarkers(BIG_LAYER_START_TO, routeResult.steps[it].geometryFromPolyline.first(), pmStart, 0f, ctx)
                        drawMarkers(MEDIUM_LAYER_START_TO, routeResult.steps[it].geometryFromPolyline.first(), pmStartMedium, 0f, ctx)
                        // The layer id is the coordinate's text plus the step index, so markers of
                        // neighbouring steps at the same coordinate get different ids.
                        drawMarkers(routeResult.steps[it].geometryFromPolyline.last().toString() + "-$it", routeResult.steps[it].geometryFromPolyline.last(), pmPoint, 0f, ctx)
                    }else if (index == numberPolylineList.size - 1 && routeResult.steps[it].encodedPolyline != "") {
                        drawMarkers(routeResult.steps[it].geometryFromPolyline.first().toString() + "-$it", routeResult.steps[it].geometryFromPolyline.first(), pmPoint, 0f, ctx)
                        drawMarkers(BIG_LAYER_START_FROM, routeResult.steps[it].geometryFromPolyline.last(), pmFinish, 0f, ctx)
                        drawMarkers(MEDIUM_LAYER_START_FROM, routeResult.steps[it].geometryFromPolyline.last(), pmFinishMedium, 0f, ctx)
                    }else {
                        if (routeResult.steps[it].encodedPolyline!= ""){
                        // Point ids join the coordinate text with the step index, so the same stop
                        // shared by two legs yields two distinct ids.
                        var pointStart = routeResult.steps[it].geometryFromPolyline.first().toString() + "-$it"
                        var pointFinish = routeResult.steps[it].geometryFromPolyline.last().toString() + "-$it"
                        drawMarkers(pointStart, routeResult.steps[it].geometryFromPolyline.first(), pmPoint, 0f, ctx)

                        //Имена слоёв начала и конца не должны совпадать
                        if (pointFinish == pointStart)
                            // A leg whose first and last points match would reuse the start id;
                            // reversing the string turns the finish id into a different name.
                            pointFinish = pointFinish.reversed()

                        drawMarkers(pointFinish, routeResult.steps[it].geometryFromPolyline.last(), pmPoint, 0f, ctx)
                    }
                    }
                }

                // метки пересадок и перехода
                routeResult.steps.forEach {
                    // Walking, subway-hall and subway-transfer steps get transfer markers; a
                    // transfer step needs geometry, because drawTransitionMarkers reads its first
                    // and last points.
                    if (it.isFootType || it.isSubwayHall || (it.isSubwayTransfer && it.geometryFromPolyline.isNotEmpty())) {
                        drawTransitionMarkers(it, ctx)
                    }
                }

                // An empty step list returns before pins are drawn, which also skips setRouteMode
                // below; the fallbacks that follow return the same way.
                if (routeResult.steps.isEmpty()) return
                val pointsStart = routeResult.steps.first().geometryFromPolyline
                val pointsEnd = routeResult.steps.last().geometryFromPolyline

                //Точка старта
                val pointStart: LatLng = when {
                    // If the first step has no geometry, the start pin goes at the second step's
                    // first point.
                    pointsStart.isNotEmpty() -> pointsStart.first()
                    routeResult.steps.isEmpty() -> return
                    else -> routeResult.steps.getOrNull(1)?.geometryFromPolyline?.firstOrNull() ?: return
                }
                drawStartOrFinishMarkers(pointStart, pointBitmap, ctx, R.drawable.ic_pin_round_a)

                //Точка финиша
                val pointFinish: LatLng = when {
                    // If the last step has no geometry, the finish pin falls back to the last
                    // point of the step before it.
                    pointsEnd.isNotEmpty() -> pointsEnd.last()
                    else -> routeResult.steps[routeResult.steps.lastIndex - 1].geometryFromPolyline.lastOrNull() ?: return
                }
                drawStartOrFinishMarkers(pointFinish, pointBinNewBitmap, ctx, if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng)
            }
        }
        // Reached once both pins are drawn, or after the car branch.
        MapHelpersKit.mapUiHelper.setRouteMode(true)
    }

    /**
     * Picks one transfer-marker size by zoom. Below 13 only big markers show and above 15 only
     * small ones; anything else, e.g. 13 or 14.5, shows medium.
     */
    fun updateZoomTransition(ctx: Context){
        if (transitionMarkerVisibility) {
            val smallZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) < 13
            val mediumZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) > 15
            if (smallZoom)
                layerVisible(ctx, "visible", "none", "none")
            else if (mediumZoom)
                layerVisible(ctx, "none", "none", "visible")
            else
                layerVisible(ctx, "none", "visible", "none")
        }
    }

    /**
     * Applies one visibility value per size group to every recorded transfer layer. Ids whose
     * layer is not in the style are skipped through the safe calls.
     */
    private fun layerVisible(ctx: Context, itemVisibilityBig: String, itemVisibilityMedium: String, itemVisibilitySmall: String) {
        //Big
        transitionBigMarkerList.indices.forEach {i ->
            (ctx.applicationContext as MGPApplication)
                .map?.style?.getLayer(transitionBigMarkerList[i])?.setProperties(PropertyFactory.visibility(itemVisibilityBig)
            )
        }

        //Medium
        transitionMediumMarkerList.indices.forEach { i ->
            (ctx.applicationContext as MGPApplication)
                .map?.style?.getLayer(transitionMediumMarkerList[i])?.setProperties(PropertyFactory.visibility(itemVisibilityMedium)
            )
        }

        //Small
        transitionSmallMarkerList.indices.forEach {i ->
            (ctx.applicationContext as MGPApplication)
                .map?.style?.getLayer(transitionSmallMarkerList[i])?.setProperties(PropertyFactory.visibility(itemVisibilitySmall)
            )
        }
    }

    /**
     * Swaps the start and finish markers between big, at zoom 13 and below, and medium, above 13.
     * Example: zoom 13.5 hides the big pair and shows the medium pair.
     */
    fun updateZoomStartLayers(ctx: Context){
        if (transitionMarkerVisibility) {
            val mediumZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) > 13
            val bigLayer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_TO)
            val fromBigLayer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_FROM)
            // Runs only when both big layers exist; the medium layers are then reached with !!,
            // relying on buildRoutePolyline always drawing each medium marker together with its
            // big one.
            if (bigLayer != null && fromBigLayer != null) {
                // getZoom is read once above; all four layers are switched together so exactly one
                // size of start and finish shows.
                if (mediumZoom) {
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_TO)!!.setProperties(PropertyFactory.visibility("none"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_FROM)!!.setProperties(PropertyFactory.visibility("none"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_TO)!!.setProperties(PropertyFactory.visibility("visible"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_FROM)!!.setProperties(PropertyFactory.visibility("visible"))

                }else {
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_TO)!!.setProperties(PropertyFactory.visibility("visible"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(BIG_LAYER_START_FROM)!!.setProperties(PropertyFactory.visibility("visible"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_TO)!!.setProperties(PropertyFactory.visibility("none"))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_FROM)!!.setProperties(PropertyFactory.visibility("none"))
                }
            }
        }
    }

    /**
     * The encoded polyline is used as both source id and layer-id stem, and is decoded at
     * precision 5. An empty polyline draws nothing.
     */
    private fun drawRoutePolyLine(carRoute: CarRoute, ctx: Context) {
        if (carRoute.encodedPolyline.isEmpty()) return

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(carRoute.encodedPolyline,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            LineString.fromPolyline(carRoute.encodedPolyline, 5)
                        )
                    )
                )
            )
        )

        (ctx.applicationContext as MGPApplication).map?.style?.addLayer(
            LineLayer(
                carRoute.encodedPolyline + "-layer",
                carRoute.encodedPolyline
            )
                .withProperties(
                    PropertyFactory.lineWidth(5f),
                    PropertyFactory.lineColor(
                        ctx.resources
                            .getColor(
                                if (carRoute.type == "taxi") R.color.route_transit_yellow
                                else R.color.route_transit_car
                            )
                    )
                )
        )
        // Recording the layer under its source id lets setRouteLayersVisibility show or hide this
        // line later.
        lineLayerIds[carRoute.encodedPolyline] = carRoute.encodedPolyline + "-layer"
    }

    /**
     * Draws one public-transport leg. If a source already exists under either of its polyline ids,
     * it returns at once, so no second source is added under an existing id.
     */
    private fun drawRoutePolyLine(routeStep: RouteStep, ctx: Context) {

        (ctx.applicationContext as MGPApplication).map?.style?.getSource(routeStep.encodedPolyline)?.let { return }
        // The foot geometry is checked separately, because a leg can be drawn under its foot
        // polyline id.
        routeStep.footGeometryPolyline?.let {
            (ctx.applicationContext as MGPApplication).map?.style?.getSource(it)
        }?.let { return }

        // With an empty encoded polyline nothing is added, but the id is still recorded below.
        if (routeStep.encodedPolyline != ""){
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    routeStep.encodedPolyline,
                    FeatureCollection.fromFeatures(
                        arrayOf(
                            Feature.fromGeometry(
                                LineString.fromPolyline(
                                    routeStep.encodedPolyline,
                                    5
                                )
                            )
                        )
                    )
                )
            )

            // A foot geometry gets its own source, which the dashed layer below prefers over the
            // encoded one.
            if (routeStep.footGeometryPolyline != null) {
                (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                    GeoJsonSource(
                        routeStep.footGeometryPolyline!!,
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    LineString.fromPolyline(
                                        routeStep.footGeometryPolyline!!,
                                        5
                                    )
                                )
                            )
                        )
                    )
                )
            }

            // Walking, transfer and hall legs are drawn as dashed round-capped lines from the foot
            // geometry when present. They are placed below the layer LayerHelper returns for the
            // stops preference, or below "" when it returns null.
            if (routeStep.isFootType
                || routeStep.isSubwayTransfer
                || routeStep.isSubwayOrMccHall
            ) {
                (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                    LineLayer(
                        routeStep.footGeometryPolyline?.plus("-layer") ?: routeStep.encodedPolyline.plus(
                            "-layer"
                        ),
                        routeStep.footGeometryPolyline ?: routeStep.encodedPolyline
                    )
                        .withProperties(
                            PropertyFactory.lineDasharray(arrayOf(1.6f, 3.0f)),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineWidth(4f),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.lineColor(
                                Color.parseColor("#717171")
                            )
                        ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                )
            } else {
                // Ordinary vehicle legs are drawn at 0.8 opacity in the leg's color. MCD and MCC
                // legs are drawn at 0.3 opacity with two thin edge lines in the same color, one
                // offset each side.
                if (!routeStep.isMCD && !routeStep.isMcc) {
                    (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                        LineLayer(
                            routeStep.encodedPolyline.plus("-layer"),
                            routeStep.encodedPolyline
                        )
                            .withProperties(
                                PropertyFactory.lineWidth(4f),
                                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                                PropertyFactory.iconAllowOverlap(true),
                                PropertyFactory.lineOpacity(0.8f),
                                PropertyFactory.lineColor(
                                    getColor(
                                        ctx,
                                        routeStep
                                    )
                                )
                            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                    )

                } else {
                    (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                        LineLayer(
                            routeStep.encodedPolyline.plus("-layer"),
                            routeStep.encodedPolyline
                        )
                            .withProperties(
                                PropertyFactory.lineWidth(4f),
                                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                                PropertyFactory.iconAllowOverlap(true),
                                PropertyFactory.lineOpacity(0.3f),
                                PropertyFactory.lineColor(
                                    getColor(
                                        ctx,
                                        routeStep
                                    )
                                )
                            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                    )

                    // Offsets of +2 and -2 put one edge line on each side of the pale centre line;
                    // each edge gets its own source and layer id.
                    drawShadowLine(
                        routeStep.encodedPolyline.plus("-layerShadowRight"),
                        routeStep.encodedPolyline, 2f,
                        getColor(
                            ctx,
                            routeStep
                        ), ctx
                    )

                    drawShadowLine(
                        routeStep.encodedPolyline.plus("-layerShadowLeft"),
                        routeStep.encodedPolyline,
                        -2f,
                        getColor(
                            ctx,
                            routeStep
                        ), ctx
                    )
                }
            }
        }
        // The key and layer id follow the same foot-then-encoded choice as the dashed layer. Only
        // the main line is recorded here; edge lines go to edgePointLayers.
        lineLayerIds[routeStep.footGeometryPolyline ?: routeStep.encodedPolyline] =
            routeStep.footGeometryPolyline?.plus("-layer") ?: routeStep.encodedPolyline.plus(
                "-layer"
            )
    }

    /**
     * Adds a 1-wide line offset sideways from the decoded polyline, using name as both source and
     * layer id, and places it below the stops layer.
     */
    private fun drawShadowLine(
        name: String,
        polyline: String,
        offset: Float,
        color: Int,
        ctx: Context) {
        val lineString = LineString.fromPolyline(polyline, 5)
        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                name,
                FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(lineString)))
            )
        )

        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            LineLayer(name, name)
                .withProperties(
                    PropertyFactory.lineWidth(1f),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineOffset(offset),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.lineColor(
                        color
                    )
                ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
        )

        // Recording it with the markers lets setRouteLayersVisibility toggle the edge lines too.
        edgePointLayers.add(name)
    }

    /**
     * Draws a small, a medium and a big transfer marker for one step, all suffixed with the
     * current transfer counter. Only one size is shown at a time by updateZoomTransition. Steps
     * without metadata or geometry are skipped.
     */
    private fun drawTransitionMarkers(routeStep: RouteStep, ctx: Context) {
        if (routeStep.metadata == null || routeStep.geometryFromPolyline.isEmpty()) return

        val segmentGeometry = routeStep.geometryFromPolyline

        //start
        val pmStart: Bitmap = BitmapBuilder.getInstance().getMapPublicTransportIcon(ctx, routeStep.metadata, SMALL_FROM)
        // The small pair marks both ends of the segment, while the medium and big markers mark
        // only its first point.
        drawMarkers(SMALL_LAYER_TO + transfer.toString(), segmentGeometry.first(), pmStart, 0f, ctx)
        transitionSmallMarkerList.add(SMALL_LAYER_TO + transfer.toString())

        //Finish
        val pmMap = BitmapBuilder.getInstance().getMapPublicTransportIcon(ctx, routeStep.metadata, SMALL_TO)
        drawMarkers(SMALL_LAYER_FROM + transfer.toString() , segmentGeometry.last(), pmMap, 0f, ctx)
        transitionSmallMarkerList.add(SMALL_LAYER_FROM + transfer.toString())

        //medium
        val pmMapMedium = BitmapBuilder.getInstance().getMapPublicTransportIcon(ctx, routeStep.metadata, MEDIUM)
        drawMarkers(MEDIUM_LAYER + transfer.toString() , segmentGeometry.first(), pmMapMedium, 0f, ctx)
        transitionMediumMarkerList.add(MEDIUM_LAYER + transfer.toString())

        //big
        val pmMapBig = BitmapBuilder.getInstance().getMapPublicTransportIcon(ctx, routeStep.metadata, BIG)
        drawMarkers(BIG_LAYER + transfer.toString() , segmentGeometry.first(), pmMapBig, 0f, ctx)
        transitionBigMarkerList.add(BIG_LAYER + transfer.toString())

        // Incremented last, so the four ids of this call share one suffix, e.g. all end in 2, and
        // the next call uses 3.
        transfer++
    }

    /**
     * Adds a point source, an image and a symbol layer that all share name, and records the name
     * for visibility toggling. offset shifts the icon vertically; every call in this class passes
     * 0.
     */
    private fun drawMarkers(name: String, point: LatLng, bitmap: Bitmap, offset: Float, ctx: Context) {
        // GeoJSON points take longitude first, so the LatLng is reordered here.
        val point = Point.fromLngLat(point.longitude, point.latitude)
        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                name,
                FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(point)))
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(name, bitmap)
        (ctx.applicationContext as MGPApplication).map?.style?.addLayer(
            SymbolLayer(name, name)
                .withProperties(
                    PropertyFactory.iconImage(name),
                    PropertyFactory.iconOffset(arrayOf(0f, offset))
                )
        )
        edgePointLayers.add(name)
    }

    /**
     * Like drawMarkers, but lifts the icon 14 up and records the name against the drawable id for
     * deleteMarkerForPoint.
     */
    private fun drawStartOrFinishMarkers(point: LatLng, bitmap: Bitmap, ctx: Context, drawableId: Int) {
        val geoPoint = Point.fromLngLat(point.longitude, point.latitude)
        // Joins the coordinate text with the bitmap's text, so two pins at one point with
        // different bitmaps get different ids.
        val pointName = point.toString() + bitmap.toString()

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                pointName,
                FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(geoPoint)))
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(pointName, bitmap)

        (ctx.applicationContext as MGPApplication).map?.style?.addLayer(
            SymbolLayer(pointName, pointName)
                .withProperties(
                    PropertyFactory.iconImage(pointName),
                    PropertyFactory.iconOffset(arrayOf(0f, -14f))
                )
        )
        // Recorded twice: edgePointLayers for visibility toggling and endRoutePoints for deletion
        // by drawable.
        edgePointLayers.add(pointName)
        endRoutePoints[drawableId] = pointName
    }

    /**
     * Resolves a leg's line and marker color. Transit kinds use the step's own type color, taxi
     * uses yellow and everything else uses blue.
     */
    private fun getColor(ctx: Context, routeStep: RouteStep): Int {
        if (routeStep.isTrain){
            if (routeStep.transport?.isNotEmpty() == true) {
                // Only the first transport entry is checked. When it is an airport express, the
                // step's type is overwritten, and that change stays on the step after this call.
                if (routeStep.transport!![0].isAirportExpress) {
                    routeStep.type = "airport-express"
                }
            }
        }
        if (routeStep.isSubwayOrMCD ||
            routeStep.isPublicTransport ||
            routeStep.isTrain ||
            routeStep.isBikeTransport ||
            routeStep.isScooterTransport ||
            routeStep.isAirportExpress
        ) {
            return routeStep.getColorByType(ctx)
        } else if (routeStep.isTaxi) {
            return ctx.resources.getColor(R.color.route_transit_yellow)
        } else {
            return ctx.resources.getColor(R.color.route_transit_blue)
        }
    }

    /**
     * Shows or hides every recorded line and marker layer. Passing "none" also freezes both zoom
     * updates until a call with any other value.
     */
    fun setRouteLayersVisibility(ctx: Context, property: String) {
        transitionMarkerVisibility = property != "none"
        lineLayerIds.entries.forEach {
            (ctx.applicationContext as MGPApplication)
                .map?.style?.getLayer(it.value)?.setProperties(PropertyFactory.visibility(property))
        }
        // Covers markers, pins and MCD/MCC edge lines; transfer markers are in this set too,
        // because drawMarkers records them.
        edgePointLayers.forEach {
            (ctx.applicationContext as MGPApplication)
                .map?.style?.getLayer(it)?.setProperties(PropertyFactory.visibility(property))
        }
    }

}
