/*
 * Draws route results on the map through the application's map style: polylines for car,
 * scooter-history and public-transport routes, plus start and finish pins, address labels,
 * per-step endpoint dots and transfer icons. buildRoutePolyline is the entry point. It clears the
 * previous drawing, dispatches on the route type to the line and marker helpers, and each helper
 * adds a GeoJSON source and a layer (and, for markers, an image) named from one ID string. The
 * layer IDs are recorded in the inherited lineLayerIds and edgePointLayers collections, in the
 * transition lists, or in endRoutePoints, and later visibility, zoom and removal calls read them
 * back. The zoom methods switch between big, medium and small marker layers, but do nothing while
 * setRouteLayersVisibility has hidden the route.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfMeasurement.along
import com.mapbox.turf.TurfMeasurement.length
import com.mapbox.turf.TurfMisc.lineSlice

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.scooter.ScooterHistoryCardView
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
 * Extends Lines, from which it takes lineLayerIds (source ID mapped to line layer ID),
 * edgePointLayers (IDs of point, label and shadow layers) and the base removePolyLinesAndMarkers.
 */
class CreateRouteLines : Lines() {

    /**
     * Appended to the transition-marker layer IDs and incremented once per step that reaches the
     * drawing part of drawTransitionMarkers. The shown code never resets it, so the suffix keeps
     * growing across rebuilds.
     */
    private var transfer = 0 //переменная для присвоения маркеру пересадки id
    /**
     * Keyed by the drawable resource ID passed to drawStartOrFinishMarkers. The value is the one
     * ID shared by that marker's source, image and layer, so deleteMarkerForPoint can remove all
     * three. A second marker with the same drawable ID replaces the entry.
     */
    private val endRoutePoints = mutableMapOf<Int, String>() //карта с маркерами
    /**
     * Filled and read only inside the public-transport branch of buildRoutePolyline, which clears
     * it first.
     */
    private var numberPolylineList = arrayListOf<Int>() //индексы шагов с транспортными полилиниями
    /**
     * Set false when setRouteLayersVisibility receives NONE. Both zoom update methods check it, so
     * a zoom change cannot bring back markers of a hidden route.
     */
    private var transitionMarkerVisibility = true // флаг видимости транзитных маркеров
    /**
     * The three transition lists are filled by drawTransitionMarkers, read by layerVisible and
     * cleared by removePolyLinesAndMarkers.
     */
    var transitionBigMarkerList = arrayListOf<String>()// лист с транзитными Большими маркерами
    var transitionMediumMarkerList = arrayListOf<String>()// лист с транзитными Средними маркерами
    var transitionSmallMarkerList = arrayListOf<String>()// лист с транзитными Маленькими маркерами

    /**
     * Size keys passed to the BitmapBuilder icon builders, and fixed layer IDs. The transition IDs
     * get the transfer counter appended. The START_TO/START_FROM and label IDs are used as they
     * stand, so only one of each can exist in the style at a time.
     */
    companion object {
        const val MEDIUM = "medium"
        const val BIG = "big"
        const val SMALL_FROM = "small_from"
        const val SMALL_TO = "small_to"

        const val MEDIUM_LAYER = "trans-layer-medium"
        const val MEDIUM_LAYER_START_TO = "trans-layer-medium-start-to"
        const val MEDIUM_LAYER_START_FROM = "trans-layer-medium-start-from"
        const val BIG_LAYER = "trans-layer-big"
        const val BIG_LAYER_START_TO = "trans-layer-big-start-to"
        const val BIG_LAYER_START_FROM = "trans-layer-big-start-from"

        const val SMALL_LAYER_FROM = "trans-layer-small-from"
        const val SMALL_LAYER_TO = "trans-layer-small-to"
        const val START_MARKER_LABEL_LAYER = "start-marker-label-layer"
        const val FINISH_MARKER_LABEL_LAYER = "finish-marker-label-layer"
    }

    /**
     * Builds a 68 by 82 pixel pin from the drawable and places it at the search result's
     * coordinate. The drawable ID doubles as the key in endRoutePoints, so deleteMarkerForPoint
     * with the same ID removes this pin. A missing drawable or a null bitmap throws at the !!
     * operators.
     */
    fun addMarkerWithLetter(ctx: Context, drawable: Int, point: SearchResult) {
        val bitmap = BitmapBuilder.getInstance().fromDrawable(drawable.let {
            ContextCompat.getDrawable(ctx,
                it
            )
        }!!, 68, 82)
        drawStartOrFinishMarkers(point.latLng, bitmap!!, ctx, drawable)
    }


    /**
     * Runs the base cleanup, then empties the three transition lists so that layerVisible
     * afterwards only touches IDs of markers drawn since.
     */
    override fun removePolyLinesAndMarkers(context: Context) {
        super.removePolyLinesAndMarkers(context)
        transitionBigMarkerList.clear()
        transitionMediumMarkerList.clear()
        transitionSmallMarkerList.clear()
    }

    //удалить маркер по точке
    fun deleteMarkerForPoint(ctx: Context, drawableId: Int) {
        // The layer is removed before its source and image because it draws from both. All three
        // were added under the same ID in drawStartOrFinishMarkers. An unknown drawable ID yields
        // null, and every step is skipped.
        endRoutePoints[drawableId]?.let {
            (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(it)
        }

        endRoutePoints[drawableId]?.let {
            (ctx.applicationContext as MGPApplication).map?.style?.removeSource(it)
        }

        endRoutePoints[drawableId]?.let {
            (ctx.applicationContext as MGPApplication).map?.style?.removeImage(it)
        }

        //удаляем id продвинутые в карту лэйеров и источников
        endRoutePoints.remove(drawableId)
    }

    //рисуем путь от точки старта до точки финиша
    fun buildRoutePolyline(ctx: Context, routeResult: RouteResult) {
        // Clearing first matters because source and layer IDs here come from the geometry itself
        // (encoded polylines, coordinate text, fixed names). Redrawing the same route on top of
        // the old one would reuse IDs already present in the style.
        removePolyLinesAndMarkers(ctx) // удаляем маркеры и полилинии
        // Pins A and B are both 68 by 82 pixels. These two bitmaps are used by the car and
        // public-transport branches; the scooter branch builds its own flat ones.
        val bitmap =
            BitmapBuilder.getInstance().fromDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ic_pin_round_a
                )!!, 68, 82
            ) //создаем иконку для точки A
        // The locale string is compared with "ru" exactly; any other value picks the _eng
        // drawable. The same choice is repeated wherever the B drawable ID is passed as the
        // endRoutePoints key, so the key matches the drawn pin.
        val bitmap2 =
            BitmapBuilder.getInstance().fromDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
                )!!, 68, 82
            )

        // Only these three route types are handled. Any other RouteResult draws nothing but still
        // reaches setRouteMode below.
        when (routeResult) {
            is CarRoute -> {
                // A car route is one polyline, optionally split into traffic-colored slices. The
                // pins go on the first and last key coordinates, so getKeyCoordinates must be
                // non-empty here: first() and last() throw on an empty list.
                drawRoutePolyLine(
                    routeResult,
                    ctx
                ) // для автомобильного маршрута рисуем одну единственную полилинию
                //ставим маркеры
                drawStartOrFinishMarkers(
                    routeResult.getKeyCoordinates().first(),
                    bitmap!!,
                    ctx,
                    R.drawable.ic_pin_round_a
                )
                drawStartOrFinishMarkers(
                    routeResult.getKeyCoordinates().last(),
                    bitmap2!!,
                    ctx,
                    if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng
                )
                MapHelpersKit.mapUiHelper.setPointList(routeResult.encodedPolyline) //устанавливаем результат в синглтон
            }

            is ScooterHistoryCardView.ScooterHistoryRide -> {

                // Scooter pins are 68 by 68 flat drawables, unlike the 68 by 82 pins above, which
                // this branch does not use.
                val bitmapA = BitmapBuilder.getInstance()  //создаем иконку для точки A
                    .fromDrawable(
                        ContextCompat.getDrawable(
                            ctx,
                            R.drawable.ic_pin_round_a_flat
                        )!!, 68, 68
                    )

                val bitmapB = BitmapBuilder.getInstance()
                    .fromDrawable(
                        ContextCompat.getDrawable(
                            ctx,
                            if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b_flat else R.drawable.ic_pin_round_b_flat_translate
                        )!!, 68, 68
                    )
                // The line is drawn before the empty check below. A ride with a polyline but no
                // key coordinates still shows its line, yet gets no labels or pins, and the early
                // return also skips setRouteMode.
                drawRoutePolyLineForScooter(
                    routeResult,
                    ctx
                ) // для поездки на самокате рисуем одну единственную полилинию


                val startMarkerIcon: Bitmap
                if (routeResult.getKeyCoordinates().isEmpty()) return //если пустой маркер не обрабатываем

                //рисуем подписи с адресами у точек старта и финиша
                val startLabelPoint = Point.fromLngLat(
                    routeResult.getKeyCoordinates().first().longitude,
                    routeResult.getKeyCoordinates().first().latitude
                )
                // Each address label is a layout inflated off-screen, filled with the address
                // (empty text when null) and rendered to a bitmap by loadBitmapFromView, because
                // symbol layers take images rather than views.
                val viewStartLabel = View.inflate(
                    ctx,
                    R.layout.scooter_history_adress_label_layout, null
                )
                val viewStartLabelText =
                    viewStartLabel.findViewById<TextView>(R.id.scooter_history_label_text)
                viewStartLabelText.text = routeResult.addressStart ?: ""
                startMarkerIcon = loadBitmapFromView(viewStartLabel)
                // The negative offset of 40 shifts the label upward, above the pin drawn at the
                // same point. Overlap is allowed, so collision with other symbols does not hide
                // the label.
                drawMarkerLabel(
                    START_MARKER_LABEL_LAYER,
                    startLabelPoint,
                    startMarkerIcon,
                    -40F,
                    true,
                    ctx
                )

                // The finish label uses the last key coordinate. With a single coordinate, both
                // labels and both pins land on the same point.
                val endLabelPoint = Point.fromLngLat(
                    routeResult.getKeyCoordinates().last().longitude,
                    routeResult.getKeyCoordinates().last().latitude
                )
                val viewEndLabel = View.inflate(
                    ctx,
                    R.layout.scooter_history_adress_label_layout, null
                )
                val viewEndLabelText =
                    viewEndLabel.findViewById<TextView>(R.id.scooter_history_label_text)
                viewEndLabelText.text = routeResult.addressFinish ?: ""
                val endMarkerIcon = loadBitmapFromView(viewEndLabel)
                drawMarkerLabel(
                    FINISH_MARKER_LABEL_LAYER,
                    endLabelPoint,
                    endMarkerIcon,
                    -40F,
                    true,
                    ctx
                )
                //ставим маркеры
                drawStartOrFinishMarkers(
                    routeResult.getKeyCoordinates().first(),
                    bitmapA!!,
                    ctx, R.drawable.ic_pin_round_a,
                    true
                )
                // Each marker layer is inserted directly under the same anchor layer, so layers
                // added later sit above earlier ones; the pins are added after the labels. The
                // keys are ic_pin_round_a and the non-flat B drawable IDs, not the flat drawables
                // actually drawn, so deleteMarkerForPoint must be called with those IDs.
                drawStartOrFinishMarkers(
                    routeResult.getKeyCoordinates().last(),
                    bitmapB!!,
                    ctx,
                    if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b else R.drawable.ic_pin_round_b_eng,
                    true
                )

                MapHelpersKit.mapUiHelper.setPointList(routeResult.encodedPolyline)
                //устанавливаем результат в синглтон
            }
            is PublicTransportRoute -> {
                // Cleared so that indices from a previous public-transport build do not leak into
                // this one.
                numberPolylineList.clear() // очищаем массив перед новым перестроением маршрута
                //если транспортный рисуем в цикле
                val stepSize = routeResult.steps.size
                // Every step's polyline is passed to setPointList in route order, whether or not
                // the step is drawn.
                for (i in 0 until stepSize) {
                    MapHelpersKit.mapUiHelper.setPointList(routeResult.steps[i].encodedPolyline)
                    // A step with zero distance is drawn only if it has separate foot geometry.
                    // For example, a zero-length step with no footGeometryPolyline gets no line.
                    if (routeResult.steps[i].distance != 0.0 || routeResult.steps[i].footGeometryPolyline != null) {
                        drawRoutePolyLine(routeResult.steps[i], ctx)
                    }
                    // Vehicle steps are collected for endpoint markers. An Mcc step counts only if
                    // its decoded geometry is non-empty, since the markers below read its first
                    // and last points.
                    if (routeResult.steps[i].isSubway || routeResult.steps[i].isTaxi || routeResult.steps[i].isMCD || routeResult.steps[i].isCar
                        || routeResult.steps[i].isCarSharing || routeResult.steps[i].isBikeTransport || routeResult.steps[i].isPublicTransport || routeResult.steps[i].isTrain
                        || routeResult.steps[i].isScooterTransport
                    ) {
                        numberPolylineList.add(i)
                    } else if (routeResult.steps[i].isMcc) {
                        val result = routeResult.steps[i].geometryFromPolyline
                        if (result.isNotEmpty()) {
                            numberPolylineList.add(i)
                        }
                    }
                }


                //добавляем маркер разворота
                val listSize = numberPolylineList.size
                // Walks the vehicle steps in route order; with none, no endpoint markers are
                // drawn. Example with vehicle indices [1, 3, 5]: step 1 gets the START_TO markers
                // at its start and a dot at its end, step 3 gets dots at both ends, and step 5
                // gets a dot at its start and the START_FROM markers at its end.
                for (i in 0 until listSize) {

                    // index is the step's position in routeResult.steps, not the position i in the
                    // vehicle list. The two differ whenever non-vehicle steps come between; in [1,
                    // 3, 5], i = 1 maps to step 3.
                    val index = numberPolylineList[i]
                    // Dot color: blue for car and carSharing, yellow for taxi, and otherwise
                    // getColor. For airport-express trains, getColor also rewrites the step's
                    // type.
                    val pointGeoBitmap = BitmapBuilder.getInstance().getRoutePointIcon(
                        when {
                            routeResult.steps[index].type.equals("car")
                                    || routeResult.steps[index].type.equals("carSharing") -> {
                                ctx.resources.getColor(R.color.route_transit_blue)
                            }
                            routeResult.steps[index].type.equals("taxi") -> {
                                ctx.resources.getColor(R.color.route_transit_yellow)
                            }
                            else -> {
                                getColor(ctx, routeResult.steps[numberPolylineList[i]])
                            }
                        },
                        ctx.resources.getDimension(R.dimen.point_size_route).toInt()
                    )

                    // These four icons depend only on the first and last vehicle steps, so they
                    // are identical on every iteration. first() and last() cannot throw here,
                    // because the loop body runs only for a non-empty list.
                    val bitmapStartToBigMarker =
                        BitmapBuilder.getInstance()
                            .getMapStartIcon(
                                ctx,
                                routeResult.steps[numberPolylineList.first()],
                                SMALL_TO,
                                BIG
                            )

                    val bitmapEndFromBigMarker =
                        BitmapBuilder.getInstance()
                            .getMapStartIcon(
                                ctx,
                                routeResult.steps[numberPolylineList.last()],
                                SMALL_FROM,
                                BIG
                            )

                    val bitmapStartToMediumMarker =
                        BitmapBuilder.getInstance()
                            .getMapStartIcon(
                                ctx, routeResult.steps[numberPolylineList.first()],
                                SMALL_TO,
                                MEDIUM
                            )

                    val bitmapEndFromMediumMarker =
                        BitmapBuilder.getInstance()
                            .getMapStartIcon(
                                ctx, routeResult.steps[numberPolylineList.last()],
                                SMALL_FROM,
                                MEDIUM
                            )

                    //сначала проходим по списку для бигмаркера
                    if (listSize - 1 == 0 && routeResult.steps[index].encodedPolyline != "") {
                        //первый маркер( который при разворачивании) которое содержит и точку старта и точку финиша
                        drawMarkers(
                            BIG_LAYER_START_TO,
                            routeResult.steps[index].geometryFromPolyline.first(),
                            bitmapStartToBigMarker!!,
                            0F,
                            ctx
                        )
                        // Single vehicle step: it is both first and last, so it gets the big and
                        // medium start markers at its first point and the big and medium finish
                        // markers at its last point, with no dots. All four cases require a
                        // non-empty encoded polyline; a step without one gets no markers.
                        drawMarkers(
                            BIG_LAYER_START_FROM,
                            routeResult.steps[index].geometryFromPolyline.last(),
                            bitmapEndFromBigMarker!!,
                            0F,
                            ctx
                        )
                        // The medium counterparts go at the same points, so updateZoomStartLayers
                        // can swap them with the big ones by zoom.
                        drawMarkers(
                            MEDIUM_LAYER_START_TO,
                            routeResult.steps[index].geometryFromPolyline.first(),
                            bitmapStartToMediumMarker!!,
                            0F,
                            ctx
                        )
                        drawMarkers(
                            MEDIUM_LAYER_START_FROM,
                            routeResult.steps[index].geometryFromPolyline.last(),
                            bitmapEndFromMediumMarker!!,
                            0F,
                            ctx
                        )
                    } else if (i == 0 && routeResult.steps[index].encodedPolyline != "") {
                        // First of several vehicle steps: start markers at its first point, a
                        // plain dot at its last. Dot IDs are the coordinate text plus "-" and the
                        // step index, so two steps ending at the same coordinate still get
                        // distinct IDs.
                        drawMarkers(
                            BIG_LAYER_START_TO,
                            routeResult.steps[index].geometryFromPolyline.first(),
                            bitmapStartToBigMarker!!,
                            0F,
                            ctx
                        )

                        drawMarkers(
                            MEDIUM_LAYER_START_TO,
                            routeResult.steps[index].geometryFromPolyline.first(),
                            bitmapStartToMediumMarker!!,
                            0F,
                            ctx
                        )
                        //далее проверяем последний
                        drawMarkers(
                            routeResult.steps[index].geometryFromPolyline.last()
                                .toString() + "-$index",
                            routeResult.steps[index].geometryFromPolyline.last(),
                            pointGeoBitmap!!,
                            0F,
                            ctx
                        )
                    } else if (i == listSize - 1 && routeResult.steps[index].encodedPolyline != "") {
                        //первый маркер ( при разворачивании ) которое также является финишной точкой
                        drawMarkers(
                            routeResult.steps[index].geometryFromPolyline.first()
                                .toString() + "-$index",
                            routeResult.steps[index].geometryFromPolyline.first(),
                            pointGeoBitmap!!,
                            0F,
                            ctx
                        )
                        // Last of several vehicle steps: a dot at its first point and the finish
                        // markers at its last point.
                        drawMarkers(
                            BIG_LAYER_START_FROM,
                            routeResult.steps[index].geometryFromPolyline.last(),
                            bitmapEndFromBigMarker!!,
                            0F,
                            ctx
                        )
                        drawMarkers(
                            MEDIUM_LAYER_START_FROM,
                            routeResult.steps[index].geometryFromPolyline.last(),
                            bitmapEndFromMediumMarker!!,
                            0F,
                            ctx
                        )
                    } else {
                        // Middle vehicle step: dots at both ends. When its first and last points
                        // coincide, both IDs would be the same string, so the end ID is reversed
                        // to keep the source, image and layer names distinct.
                        if (routeResult.steps[index].encodedPolyline != "") {
                            val stringStart = routeResult.steps[index].geometryFromPolyline
                                .first().toString() + "-$index"
                            val stringEnd = routeResult.steps[index].geometryFromPolyline
                                .last().toString() + "-$index"
                            //первый маркер ( при разворачивании) начало траспорта
                            drawMarkers(
                                stringStart,
                                routeResult.steps[index].geometryFromPolyline.first(),
                                pointGeoBitmap!!,
                                0F,
                                ctx
                            )
                            //далее проверяем последний
                            drawMarkers(
                                if (stringEnd == stringStart) stringEnd.reversed().toString() else stringEnd,
                                routeResult.steps[index].geometryFromPolyline.last(),
                                pointGeoBitmap,
                                0F,
                                ctx
                            )
                        }
                    }
                }

                // Transfer icons are considered for walking steps and subway hall steps, and for
                // subway transfer steps whose decoded geometry is non-empty. Every other step is
                // skipped. drawTransitionMarkers then also needs metadata and geometry before it
                // draws anything.
                for (step in routeResult.steps) {
                    if (!step.isFootType && !step.isSubwayHall) {
                        if (!step.isSubwayTransfer) continue
                        if (step.geometryFromPolyline.isEmpty()) continue
                    }
                    //проверяем пересадыч и добавляем для нен маркер перкса
                    drawTransitionMarkers(
                        step, ctx
                    )
                }

                //рисуем для всего пути маркер A
                if (routeResult.steps.isEmpty()) return
                // Pin A goes at the first point of the first step. If that step has no geometry,
                // it goes at the first point of the first step that has any.
                val geometryStart = routeResult.steps.first().geometryFromPolyline
                val geometryEnd = routeResult.steps.last().geometryFromPolyline

                val start: LatLng = when {
                    geometryStart.isNotEmpty() -> geometryStart.first()
                    routeResult.steps.isNotEmpty() -> {
                        // When no step has geometry, the method returns here, so neither pin is
                        // drawn and setRouteMode is skipped.
                        routeResult.steps.firstOrNull { it.geometryFromPolyline.isNotEmpty() }?.geometryFromPolyline?.firstOrNull() ?: return
                    }

                    else -> return
                }

                drawStartOrFinishMarkers(
                    start,
                    bitmap!!,
                    ctx, R.drawable.ic_pin_round_a
                ) ////рисуем для всего пути маркер Б
                // Pin B falls back only to the second-to-last step's last point, not further back.
                // If that point is missing too, B is not drawn and the method returns.
                val end: LatLng = when {
                    geometryEnd.isNotEmpty() -> geometryEnd.last()
                    else ->
                        routeResult.steps[routeResult.steps.lastIndex - 1].geometryFromPolyline.lastOrNull() ?: return
                }
                drawStartOrFinishMarkers(
                    end, bitmap2!!, ctx, if (Utils.getLocaleString(ctx) == "ru") R.drawable.ic_pin_round_b
                    else R.drawable.ic_pin_round_b_eng
                )
            }
        }

        // Reached only when no branch returned early. Empty scooter coordinates, and
        // public-transport routes without steps or without usable geometry, leave route mode
        // unset.
        MapHelpersKit.mapUiHelper.setRouteMode(true) // переводим интерфейс в режим маршрута
    }

    // Проверка уровня приближения карты
    fun updateZoomTransition(ctx: Context) {
        // Does nothing while the route is hidden. Zoom below 13 shows the big transfer markers,
        // above 15 the small ones, and 13 to 15 inclusive the medium ones; for example, zoom 14
        // leaves only the medium ones visible.
        if (transitionMarkerVisibility) {
            val isSmallZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) < 13
            val isBigZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) > 15
            when {
                isSmallZoom ->
                    layerVisible(ctx, "visible", "none", "none")
                isBigZoom ->
                    layerVisible(ctx, "none", "none", "visible")
                else ->
                    layerVisible(ctx, "none", "visible", "none")

            }
        }
    }


    /**
     * The strings are Mapbox visibility values ("visible" or "none"). IDs whose layer is no longer
     * in the style, or a missing style, are skipped through the ?. chain.
     */
    private fun layerVisible(ctx: Context, big: String, medium: String, small: String) {
        for (i in 0 until transitionBigMarkerList.size) {
            val style = (ctx.applicationContext as MGPApplication).map?.style
            val layer =
                style?.getLayer(transitionBigMarkerList[i])
            layer?.setProperties(visibility(big))
        }
        for (i in 0 until transitionMediumMarkerList.size) {
            val style = (ctx.applicationContext as MGPApplication).map?.style
            val layer =
                style?.getLayer(transitionMediumMarkerList[i])
            layer?.setProperties(visibility(medium))
        }

        for (i in 0 until transitionSmallMarkerList.size) {
            val style = (ctx.applicationContext as MGPApplication).map?.style
            val layer =
                style?.getLayer(transitionSmallMarkerList[i])
            layer?.setProperties(visibility(small))
        }
    }

    /**
     * Switches the route start and finish markers between big and medium. Above zoom 13 the medium
     * ones show; at 13 or below, the big ones do. For example, zoom 13.0 keeps the big markers.
     * Nothing changes unless both big layers exist.
     */
    fun updateZoomStartLayers(ctx: Context) {
        if (transitionMarkerVisibility) {
            val isSmallZoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) > 13


            val style = (ctx.applicationContext as MGPApplication).map?.style
            val layerBigStartTo = style?.getLayer(
                BIG_LAYER_START_TO
            )
            val layerBigStartFrom = style?.getLayer(
                BIG_LAYER_START_FROM
            )


            // Each big START_TO or START_FROM layer is only ever added together with its medium
            // counterpart. So when both big layers exist, the medium lookups with !! find their
            // layers.
            if (layerBigStartTo != null && layerBigStartFrom != null) {
                if (isSmallZoom) {
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        BIG_LAYER_START_TO
                    )!!.setProperties(visibility(NONE))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        BIG_LAYER_START_FROM
                    )!!.setProperties(visibility(NONE))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_TO)!!
                        .setProperties(
                            visibility(VISIBLE)
                        )
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        MEDIUM_LAYER_START_FROM
                    )!!.setProperties(visibility(VISIBLE))

                } else {
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        BIG_LAYER_START_TO
                    )!!.setProperties(visibility(VISIBLE))
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        BIG_LAYER_START_FROM
                    )!!.setProperties(visibility(VISIBLE))

                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(MEDIUM_LAYER_START_TO)!!
                        .setProperties(
                            visibility(NONE)
                        )
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                        MEDIUM_LAYER_START_FROM
                    )!!.setProperties(visibility(NONE))
                }
            }


        }
    }

    //рисуем линию маршрута для карточки с историей самоката
    private fun drawRoutePolyLineForScooter(
        scooterHistoryRide: ScooterHistoryCardView.ScooterHistoryRide,
        ctx: Context
    ) {

        // A ride without an encoded polyline draws nothing. The layer ID is the re-encoded
        // polyline plus "-layer", so the ID is derived from the geometry.
        if (scooterHistoryRide.encodedPolyline.isEmpty()) return
        // Precision 5 means coordinates are stored as integers scaled by 100000. toPolyline(5)
        // re-encodes the same way to form the source ID.
        val per = LineString.fromPolyline(scooterHistoryRide.encodedPolyline, 5)


        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                per.toPolyline(5),
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            per
                        )
                    )
                )
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            LineLayer(
                per.toPolyline(5) + "-layer",
                per.toPolyline(5)
            ).withProperties(
                lineWidth(5F),
                lineJoin(Property.LINE_JOIN_ROUND), lineCap(Property.LINE_CAP_ROUND),
                lineColor(Color.parseColor("#3DD5AF"))
            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
        )


        // Registering the pair lets setRouteLayersVisibility toggle this line along with the
        // others.
        lineLayerIds[per.toPolyline(5)] =
            per.toPolyline(5) + "-layer"
    }

    //дабавляем в карту полилинию для авто маршрута
    private fun drawRoutePolyLine(carRoute: CarRoute, ctx: Context) {
        // With traffic data, the line is cut into slices, and each slice gets its own source and
        // layer in the slice's color. Without traffic data, one line is drawn: in one color for
        // the taxi type and another otherwise. An empty polyline draws nothing.
        if (carRoute.encodedPolyline.isEmpty()) return
        val per = LineString.fromPolyline(carRoute.encodedPolyline, 5)
        if (!carRoute.traffic.isNullOrEmpty()) {
            for (traffic in carRoute.traffic) {
                // traffic.from and traffic.to scale the total length. On a 20 km line (2,000,000
                // cm), from 0.25 and to 0.5 give points 500,000 cm and 1,000,000 cm along, and
                // lineSlice cuts out the segment between them.
                val trafficLineStart = along(
                    per,
                    length(per, "centimeters") * traffic.from, "centimeters"
                )
                val trafficLineEnd = along(
                    per,
                    length(per, "centimeters") * traffic.to, "centimeters"
                )
                // Equal endpoints, for example from and to both 0.3, would give a zero-length
                // slice, so such slices are skipped.
                if (trafficLineStart == trafficLineEnd) continue
                // lineSlice snaps both points onto the line and returns the part of it between
                // them.
                val slicedRoute = lineSlice(trafficLineStart, trafficLineEnd, per)

                (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                    GeoJsonSource(
                        slicedRoute.toPolyline(5),
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    slicedRoute
                                )
                            )
                        )
                    )
                )
                (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                    LineLayer(
                        slicedRoute.toPolyline(5) + "-layer",
                        slicedRoute.toPolyline(5)
                    ).withProperties(
                        lineWidth(5F),
                        lineJoin(Property.LINE_JOIN_ROUND),
                        lineCap(Property.LINE_CAP_ROUND),
                        lineColor(Color.parseColor(traffic.color))
                    ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                )


                // Each slice is registered under its own encoded ID, so visibility toggling
                // reaches every slice.
                lineLayerIds[slicedRoute.toPolyline(5)] =
                    slicedRoute.toPolyline(5) + "-layer"
            }
        } else {
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    per.toPolyline(5),
                    FeatureCollection.fromFeatures(
                        arrayOf(
                            Feature.fromGeometry(
                                per
                            )
                        )
                    )
                )
            )
            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                LineLayer(
                    per.toPolyline(5) + "-layer",
                    per.toPolyline(5)
                ).withProperties(
                    lineWidth(5F),
                    lineJoin(Property.LINE_JOIN_ROUND),
                    lineCap(Property.LINE_CAP_ROUND),
                    lineColor(Color.parseColor(if (carRoute.type == "taxi") "#EFB958" else "#FF91F0"))
                ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
            )


            lineLayerIds[per.toPolyline(5)] =
                per.toPolyline(5) + "-layer"
        }
    }


    //дорисовываем в карту новые полилинии(шаги для траспортного маршрута )
    private fun drawRoutePolyLine(routeStep: RouteStep, ctx: Context) {
        // A step whose encoded polyline or foot polyline already has a source in the style is
        // skipped entirely, including the lineLayerIds entry at the end. Identical geometry yields
        // the same ID, so a repeated segment is drawn once.
        val source = (ctx.applicationContext as MGPApplication).map?.style?.getSource(routeStep.encodedPolyline)
        if (source != null) return // если такой же полигон уже есть то прерываем
        val source2 =
            routeStep.footGeometryPolyline?.let {
                (ctx.applicationContext as MGPApplication).map?.style?.getSource(
                    it
                )
            }
        if (source2 != null) return // если такой же полигон уже есть то прерываем
        if (routeStep.encodedPolyline != "") {
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    routeStep.encodedPolyline,
                    FeatureCollection.fromFeatures(
                        arrayOf(
                            Feature.fromGeometry(
                                LineString.fromPolyline(routeStep.encodedPolyline, 5)
                            )
                        )
                    )
                )
            )
            // The foot geometry gets its own source under its encoded string. Only the walking
            // branch below draws from it, and there it replaces the encoded polyline as the
            // layer's source.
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


            when {
                // Walking, subway or Mcc hall and subway transfer steps are drawn as gray dashes,
                // 1.6 line widths on and 3 off. They use the foot geometry when the step has one.
                routeStep.isFootType || routeStep.isSubwayOrMccHall || routeStep.isSubwayTransfer -> {
                    //если участок пешеходный или является входом или выходом из метро
                    (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                        LineLayer(
                            (routeStep.footGeometryPolyline
                                ?: routeStep.encodedPolyline) + "-layer",
                            (routeStep.footGeometryPolyline
                                ?: routeStep.encodedPolyline)
                        )
                            .withProperties(
                                lineDasharray(
                                    arrayOf(
                                        1.6f, 3f
                                    )
                                ),
                                lineJoin(Property.LINE_JOIN_ROUND),
                                lineCap(Property.LINE_CAP_ROUND),
                                lineWidth(4F),
                                PropertyFactory.iconAllowOverlap(true),
                                lineColor(
                                    Color.parseColor("#717171")
                                )
                            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                    )
                }

                // MCD, Mcc and MCD train steps get a faint 4-wide line at 0.3 opacity, flanked by
                // two solid 1-wide lines built by drawShadowLine.
                routeStep.isMCD || routeStep.isMcc || routeStep.isTrainMCD -> {
                    //если полигон по мсд
                    (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                        LineLayer(
                            routeStep.encodedPolyline + "-layer",
                            routeStep.encodedPolyline
                        )
                            .withProperties(
                                lineWidth(4F),
                                lineJoin(Property.LINE_JOIN_ROUND),
                                lineCap(Property.LINE_CAP_ROUND),
                                PropertyFactory.iconAllowOverlap(true),
                                lineOpacity(0.3f),
                                lineColor(getColor(ctx, routeStep))
                            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                    )
                    // The suffixes keep the shadow sources distinct from the main source, which
                    // already uses the bare polyline as its ID, and from each other.
                    drawShadowLine(
                        routeStep.encodedPolyline + "-layerShadowRight",
                        routeStep.encodedPolyline,
                        2f,
                        getColor(ctx, routeStep),
                        ctx
                    ) //если идет на едете за мсд рисуем дополнительный слой сдвигая его вправо от основной полилинии
                    drawShadowLine(
                        routeStep.encodedPolyline + "-layerShadowLeft",
                        routeStep.encodedPolyline,
                        -2f,
                        getColor(ctx, routeStep),
                        ctx
                    ) //если идет на едете за мсд рисуем дополнительный слой сдвигая его влево от основной полилинии
                }
                // Car, car-sharing and taxi steps use the same traffic slicing as car routes. Here
                // an existing slice source is reused rather than added again. Without traffic
                // data, a single 0.8-opacity line is drawn from the step's own source.
                routeStep.isCar || routeStep.isCarSharing || routeStep.isTaxi -> {
                    //если участок на автомобиле, каршеринге или такси
                    val per = LineString.fromPolyline(routeStep.encodedPolyline, 5)

                    if (!routeStep.traffic.isNullOrEmpty()) {
                        for (traffic in routeStep.traffic) {
                            val trafficLineStart = along(
                                per,
                                length(per, "centimeters") * traffic.from, "centimeters"
                            )
                            val trafficLineEnd = along(
                                per,
                                length(per, "centimeters") * traffic.to, "centimeters"
                            )
                            if (trafficLineStart == trafficLineEnd) continue
                            val slicedRoute = lineSlice(trafficLineStart, trafficLineEnd, per)

                            // Two slices with the same geometry share a source, and only the first
                            // call adds it.
                            if ((ctx.applicationContext as MGPApplication).map?.style?.getSource(slicedRoute.toPolyline(5)) == null) {
                                (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                                    GeoJsonSource(
                                        slicedRoute.toPolyline(5),
                                        FeatureCollection.fromFeatures(
                                            arrayOf(
                                                Feature.fromGeometry(
                                                    slicedRoute
                                                )
                                            )
                                        )
                                    )
                                )
                            }

                            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                                LineLayer(
                                    slicedRoute.toPolyline(5) + "-layer",
                                    slicedRoute.toPolyline(5)
                                ).withProperties(
                                    lineWidth(5F),
                                    lineJoin(Property.LINE_JOIN_ROUND),
                                    lineCap(Property.LINE_CAP_ROUND),
                                    lineColor(Color.parseColor(traffic.color))
                                ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                            )


                            lineLayerIds[slicedRoute.toPolyline(5)] =
                                slicedRoute.toPolyline(5) + "-layer"
                        }
                    } else {
                        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                            LineLayer(
                                routeStep.encodedPolyline + "-layer",
                                routeStep.encodedPolyline
                            )
                                .withProperties(
                                    lineWidth(4F),
                                    lineJoin(Property.LINE_JOIN_ROUND),
                                    lineCap(Property.LINE_CAP_ROUND),
                                    PropertyFactory.iconAllowOverlap(true),
                                    lineOpacity(0.8f),
                                    lineColor(getColor(ctx, routeStep))
                                ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                        )
                    }

                }
                else -> {
                    (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                        LineLayer(
                            routeStep.encodedPolyline + "-layer",
                            routeStep.encodedPolyline
                        )
                            .withProperties(
                                lineWidth(4F),
                                lineJoin(Property.LINE_JOIN_ROUND),
                                lineCap(Property.LINE_CAP_ROUND),
                                PropertyFactory.iconAllowOverlap(true),
                                lineOpacity(0.8f),
                                lineColor(getColor(ctx, routeStep))
                            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
                    )
                }
            }
        }
        // Runs whenever the early returns were passed, even if encodedPolyline was empty and no
        // layer was added; in that case the visibility lookup later finds no layer and skips it.
        // The key and the layer ID match those used by the layer branches.
        lineLayerIds[routeStep.footGeometryPolyline ?: routeStep.encodedPolyline] =
            (routeStep.footGeometryPolyline ?: routeStep.encodedPolyline) + "-layer"
    }

    /**
     * Adds a copy of the polyline under its own source ID (name) and a 1-wide line layer shifted
     * sideways by offset pixels. Positive values shift to the right of the line's direction and
     * negative values to the left, so 2 and -2 edge both sides.
     */
    private fun drawShadowLine(
        name: String,
        polyline: String,
        offset: Float,
        color: Int,
        ctx: Context
    ) {
        // Decoded at precision 5 like the other lines. The source is named by name, not by the
        // encoded polyline, because the main line already uses that string.
        val per = LineString.fromPolyline(polyline, 5)

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                name,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            per
                        )
                    )
                )
            )
        )

        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            LineLayer(
                name,
                name
            ).withProperties(
                lineWidth(1F),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineCap(Property.LINE_CAP_ROUND),
                lineOffset(offset),
                PropertyFactory.iconAllowOverlap(true),
                lineColor(color)
            ), LayerHelper.getLayerByPref("pref_STOPS") ?: ""
        )

        // Registered in edgePointLayers rather than lineLayerIds. setRouteLayersVisibility
        // iterates both, so shadows still hide with the route.
        edgePointLayers.add(name)
    }


    //рисуем маркеры пересадок
    private fun drawTransitionMarkers(routeStep: RouteStep, ctx: Context) {

        // Needs metadata and a non-empty geometry. The SMALL_FROM icon goes at the first point
        // under a SMALL_LAYER_TO ID, and the SMALL_TO icon at the last point under a
        // SMALL_LAYER_FROM ID. Medium and big icons go at the first point only when both sides
        // exist. Example: counter 0 with both sides yields trans-layer-small-to0,
        // trans-layer-small-from0, trans-layer-medium0 and trans-layer-big0.
        if (routeStep.metadata != null) {
            val result = routeStep.geometryFromPolyline
            if (result.isNotEmpty()) {
                if (routeStep.metadata?.from != null) {
                    val pointPublicTransportIcon = BitmapBuilder.getInstance()
                        .getMapPublicTransportIcon(ctx, routeStep.metadata, SMALL_FROM)
                    drawMarkers(
                        SMALL_LAYER_TO + transfer,
                        result.first(),
                        pointPublicTransportIcon!!,
                        0F,
                        ctx
                    )
                    transitionSmallMarkerList.add(SMALL_LAYER_TO + transfer)
                }

                if (routeStep.metadata?.to != null) {
                    val pointPublicTransportIcon2 = BitmapBuilder.getInstance()
                        .getMapPublicTransportIcon(ctx, routeStep.metadata, SMALL_TO)
                    drawMarkers(
                        SMALL_LAYER_FROM + transfer,
                        result.last(),
                        pointPublicTransportIcon2!!,
                        0F,
                        ctx
                    )
                    transitionSmallMarkerList.add(SMALL_LAYER_FROM + transfer)
                }

                if (routeStep.metadata?.from != null && routeStep.metadata?.to != null) {
                    val pointPublicTransportIcon3 = BitmapBuilder.getInstance()
                        .getMapPublicTransportIcon(ctx, routeStep.metadata, MEDIUM)
                    drawMarkers(
                        MEDIUM_LAYER + transfer,
                        result.first(),
                        pointPublicTransportIcon3!!,
                        0F,
                        ctx
                    )
                    transitionMediumMarkerList.add(MEDIUM_LAYER + transfer)
                }

                if (routeStep.metadata?.from != null && routeStep.metadata?.to != null) {
                    val pointPublicTransportIcon4 = BitmapBuilder.getInstance()
                        .getMapPublicTransportIcon(ctx, routeStep.metadata, BIG)
                    drawMarkers(
                        BIG_LAYER + transfer,
                        result.first(),
                        pointPublicTransportIcon4!!,
                        0F,
                        ctx
                    )
                    transitionBigMarkerList.add(BIG_LAYER + transfer)
                }


                // Incremented whenever metadata and geometry are present, even if neither side was
                // set. The next qualifying step then uses suffix 1, and so on.
                transfer++ //инкрементируем каждую итерацию
            }
        }
    }

    //рисуем кастомный маркер остановки
    private fun drawMarkers(
        name: String,
        point: LatLng,
        bitmap: Bitmap,
        offset: Float,
        ctx: Context
    ) {
        // Point marker whose source, image and layer all share the ID name, inserted under the
        // layer with ID mapbox-location-shadow-layer. offset moves the icon vertically; every
        // caller here passes 0. Registered in edgePointLayers for visibility toggling.
        val position = Point.fromLngLat(point.longitude, point.latitude)

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                name,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            position
                        )
                    )
                )
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(
            name,
            bitmap
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(name, name)
                .withProperties(
                    PropertyFactory.iconImage(name),
                    PropertyFactory.iconOffset(arrayOf(0F, offset))
                ), "mapbox-location-shadow-layer"
        )
        edgePointLayers.add(name)
    }

    //рисуем точки старта и финиша
    private fun drawStartOrFinishMarkers(
        startOrEndPoint: LatLng,
        bitmap: Bitmap,
        ctx: Context,
        drawableId: Int,
        iconAllowOverlap: Boolean = false
    ) {
        // The pin is lifted by 4 through iconOffset. Overlap is off by default, so colliding
        // symbols can hide the pin; the scooter branch turns it on.
        val start = Point.fromLngLat(startOrEndPoint.longitude, startOrEndPoint.latitude)

        // The ID joins the coordinate's text with the bitmap's text form. Source, image and layer
        // all use it.
        val layerId = "$startOrEndPoint$bitmap"

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                layerId,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            start
                        )
                    )
                )
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(
            layerId,
            bitmap
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(layerId, layerId).withProperties(
                PropertyFactory.iconImage(layerId),
                PropertyFactory.iconAllowOverlap(iconAllowOverlap),
                PropertyFactory.iconOffset(arrayOf(0F, -4F))
            ),
            "mapbox-location-shadow-layer"
        )

        edgePointLayers.add(layerId)

        // Overwrites any earlier ID for the same drawable, after which deleteMarkerForPoint can no
        // longer reach that earlier pin.
        endRoutePoints[drawableId] = layerId //записываем на будущее что бы его имя удалить когда необходимо
    }


    //рисуем подпись с адресом у точки
    private fun drawMarkerLabel(
        layerId: String,
        point: Point,
        bitmap: Bitmap,
        iconOffset: Float,
        iconAllowOverlap: Boolean,
        ctx: Context
    ) {

        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                layerId,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(
                            point
                        )
                    )
                )
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(
            layerId,
            bitmap
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(layerId, layerId).withProperties(
                PropertyFactory.iconImage(layerId),
                PropertyFactory.iconAllowOverlap(iconAllowOverlap),
                PropertyFactory.iconOffset(arrayOf(0F, iconOffset))
            ),
            "mapbox-location-shadow-layer"
        )

        // Same source, image and layer pattern as drawStartOrFinishMarkers, but the caller chooses
        // a fixed ID. A second label with the same ID therefore needs the first one gone from the
        // style, and buildRoutePolyline calls removePolyLinesAndMarkers before drawing.
        edgePointLayers.add(layerId)

    }


    //получаем цвет для полилинии
    private fun getColor(ctx: Context, routeStep: RouteStep): Int {
        // The type rewrite is made on the step itself, so it persists after this call. The listed
        // types take getColorByType, taxi takes yellow, and everything else, including car and
        // car-sharing, falls through to blue.
        if (routeStep.isTrain && !routeStep.transport.isNullOrEmpty() && routeStep.isAirportExpress) {
            routeStep.type = "airport-express"
        }
        if (routeStep.isSubwayOrMCD || routeStep.isPublicTransport || routeStep.isTrain
            || routeStep.isTrainMCD || routeStep.isBikeTransport || routeStep.isScooterTransport || routeStep.isAirportExpress
        ) {
            return routeStep.getColorByType(ctx)
        } else if (routeStep.isTaxi) {
            return ctx.resources.getColor(R.color.route_transit_yellow)
        }
        return ctx.resources.getColor(R.color.route_transit_blue)
    }


    //устанавливаем видимость для полилиний
    fun setRouteLayersVisibility(ctx: Context, property: String) {
        ///флажок для видимости если скрываем полилинии

        transitionMarkerVisibility = property != NONE
        // Passing NONE also freezes the zoom methods through the flag; any other value, such as
        // VISIBLE, re-enables them. Both line layers and point layers are toggled, and IDs whose
        // layer is gone are skipped.
        for ((_, value) in lineLayerIds) {
            val layer =
                (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                    value
                )
            layer?.setProperties(visibility(property))
        }

        // edgePointLayers covers markers, dots, pins, labels and shadow lines.
        for (value in edgePointLayers) {
            val layer =
                (ctx.applicationContext as MGPApplication).map?.style?.getLayer(
                    value
                )
            layer?.setProperties(visibility(property))
        }
    }

    // Measures the inflated view and draws it into a bitmap
    private fun loadBitmapFromView(v: View): Bitmap {
        // Measuring with UNSPECIFIED and size 0 lets the view take its natural content size.
        // Layout must follow measure before draw so that child views are positioned. ARGB_8888
        // keeps the label background's transparency. A view that measures to zero width or height
        // makes createBitmap throw.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(spec, spec)
        val b = Bitmap.createBitmap(
            v.measuredWidth,
            v.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(b)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        v.draw(c)
        return b
    }

}
