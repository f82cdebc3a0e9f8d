/*
 * Draws a multi-step transport route on a Mapbox map and removes it again. createRouteOnMap first
 * clears the previous drawing and hides the POI layer. It then adds one GeoJSON source and line
 * layer per step, coloured by step type, with white dashed overlays for some bicycle and scooter
 * segments. It posts label and transition-marker drawing to the main looper, draws the start,
 * finish and waypoint pins, and fits the camera to the decoded step points. Every id it adds goes
 * into the shared layers list, which clearRouteOnMap walks to remove sources, layers and images.
 * Because most marker work runs later on the main looper, markers appear after the synchronous
 * line drawing, and drawMarkers skips any name whose source already exists.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.inflate
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.feature__main.R
import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.encodePolyline
import ru.garratra.feature__main.core.map.toFeatureCollection
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.core.map.toLineString
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * Stateless apart from the layers list, so every caller on any screen shares the same record of
 * what is currently drawn.
 */
object MapRouteUtils {

    /**
     * Ids of everything this object added to the map style; each id is used at once as source id,
     * layer id and, for markers, image id, so one entry lets clearRouteOnMap remove all three.
     * Anything added to the style without being listed here survives a clear.
     */
    private val layers = ArrayList<String>()
    /**
     * The two POI layer ids between which togglePoiLayer chooses, depending on the
     * POI_FOR_DISABLED_PREF preference.
     */
    private const val POI_LAYER = "poi"
    private const val POI_FOR_DISABLED_LAYER = "poi-for-disabled"
    /**
     * Default-preferences key deciding whether the POI layer may be shown again; it defaults to
     * true when absent.
     */
    private const val POI_PREF = "prefs_pois"
    /**
     * Route lines and markers are inserted directly below this layer by default, so later
     * insertions sit above earlier ones but still under it.
     */
    private const val POINT_LAYER_NAME = "com.mapbox.annotations.points"
    private const val POI_FOR_DISABLED_PREF = "pref_object_culture_for_disabled_selected"


    /**
     * Pin labels by position: index 0 labels the start pin, index i+1 labels waypoint i and index
     * waypoint.size+1 labels the finish, so with 16 entries at most 14 waypoints can be labelled.
     */
    private val arrRU = arrayListOf("А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р")
    /**
     * Shows or hides only one POI layer, the one selected by the preference; the other POI layer
     * keeps whatever visibility it had.
     */
    private fun togglePoiLayer(context: Context, map: MapboxMap, showLayer: Boolean) {
        val selectedLayer =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                POI_FOR_DISABLED_PREF,
                false
            )
        // For example, with the preference true, "poi-for-disabled" is toggled and "poi" is left
        // untouched.
        val layer = if (selectedLayer) POI_FOR_DISABLED_LAYER else POI_LAYER
        // Showing is gated by this preference, but hiding is unconditional, so a route always
        // hides POIs even when the user turned them off already.
        val showLayerPref = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            POI_PREF, true)

        // With showLayer true and showLayerPref false nothing is changed, leaving the layer in its
        // current state.
        if (showLayer) {
            if (showLayerPref) {
                setVisibilityLayer(map, layer, true)
            }
        } else {
            setVisibilityLayer(map, layer, false)
        }
    }

    /**
     * Restores the POI layer, then removes every tracked id from the style; the removals are
     * silently skipped while map.style is null, but layers is still cleared.
     */
    fun clearRouteOnMap(context: Context, map: MapboxMap, isNeedSavePin: Boolean = false) {
        togglePoiLayer(context, map, true)

        // Dropping the pin ids from the list keeps the start and finish pins on the map; a later
        // drawMarkers call with the same names then returns early because their sources still
        // exist.
        if (isNeedSavePin) {
            layers.remove("start-point")
            layers.remove("finish-point")
        }

        // Each id is passed to all three removals because sources, layers and images share names;
        // removing the layer before its source matters, since a source still used by a layer is
        // not removed.
        layers.forEach {
            map.style?.removeLayer(it)
            map.style?.removeSource(it)
            map.style?.removeImage(it)
        }

        // Clearing here means ids of pins kept by isNeedSavePin are forgotten, so a later clear
        // will not remove them.
        layers.clear()
    }

    /**
     * Draws one pin per waypoint plus the start and finish pins, each from an inflated TextView
     * turned into a bitmap.
     */
    private fun createPinOnMap(
        map: MapboxMap,
        waypoint: PersistentList<LatLng>,
        pointStart: LatLng,
        pointFinish: LatLng,
        context: Context
    ) {
        val newList = arrayListOf<LatLng>()

        // Итерируемся по waypoint-ам запроса  и рисуем их пины на карте
        waypoint.forEachIndexed { index, _ ->
            val markerView = inflate(context, R.layout.view_route_step_waypoint, null) as TextView
            // Waypoint index 0 gets arrRU[1] because arrRU[0] belongs to the start pin; with two
            // waypoints the labels are arrRU[1] and arrRU[2], and the finish gets arrRU[3].
            markerView.text = arrRU[index + 1]
            // The view is measured and rendered on the calling thread; only the style change is
            // deferred.
            val markerImage = loadBitmapFromView(markerView)

            // Пин добавляем в стиль через Handler главного потока
            Handler(Looper.getMainLooper()).post {
                // Names are "waypoint_0", "waypoint_1" and so on, so redrawing without a clear
                // skips waypoints whose index was already drawn.
                drawMarkers(
                    map = map,
                    name = "waypoint_${index}",
                    point = LatLng(waypoint[index].latitude, waypoint[index].longitude),
                    bitmap = markerImage,
                    isIgnorePlacement = true,
                    markerOffsetY = 0.0f
                )
                newList.add(LatLng(waypoint[index].latitude, waypoint[index].longitude))
            }
        }

        // добавляем пины точки А и точки Б на карты
        // через Handler главного потока
        Handler(Looper.getMainLooper()).post {
            // This block is posted after all waypoint blocks, so on the main looper it runs after
            // them.
            val startPinMarkerView =
                inflate(context, R.layout.view_route_step_waypoint_pin_start, null) as TextView
            // The start pin uses the first letter; its layout differs from the waypoint and finish
            // layouts.
            startPinMarkerView.text = arrRU[0]
            val startPinMarkerImage = loadBitmapFromView(startPinMarkerView)

            drawMarkers(
                map = map,
                name = "start-point",
                point = pointStart,
                bitmap = startPinMarkerImage,
                isIgnorePlacement = true,
                markerOffsetY = 0.0f
            );newList.add(pointStart)


            val finishPinMarkerView =
                inflate(context, R.layout.view_route_step_waypoint_pin, null) as TextView
            // The finish letter depends on the waypoint count: zero waypoints give arrRU[1], three
            // give arrRU[4].
            finishPinMarkerView.text = arrRU[waypoint.size + 1]
            val finishPinMarkerImage = loadBitmapFromView(finishPinMarkerView)

            drawMarkers(
                map = map,
                name = "finish-point",
                point = pointFinish,
                bitmap = finishPinMarkerImage,
                isIgnorePlacement = true,
                markerOffsetY = 0.0f
            );newList.add(pointFinish)
        }
    }


    /**
     * Builds a marker id from length characters drawn from a 62-symbol pool; five characters give
     * 62^5, about 916 million, ids, and a repeat makes drawMarkers skip the second marker.
     */
    private fun generateRandomString(length: Int): String {
        val charPool: List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..length)
            .map { charPool.random() }
            .joinToString("")
    }


    /**
     * Renders differenceInfo into a label bitmap and places it as a symbol at coordinateCenter
     * under a random id.
     */
    private fun createTextDifferenceDuration(
        map: MapboxMap,
        coordinateCenter: LatLng,
        context: Context,
        differenceInfo: String,
    ) {
        // Because the id is random, repeated calls add new label layers rather than reusing one.
        val nameSource = generateRandomString(5) // генерируем уникальное имя
        val textLabelView = inflate(context, R.layout.view_route_label_time, null) as TextView
        textLabelView.text = differenceInfo
        val drawableMarker = loadBitmapFromView(textLabelView)
        // Called from inside an already posted block, this post defers the style change once more
        // to a later main-loop pass.
        Handler(Looper.getMainLooper()).post {
            drawMarkers(
                map = map,
                name = nameSource,
                point = LatLng(coordinateCenter.latitude, coordinateCenter.longitude),
                bitmap = drawableMarker,
                isIgnorePlacement = true,
                markerOffsetY = 0.0f
            )
        }
    }


    /**
     * Renders the duration and arrival texts into one two-field label and places it at
     * coordinateCenter.
     */
    private fun createTextTimeInfo(
        context: Context,
        map: MapboxMap,
        coordinateCenter: LatLng,
        timeInfo: String,
        arrivalDescription: String,
    ) {
        val nameSource = generateRandomString(5) // генерируем уникальное имя


        // Both TextViews must exist in this layout under the ids timeText and arrivalDescription,
        // or findViewById returns null and the assignment throws.
        val textLabelView = inflate(context, R.layout.view_route_label_info, null)
        val timeText = textLabelView.findViewById<TextView>(R.id.timeText)
        timeText.text = timeInfo
        val arrivalDescriptionView = textLabelView.findViewById<TextView>(R.id.arrivalDescription)
        arrivalDescriptionView.text = arrivalDescription

        // The bitmap size comes from measuring the filled view, so longer texts produce a wider
        // label.
        val drawableMarker = loadBitmapFromView(textLabelView)

        Handler(Looper.getMainLooper()).post {
            // Unlike the other markers, this one is inserted directly below
            // "mapbox-location-shadow-layer" rather than the points layer.
            drawMarkers(
                map,
                nameSource,
                point = LatLng(coordinateCenter.latitude, coordinateCenter.longitude),
                bitmap = drawableMarker,
                isIgnorePlacement = true,
                markerOffsetY = 0.0f,
                layerAbove = "mapbox-location-shadow-layer"
            )

        }
    }

    /**
     * Entry point for drawing a whole route. routeSteps may be null, which draws no lines or
     * labels. Pins need both pointStart and pointFinish. The camera moves only when at least two
     * step points were decoded. isNotClearRouteMap keeps an earlier drawing so another route can
     * be overlaid, with steps of identical geometry skipped. isCarRouteSecondColor only affects
     * car steps, and the labels are drawn only when their texts are given.
     */
    fun createRouteOnMap(
        map: MapboxMap,
        routeSteps: PersistentList<RouteStep>?,
        waypoint: PersistentList<LatLng>,
        pointStart: LatLng?,
        pointFinish: LatLng?,
        context: Context,
        bottomPadding: Int = 0,
        isCarRouteSecondColor: Boolean? = null,
        shouldMoveMapCamera: Boolean = true,
        isNotClearRouteMap: Boolean = false,
        differenceInfo: String? = null,
        durationInfo: String? = null,
        arrivalInfo: String? = null
    ) {
        // Очищаем предыдущие layers
        if (!isNotClearRouteMap) clearRouteOnMap(context, map, false)

        // Имя слоя общее для всех шагов: отложенная отрисовка подписей берет последнее значение
        var name: String

        // Скрываем POI
        togglePoiLayer(context, map, false)

        // Создаем список, в который будут добавлены координаты для последующего перемещения камеры
        // к полученному маршруту
        val newList = arrayListOf<LatLng>()

        // Итерируемся по полученным цепочкам запроса и создаем по ним ломанную на карте
        routeSteps?.forEachIndexed { index, routeStep ->
            val encodedPolyline = fetchEncodedPolyline(routeSteps, index)

            // Убиваемся когда полилиния пустая
            if (encodedPolyline == null || encodedPolyline.value == "") return@forEachIndexed

            // The id is the encoded polyline itself plus a suffix, so two steps with identical
            // geometry get the same id; for example "abc" becomes "abc-layer".
            name = "${encodedPolyline.value}-layer"
            // Убиваемся когда уже был добавлен листер с таким id
            if (map.style?.getSource(name) != null) return@forEachIndexed

            // парсим полилинию для создание обложки маршрута
            map.style?.addSource(GeoJsonSource(name, encodedPolyline.toFeatureCollection()))
            // One entry covers both source and line layer, since addLineLayer gives the layer the
            // same id as its source.
            layers.add(name)
            // Every decoded point of each drawn step feeds the camera bounds; pin points are not
            // added. In the colour choice below, car steps get opacity 1.0 only when
            // isCarRouteSecondColor is false and 0.4 when it is true or null, while other steps
            // keep the default 0.8.
            encodedPolyline.decode().forEachIndexed { indexPoint, point ->
                newList.add(point.toLatLon())
            }

            // Цвет обводки маршрута по типу шага
            when (routeStep) {
                is RouteStep.CarRouteStep -> addLineLayer(
                    map = map,
                    lineColor = Color.parseColor("#1A66CC"),
                    layerName = name,
                    isLineWidthBig = isCarRouteSecondColor != null,
                    lineOpacity = if (isCarRouteSecondColor == false) 1.0F else 0.4F
                )

                is RouteStep.CarSharingRouteStep -> addLineLayer(
                    map = map,
                    lineColor = Color.parseColor("#FF9900"),
                    layerName = name,
                )

                is RouteStep.FootRouteStep,
                is RouteStep.SubwayHallStep,
                is RouteStep.SubwayTransferStep -> addLineLayer(
                    map = map,
                    lineColor = Color.parseColor("#1A66CC"),
                    layerName = name,
                    isLineDashArray = true,
                )

                is RouteStep.SubwayRouteStep -> addLineLayer(
                    map = map,
                    lineColor = routeStep.lines.first().color.valueInt,
                    layerName = name,
                )

                is RouteStep.TaxiRouteStep -> addLineLayer(
                    map = map,
                    lineColor = Color.parseColor("#FFCC3A"),
                    layerName = name
                )

                is RouteStep.PublicTransportRouteStep -> {
                    // TrainMcd public-transport steps take the colour of their first MCD line,
                    // falling back to the default blue when the list is empty or the colour is
                    // null.
                    if (routeStep.type == RouteType.TrainMcd) {
                        addLineLayer(
                            map = map,
                            lineColor = routeStep.mcdLines.firstOrNull()?.color?.valueInt
                                ?: Color.parseColor("#1A66CC"),
                            layerName = name,
                        )
                    } else {
                        // Tram and Aeroexpress share the same red; Train is grey.
                        if (routeStep.type == RouteType.Tram) {
                            addLineLayer(
                                map = map,
                                lineColor = Color.parseColor("#D81819"),
                                layerName = name,
                            )
                        } else if (routeStep.type == RouteType.Train) {
                            addLineLayer(
                                map = map,
                                lineColor = Color.parseColor("#575756"),
                                layerName = name,
                            )
                        } else if (routeStep.type == RouteType.Aeroexpress) {
                            addLineLayer(
                                map = map,
                                lineColor = Color.parseColor("#D81819"),
                                layerName = name,
                            )
                        } else {
                            val lineColor = routeStep.stops.first().transportList?.firstOrNull()

                            // Every remaining public-transport type is drawn in the default blue.
                            addLineLayer(
                                map = map,
                                lineColor = Color.parseColor("#1A66CC"),
                                layerName = name,
                            )
                        }
                    }
                }

                is RouteStep.TrainMCDRouteStep -> addLineLayer(
                    map = map,
                    lineColor = routeStep.lines?.first()?.color?.valueInt
                        ?: Color.parseColor("#000000"),
                    layerName = name,
                )

                is RouteStep.BicycleRouteStep -> {
                    // The green base line is added first, so the white overlays inserted
                    // afterwards below the points layer end up above it.
                    addLineLayer(
                        map = map,
                        lineColor = Color.parseColor("#74B668"),
                        layerName = name,
                    )

                    // Only segments typed "underground" or "path" get an overlay; other segment
                    // types leave the plain base line.
                    routeStep.infrastructureSegmentList.forEach {
                        if ((it.type == "underground") || (it.type == "path")) {
                            // The same step polyline is re-parsed for each segment, because from
                            // and to are fractions of its full length.
                            val filterLine =  encodedPolyline.toLineString()
                            // Fractions are turned into distances along the line; for a line of
                            // 50,000 cm with from 0.2 and to 0.6, the slice runs from 10,000 cm to
                            // 30,000 cm.
                            val start = TurfMeasurement.along(filterLine, it.from * TurfMeasurement.length(filterLine, TurfConstants.UNIT_CENTIMETERS), TurfConstants.UNIT_CENTIMETERS)
                            val end = TurfMeasurement.along(filterLine, it.to * TurfMeasurement.length(filterLine, TurfConstants.UNIT_CENTIMETERS), TurfConstants.UNIT_CENTIMETERS)
                            // Equal start and end points would give a zero-length slice, so such
                            // segments are skipped.
                            if (start == end) return@forEach
                            // The overlay id is the slice re-encoded at precision 5 plus "-layer",
                            // so the same slice always maps to the same id.
                            val filteredPolyline =  TurfMisc.lineSlice(start, end, filterLine).toPolyline(5) + "-layer"
                            // Removing any existing layer and source with that id first lets the
                            // same slice be re-added without an id clash.
                            map.style?.removeLayer(filteredPolyline)
                            map.style?.removeSource(filteredPolyline)
                            map.style?.addSource(
                                GeoJsonSource(
                                    filteredPolyline,
                                    FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(TurfMisc.lineSlice(start, end, filterLine))))
                                )
                            )
                            // Dashes are one line width long with gaps of two; underground
                            // segments are drawn at 0.7 opacity and path segments fully opaque.
                            map.style?.addLayerBelow(
                                LineLayer(
                                    filteredPolyline,
                                    filteredPolyline
                                ).withProperties(
                                    lineDasharray(arrayOf(1f, 2f)),
                                    lineWidth(3.5f),
                                    lineJoin(Property.LINE_JOIN_ROUND),
                                    lineCap(Property.LINE_CAP_ROUND),
                                    lineColor(Color.parseColor("#ffffff")),
                                    lineOpacity(if (it.type == "underground") 0.7f else 1f)
                                ), POINT_LAYER_NAME
                            )

                            // Tracked so clearRouteOnMap removes the overlay together with the
                            // route.
                            layers.add(filteredPolyline)
                        }
                    }
                }

                is RouteStep.ScooterRouteStep -> {
                    // Scooter steps follow the bicycle rules, with a teal base line.
                    addLineLayer(
                        map = map,
                        lineColor = Color.parseColor("#5ACCB1"),
                        layerName = name,
                    )

                    routeStep.infrastructureSegmentList.forEach {

                        // The same filter as for bicycles, written as an early return: anything
                        // but "underground" or "path" is skipped.
                        if ((it.type != "underground") && (it.type != "path")) return@forEach

                        // The same from and to fractions of the full step length pick the slice,
                        // exactly as for bicycles.
                        val filterLine =  encodedPolyline.toLineString()
                        val start = TurfMeasurement.along(filterLine, it.from * TurfMeasurement.length(filterLine, TurfConstants.UNIT_CENTIMETERS), TurfConstants.UNIT_CENTIMETERS)
                        val end = TurfMeasurement.along(filterLine, it.to * TurfMeasurement.length(filterLine, TurfConstants.UNIT_CENTIMETERS), TurfConstants.UNIT_CENTIMETERS)
                        // Zero-length slices are skipped, as for bicycles.
                        if (start == end) return@forEach
                        // Same id scheme as the bicycle overlays, so a bicycle and a scooter step
                        // over identical geometry share overlay ids.
                        val filteredPolyline =  TurfMisc.lineSlice(start, end, filterLine).toPolyline(5) + "-layer"
                        map.style?.removeLayer(filteredPolyline)
                        map.style?.removeSource(filteredPolyline)
                        map.style?.addSource(
                            GeoJsonSource(
                                filteredPolyline,
                                FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(TurfMisc.lineSlice(start, end, filterLine))))
                            )
                        )
                        // Same overlay style as for bicycles: white dashes, width 3.5, opacity 0.7
                        // for underground.
                        map.style?.addLayerBelow(
                            LineLayer(
                                filteredPolyline,
                                filteredPolyline
                            ).withProperties(
                                lineDasharray(arrayOf(1f, 2f)),
                                lineWidth(3.5f),
                                lineJoin(Property.LINE_JOIN_ROUND),
                                lineCap(Property.LINE_CAP_ROUND),
                                lineColor(Color.parseColor("#ffffff")),
                                lineOpacity(if (it.type == "underground") 0.7f else 1f)
                            ), POINT_LAYER_NAME
                        )

                        // The overlay is tracked for removal together with the route.
                        layers.add(filteredPolyline)
                    }
                }

                is RouteStep.WaypointRouteStep -> {}
                else -> Unit
            }

            // Подписи и маркеры переходов добавляем через Handler главного потока
            Handler(Looper.getMainLooper()).post {
                // Текст о длительности пути
                if (durationInfo != null) {
                    // The target is the midpoint of start and finish; with a null point the target
                    // becomes (0, 0). The label goes on the nearest point of the line whose id
                    // name holds when this block runs.
                    getNearestPointOnLine(
                        map,
                        name,
                        getCenterBetweenLatLng(pointStart, pointFinish)
                    )?.let { latLng ->
                        createTextTimeInfo(
                            context = context,
                            map = map,
                            coordinateCenter = latLng,
                            timeInfo = durationInfo,
                            arrivalDescription = arrivalInfo ?: ""
                        )
                    }
                }

                // Текст о том, на какое время короче/дольше поездка
                if (!differenceInfo.isNullOrBlank()) {
                    // The target is a quarter of the way from start to finish; with start latitude
                    // 55.0 and finish 56.0 the midpoint is 55.5 and the target 55.25, then snapped
                    // to the line.
                    getNearestPointOnLine(
                        map,
                        name,
                        getCenterBetweenLatLng(pointStart, getCenterBetweenLatLng(pointStart, pointFinish))
                    )?.let { latLng ->
                        createTextDifferenceDuration(
                            map = map,
                            coordinateCenter = latLng,
                            context = context,
                            differenceInfo = differenceInfo,
                        )
                    }
                }

                // Chooses the transition marker for this step: a marker built from metadata if
                // present, otherwise one guessed from neighbouring step types, with some types
                // drawing none.
                when (routeStep) {
                    is RouteStep.FootRouteStep -> {
                        // Проверяем есть поле "Мета" если оно пришло, отрисовываем маркер
                        if (routeStep.metadata != null) {
                            // The marker sits on the first point of the polyline drawn for this
                            // step, which may be the one-point fallback from fetchEncodedPolyline.
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            // Шаг через один до текущего был метро
                            if (routeSteps.getOrNull(index - 2)?.stepType == "subway") {
                                // Reaching this branch means index is at least 2, so index - 1 is
                                // a valid position; the marker sits at the start of the step in
                                // between and links step index-2 to this step.
                                routeSteps[index - 1].encodedPolyline?.let { polyline ->
                                    drawSpecificTransitionMarker(
                                        context = context,
                                        map = map,
                                        routeSteps = routeSteps,
                                        fromIndex = index - 2,
                                        toIndex = index,
                                        name = polyline.value,
                                        point = polyline.decode().first().toLatLon()
                                    )
                                }
                            } else if (routeSteps.getOrNull(index + 2)?.stepType == "subway") {
                                // Reaching this branch means step index+2 exists, so index + 1 is
                                // valid; the marker sits at the start of the next step and links
                                // this step to step index+2.
                                routeSteps[index + 1].encodedPolyline?.let { polyline ->
                                    drawSpecificTransitionMarker(
                                        context = context,
                                        map = map,
                                        routeSteps = routeSteps,
                                        fromIndex = index,
                                        toIndex = index + 2,
                                        name = polyline.value,
                                        point = polyline.decode().first().toLatLon()
                                    )
                                }
                            } else {
                                // The default links the previous step to this one at this step's
                                // first point; for the first step fromIndex is -1, so nothing is
                                // drawn.
                                routeStep.encodedPolyline?.let {polyline ->
                                    drawSpecificTransitionMarker(
                                        context = context,
                                        map = map,
                                        routeSteps = routeSteps,
                                        fromIndex = index - 1,
                                        toIndex = index,
                                        name = polyline.value,
                                        point = polyline.decode().first().toLatLon()
                                    )
                                }
                            }

                        }
                    }

                    is RouteStep.SubwayTransferStep -> {
                        // Transfer steps get a marker only from metadata; without it there is no
                        // fallback.
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        }
                    }

                    is RouteStep.SubwayHallStep -> {

                    }

                    is RouteStep.CarRouteStep -> {
                        // Car steps with metadata use the metadata marker; otherwise the marker
                        // links the previous step to this one.
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            // For the first step fromIndex is -1 and drawSpecificTransitionMarker
                            // returns without drawing.
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }
                    }

                    is RouteStep.CarSharingRouteStep -> {
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }
                    }

                    is RouteStep.TaxiRouteStep -> {
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }
                    }

                    is RouteStep.TrainMCDRouteStep -> {
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }

                    }

                    is RouteStep.SubwayRouteStep -> {
                        // Subway steps, like transfers, draw only metadata markers.
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        }
                    }

                    is RouteStep.PublicTransportRouteStep -> {
                        // A public-transport step with metadata gets the metadata marker;
                        // otherwise the check below decides.
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            // A fallback marker is drawn only when the previous step has no
                            // metadata; for the first step getOrNull gives null, so this passes,
                            // but fromIndex -1 then stops the drawing.
                            if (routeSteps.getOrNull(index - 1)?.metadata == null) {
                                routeStep.encodedPolyline?.let {polyline ->
                                    drawSpecificTransitionMarker(
                                        context = context,
                                        map = map,
                                        routeSteps = routeSteps,
                                        fromIndex = index - 1,
                                        toIndex = index,
                                        name = polyline.value,
                                        point = polyline.decode().first().toLatLon()
                                    )
                                }
                            }

                        }
                    }

                    is RouteStep.BicycleRouteStep -> {
                        // Bicycle steps follow the same metadata-or-previous-step rule as car
                        // steps.
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }
                    }

                    is RouteStep.ScooterRouteStep -> {
                        if (routeStep.metadata != null) {
                            drawFromMetaTransitionMarker(
                                context = context,
                                map = map,
                                meta = routeStep.metadata!!,
                                encodedPolyline = encodedPolyline,
                            )
                        } else {
                            routeStep.encodedPolyline?.let {polyline ->
                                drawSpecificTransitionMarker(
                                    context = context,
                                    map = map,
                                    routeSteps = routeSteps,
                                    fromIndex = index - 1,
                                    toIndex = index,
                                    name = polyline.value,
                                    point = polyline.decode().first().toLatLon()
                                )
                            }
                        }
                    }

                    is RouteStep.WaypointRouteStep -> {}
                    else -> Unit
                }
            }

        }

        // добавляем на карту пины прочки А, Б и waypont-ы
        if (pointStart != null && pointFinish != null) {
            // Pins are posted after all step blocks, so they are drawn after the labels and
            // transition markers.
            createPinOnMap(map, waypoint, pointStart, pointFinish, context)
        }

        // перемещаем камеру к полученому маршруту
        if (shouldMoveMapCamera) moveCameraToPolyline(
            map = map,
            pointList = newList,
            bottomPadding = bottomPadding
        )
    }

    /**
     * Plain average of latitudes and longitudes. A missing point yields (0, 0), which callers
     * still use as a snapping target.
     */
    private fun getCenterBetweenLatLng(point1: LatLng?, point2: LatLng?): LatLng {
        // This (0, 0) fallback means labels are placed at the line point nearest to latitude 0,
        // longitude 0 when either end of the route is missing.
        if (point1 == null || point2 == null)
            return LatLng(0.0, 0.0)
        // Averaging longitudes directly gives a point on the far side of the globe for routes
        // crossing the ±180° meridian.
        return LatLng((point1.latitude + point2.latitude) / 2, ((point1.longitude + point2.longitude) / 2))
    }

    /**
     * Функция для расчета полилинии шага
     * Если у шага полилиния пустая (""), берется последняя точка полилинии предыдущего шага
     */
    private fun fetchEncodedPolyline(
        routeSteps: PersistentList<RouteStep>,
        onIndex: Int
    ): Polyline? {
        // A null polyline on the step makes the comparison false and null is returned, so the step
        // is skipped. An empty string on the first step, or a previous step that decodes to no
        // points, also gives null.
        return if (routeSteps[onIndex].encodedPolyline?.value == "") {
            // The fallback is a polyline of exactly one point, the previous step's last point, so
            // the step still has an id and an anchor for markers.
            routeSteps.getOrNull(onIndex - 1)
                ?.encodedPolyline
                ?.decode()
                ?.lastOrNull()?.let { point ->
                    mutableListOf<Point>().apply { add(point) }.encodePolyline()
                }
        } else routeSteps[onIndex].encodedPolyline
    }

    /**
     * Fits the camera to all given points. Side paddings are 150 px, and the bottom padding is
     * bottomPadding + 250, so 300 gives 550.
     */
    fun moveCameraToPolyline(map: MapboxMap, pointList: ArrayList<LatLng>, bottomPadding: Int) {
        // A single point or an empty list cannot form useful bounds, so the camera stays where it
        // is.
        if (pointList.size <= 1) return
        val boundsBuilder = LatLngBounds.Builder()
        for (index in 0 until pointList.size) boundsBuilder.include(pointList[index])
        // Animated rather than instant; the padded bounds must fit the map view for the zoom to be
        // computed.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150, 150, 150, bottomPadding + 250))
    }


    /**
     * Найти ближайшую точку на слое от точки произвольного на карте
     */
    private fun getNearestPointOnLine(map: MapboxMap, lineLayerName: String, targetPoint: LatLng): LatLng? {
        // Returns null when the style or source is missing, when the source is not a
        // GeoJsonSource, or when the feature query yields nothing.
        val source = map.style?.getSource(lineLayerName) as? GeoJsonSource ?: return null // Источник слоя
        // A null filter asks for all features of the source.
        val features = source.querySourceFeatures(null)

        if (features.isEmpty()) return null

        // Non-LineString features are ignored, so a source without lines returns null.
        var nearestPoint: Point? = null
        var minimumDistance = Double.MAX_VALUE

        features.forEach { feature ->
            if (feature.geometry() is LineString) {
                val lineGeometry = feature.geometry() as LineString
                val lineCoordinates = lineGeometry.coordinates()

                // A line of n points has n-1 segments; a one-point line, such as the fallback from
                // fetchEncodedPolyline, has none and cannot yield a result.
                for (i in 0 until lineCoordinates.size - 1) {
                    val segmentStart = lineCoordinates[i]
                    val segmentEnd = lineCoordinates[i + 1]


                    // Projection is done in plain degrees, while the comparison below uses real
                    // distances in metres.
                    val nearestPointOnSegment = computeNearestPointOnLine(segmentStart, segmentEnd, targetPoint)
                    // Every segment's closest point is compared against the best so far, and ties
                    // keep the earlier segment because the check is strictly less.
                    val distance = computeDistance(targetPoint, nearestPointOnSegment)

                    if (distance < minimumDistance) {
                        minimumDistance = distance
                        nearestPoint = nearestPointOnSegment
                    }
                }
            }
        }

        // Converts the winning GeoJSON point, longitude first, back to a LatLng, latitude first.
        return nearestPoint?.let { LatLng(it.latitude(), it.longitude()) }
    }

    /**
     * Projects target onto segment start–end in flat longitude/latitude space and clamps the
     * result to the segment.
     */
    private fun computeNearestPointOnLine(start: Point, end: Point, target: LatLng): Point {
        // Both vectors are relative to start, with longitude as x and latitude as y.
        val startToEnd = Point.fromLngLat(end.longitude() - start.longitude(), end.latitude() - start.latitude())
        val startToTarget = Point.fromLngLat(target.longitude - start.longitude(), target.latitude - start.latitude())

        // The projection factor is the dot product over the squared segment length; for start (0,
        // 0), end (2, 0) and target (1, 1) it is (2·1 + 0)/4 = 0.5.
        val projection = (startToEnd.longitude() * startToTarget.longitude() + startToEnd.latitude() * startToTarget.latitude()) /
                (startToEnd.longitude() * startToEnd.longitude() + startToEnd.latitude() * startToEnd.latitude())

        // Below 0 snaps to start and above 1 to end. A zero-length segment gives 0/0 = NaN, which
        // fails both checks and produces a NaN point whose distance never wins.
        return when {
            projection < 0 -> start
            projection > 1 -> end
            else -> Point.fromLngLat(
                start.longitude() + projection * startToEnd.longitude(),
                start.latitude() + projection * startToEnd.latitude()
            )
        }
    }

    /**
     * Wraps the LatLng as a GeoJSON point so the distance can be measured with Turf.
     */
    private fun computeDistance(point1: LatLng, point2: Point): Double {
        val latLng1 = Point.fromLngLat(point1.longitude, point1.latitude)
        // Turf measures great-circle distance, here returned in metres.
        return TurfMeasurement.distance(latLng1, point2, TurfConstants.UNIT_METERS)
    }



    /**
     * Найти центр линий какого-либо MapLayer
     */
    private fun getLineLayerCenter(map: MapboxMap, lineLayerName: String): LatLng? {
        // Averages every vertex of all LineString features in the source; returns null when the
        // style, the source or its features are missing.
        val source = map.style?.getSource(lineLayerName) as? GeoJsonSource ?: return null // Источник слоя
        val features = source.querySourceFeatures(null)

        // Vertices shared by consecutive lines are counted twice, which weights the average toward
        // them.
        if (features.isNotEmpty()) {
            val allCoordinates = mutableListOf<Point>()

            features.forEach { feature ->
                if (feature.geometry() is LineString) {
                    val lineGeometry = feature.geometry() as LineString
                    allCoordinates.addAll(lineGeometry.coordinates())
                }
            }

            // Расчитываем центр
            val center = computeCentroid(allCoordinates)

            // The centroid is re-created as a new LatLng from its own latitude and longitude.
            return LatLng(center.latitude, center.longitude)
        }

        return null
    }

    /**
     * Расчет центра каждого элемента объекта полилиний
     */
    private fun computeCentroid(points: List<Point>): LatLng {
        // Arithmetic mean of vertex coordinates, not a length-weighted centre; an empty list
        // divides 0.0 by 0 and yields NaN for both values.
        var latSum = 0.0
        var lonSum = 0.0

        for (point in points) {
            latSum += point.latitude()
            lonSum += point.longitude()
        }

        val numberOfPoints = points.size
        val centroidLat = latSum / numberOfPoints
        val centroidLon = lonSum / numberOfPoints

        return LatLng(centroidLat, centroidLon)
    }

    /**
     * Adds a line layer drawing the source with the same id. Width is always 6 with rounded joins
     * and caps, and opacity defaults to 0.8.
     */
    private fun addLineLayer(
        map: MapboxMap,
        lineColor: Int,
        layerName: String,
        isLineDashArray: Boolean = false,
        isLineWidthBig: Boolean = false,
        lineOpacity: Float = 0.8f
    ) {
        // The layer id and source id are both layerName, which is what lets one entry in layers
        // remove both.
        val layer = LineLayer(layerName, layerName).withProperties(
            lineWidth(6f),
            lineJoin(Property.LINE_JOIN_ROUND),
            lineCap(Property.LINE_CAP_ROUND),
            iconAllowOverlap(true),
            lineOpacity(lineOpacity),
            lineColor(lineColor),
        )

        // Dashes are set on the same layer object before it is added; walking steps and subway
        // hall and transfer steps pass true.
        if (isLineDashArray) {
            layer.withProperties(lineDasharray(arrayOf(1f, 2f)))
        }

        // Inserted directly below the points layer, so the route stays under all pins and markers
        // using the default layer.
        map.style?.addLayerBelow(layer, POINT_LAYER_NAME)
    }

    /**
     * Builds a "from → to" transition marker out of step metadata and places it at the first
     * decoded point of encodedPolyline.
     */
    private fun drawFromMetaTransitionMarker(
        context: Context,
        map: MapboxMap,
        meta: RouteResultsBody.RouteResultItem.RouteStep.Meta,
        encodedPolyline: Polyline
    ) {
        // Both ends of the metadata must carry a type; otherwise no marker is drawn.
        val typeFrom = meta.from?.type
        val typeTo = meta.to?.type

        if (typeFrom == null || typeTo == null) return

        // The layout must provide imageFrom, imageTo and imageView, which are filled below.
        val view = inflate(context, R.layout.common___route__metadata_item, null)
        val imageViewFrom = view.findViewById<ImageView>(R.id.imageFrom)
        // A line colour on the "from" end wins over the type icon; unknown types fall back to the
        // bus icon.
        imageViewFrom.setImageDrawable(
            meta.from.lineColor?.let { it ->
                RouteStep.SubwayRouteStep.generateLineTransitionImage(context, it)
            } ?: when (typeFrom) {
                "subway" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "subwayHall" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                "subwayTransfer" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                "train" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "trainMcd" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "mcd" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "car" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "mcc" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "carSharing" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "taxi" -> ContextCompat.getDrawable(context, R.drawable.common___taxi_icon)
                "tram" -> ContextCompat.getDrawable(context, R.drawable.common___tram)
                "airportExpress" -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                "bicycle" -> ContextCompat.getDrawable(context, R.drawable.common___bike_station)
                "scooter" -> ContextCompat.getDrawable(context, R.drawable.common___scooter_station)
                "waypoint" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                "foot" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                else -> ContextCompat.getDrawable(context, R.drawable.common___bus)
            })


        // The "to" image is kept in a variable because the chevron rule below depends on whether
        // it came from a line colour.
        val imageViewTo = view.findViewById<ImageView>(R.id.imageTo)
        val lineImageTo = meta.to.lineColor?.let { it ->
            RouteStep.SubwayRouteStep.generateLineTransitionImage(context, it)
        }
        // Same mapping as the "from" side, with "foot" and "waypoint" merged into one branch.
        imageViewTo.setImageDrawable(
            lineImageTo ?: when (typeTo) {
                "subway" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "subwayHall" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                "subwayTransfer" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                "train" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "trainMcd" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "mcd" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "car" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "carSharing" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "taxi" -> ContextCompat.getDrawable(context, R.drawable.common___taxi_icon)
                "mcc" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "tram" -> ContextCompat.getDrawable(context, R.drawable.common___tram)
                "airportExpress" -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                "bicycle" -> ContextCompat.getDrawable(context, R.drawable.common___bike_station)
                "scooter" -> ContextCompat.getDrawable(context, R.drawable.common___scooter_station)
                "foot", "waypoint" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                else -> ContextCompat.getDrawable(context, R.drawable.common___bus)
            }
        )
        // The middle image slot shows either a chevron or a walking icon, depending on which ends
        // are visible.
        val imageStepShevron = view.findViewById<ImageView>(R.id.imageView)
        // With both ends visible, a type-based "to" icon of foot, waypoint, subwayHall or
        // subwayTransfer gets the chevron; any other case puts the walking icon in the middle.
        if (imageViewFrom.isVisible && imageViewTo.isVisible) {
            // Шеврон ставится, только если иконка "куда" взята по пешему типу шага
            if ((lineImageTo == null) && ((typeTo == "foot") || (typeTo == "waypoint") || (typeTo == "subwayHall") || (typeTo == "subwayTransfer")))  {
                imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
            } else {
                imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
            }
        } else if (imageViewFrom.isVisible && !imageViewTo.isVisible) {
            // When only the "from" image is visible, the "to" slot gets the walking icon and the
            // middle slot the chevron.
            imageViewTo.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
            imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
        } else if (!imageViewFrom.isVisible && imageViewTo.isVisible) {
            // When only the "to" image is visible, the "from" slot gets the walking icon and the
            // middle slot the chevron.
            imageViewFrom.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
            imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
        }

        // A polyline decoding to no points draws nothing; the view has still been inflated and
        // filled.
        encodedPolyline.decode().firstOrNull()?.let{ point ->
            val imageMarker = loadBitmapFromView(view)
            // The UUID makes every id unique, so repeated calls add new markers. isIgnorePlacement
            // keeps its default false, so the icon may be hidden where it collides with other
            // symbols.
            drawMarkers(
                map, "metadata_${UUID.randomUUID()}", point.toLatLon(),
                imageMarker, 0.0f
            )
        }
    }

    /**
     * Builds a "from → to" marker from the step types at fromIndex and toIndex, when no metadata
     * is available, and places it at point.
     */
    private fun drawSpecificTransitionMarker(
        context: Context,
        map: MapboxMap,
        routeSteps: PersistentList<RouteStep>,
        fromIndex: Int,
        toIndex: Int,
        name: String,
        point: LatLng
    ) {
        // A negative index, such as fromIndex -1 for the first step, draws nothing; indexes past
        // the end are not rejected, but getOrNull turns them into the walking icon.
        if ((fromIndex < 0) || (toIndex < 0)) return

        // Признак того, что хотя бы одна из иконок взята по умолчанию (пеший шаг)
        var isFootStep = false

        // Uses the same layout as the metadata marker, so both kinds of marker look alike.
        val view = inflate(context, R.layout.common___route__metadata_item, null)
        val imageViewFrom = view.findViewById<ImageView>(R.id.imageFrom)
        // A subway step's first line supplies a generated image; every other step goes through the
        // stepType mapping, and any unmatched or missing type becomes the walking icon.
        imageViewFrom.setImageDrawable(
            (routeSteps.getOrNull(fromIndex) as? RouteStep.SubwayRouteStep)?.lines?.getOrNull(0)?.generateLineTransitionImage(context) ?:

            when(routeSteps.getOrNull(fromIndex)?.stepType) {
                "subway" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "train" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "trainMcd" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "mcd" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "car" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "carSharing" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "taxi" -> ContextCompat.getDrawable(context, R.drawable.common___taxi_icon)
                "mcc" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "airportExpress" -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                "bicycle" -> ContextCompat.getDrawable(context, R.drawable.common___bike_station)
                "scooter" -> ContextCompat.getDrawable(context, R.drawable.common___scooter_station)
                "publicTransport" -> {
                    // "publicTransport" steps are refined by route type: tram and Aeroexpress get
                    // their own icons, and everything else, including a step of another class,
                    // gets the bus.
                    when ((routeSteps.getOrNull(fromIndex) as? RouteStep.PublicTransportRouteStep)?.type) {
                        RouteType.Tram -> ContextCompat.getDrawable(context, R.drawable.common___tram)
                        RouteType.Aeroexpress -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                        else -> {
                            ContextCompat.getDrawable(context, R.drawable.common___bus)
                        }
                    }
                }

                "public_transport" -> {
                    // "public_transport" always gets the bus icon, with no refinement by route
                    // type.
                    ContextCompat.getDrawable(context, R.drawable.common___bus)
                }
                else -> {
                    // Marks that a default walking icon was used, which turns the middle image
                    // into a chevron below.
                    isFootStep = true
                    ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                }
            }
        )


        // The "to" side repeats the "from" mapping for the step at toIndex.
        val imageViewTo = view.findViewById<ImageView>(R.id.imageTo)
        // A subway step at toIndex again takes its first line's generated image before any type
        // mapping.
        imageViewTo.setImageDrawable(
            (routeSteps.getOrNull(toIndex) as? RouteStep.SubwayRouteStep)?.lines?.getOrNull(0)?.generateLineTransitionImage(context) ?:
            when(routeSteps.getOrNull(toIndex)?.stepType){
                "subway" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "train" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "trainMcd" -> ContextCompat.getDrawable(context, R.drawable.common___train_stop)
                "mcd" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "car" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "carSharing" -> ContextCompat.getDrawable(context, R.drawable.ic_car_tab_active)
                "taxi" -> ContextCompat.getDrawable(context, R.drawable.common___taxi_icon)
                "mcc" -> ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___subway_step)
                "airportExpress" -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                "bicycle" -> ContextCompat.getDrawable(context, R.drawable.common___bike_station)
                "scooter" -> ContextCompat.getDrawable(context, R.drawable.common___scooter_station)
                "public_transport" -> ContextCompat.getDrawable(context, R.drawable.common___bus)
                "publicTransport" -> {
                    // Same route-type refinement as on the "from" side.
                    when ((routeSteps.getOrNull(toIndex) as? RouteStep.PublicTransportRouteStep)?.type) {
                        RouteType.Tram -> ContextCompat.getDrawable(context, R.drawable.common___tram)
                        RouteType.Aeroexpress -> ContextCompat.getDrawable(context, R.drawable.common___aeroexpress_stop)
                        else -> {
                            ContextCompat.getDrawable(context, R.drawable.common___bus)
                        }
                    }
                }

                else -> {
                    // Either side falling back sets the same flag, so one walking end is enough
                    // for the chevron.
                    isFootStep = true
                    ContextCompat.getDrawable(context, R.drawable.main__building_transport_single_route_card___foot_step_icon_black)
                }
            }
        )
        // The middle slot between the two icons, filled by the rules below.
        val imageStepShevron = view.findViewById<ImageView>(R.id.imageView)

        // No middle image is set when either index is the last step or two before it; with
        // lastIndex 5, fromIndex 3 skips, while fromIndex 1 and toIndex 2 go on.
        if (fromIndex == routeSteps.lastIndex
            || toIndex == routeSteps.lastIndex
            || fromIndex == routeSteps.lastIndex - 2
            || toIndex == routeSteps.lastIndex - 2
            ) {
                // nothing
        } else {
            // Unlike the metadata marker, the chevron here depends on whether any icon fell back
            // to walking, not on the target type.
            if (imageViewFrom.isVisible && imageViewTo.isVisible) {
                // For example, a taxi step followed by an unmapped step sets the flag and gets the
                // chevron; two mapped transport steps get the walking icon in the middle.
                if (isFootStep) {
                    imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
                } else {
                    imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
                }
            } else if (imageViewFrom.isVisible && !imageViewTo.isVisible) {
                // Same completion as the metadata marker: a hidden end gets the walking icon and
                // the middle gets the chevron.
                imageViewTo.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
                imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
            } else if (!imageViewFrom.isVisible && imageViewTo.isVisible) {
                imageViewFrom.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___foot_step_icon_black))
                imageStepShevron.setImageDrawable(context.getDrawable(R.drawable.main__building_transport_single_route_card___step_shevron_black))
            }
        }

        // The filled layout is rendered at its own measured size.
        val imageMarker = loadBitmapFromView(view)
        // Unique UUID id; unlike the metadata marker, this one is drawn even where it overlaps
        // other symbols.
        drawMarkers(
            map,
            "metadata_${UUID.randomUUID()}",
            point,
            imageMarker,
            markerOffsetY = 0.0f,
            isIgnorePlacement = true
        )
    }

    /**
     * Adds a point source, an image and a symbol layer all named name, and records name in layers.
     * Does nothing if a source with that name already exists, which makes fixed names such as
     * "start-point" draw once until cleared.
     */
    private fun drawMarkers(
        map: MapboxMap,
        name: String,
        point: LatLng,
        bitmap: Bitmap,
        markerOffsetY: Float = 0.0f,
        isIgnorePlacement: Boolean = false,
        layerAbove: String = POINT_LAYER_NAME
    ) {
        // GeoJSON points take longitude first, unlike LatLng.
        val source = Point.fromLngLat(point.longitude, point.latitude)

        // Если уже был создан такой источник, то убиваемся
        if (map.style?.getSource(name) != null) return

        // Добавляем в стиль источник с точкой пина
        map.style?.addSource(GeoJsonSource(name, FeatureCollection.fromFeatures(arrayOf(
            Feature.fromGeometry(source)
        ))))

        // Добавляем картинку и слой с ней
        map.style?.addImage(name, bitmap)
        // The symbol layer is inserted directly below the layer named layerAbove. iconAllowOverlap
        // follows isIgnorePlacement, and the icon is shifted vertically by markerOffsetY.
        map.style?.addLayerBelow(SymbolLayer(name, name).withProperties(
            iconImage(name),
            iconAllowOverlap(isIgnorePlacement),
            iconOffset(arrayOf(0f, markerOffsetY))
        ), layerAbove)

        // Recorded only after the style calls run; when the style is null, the calls are skipped
        // but the name is still recorded.
        layers.add(name)
    }

    /**
     * Renders a drawable into a new ARGB bitmap, using the given size or, where a dimension is
     * zero or negative, the drawable's intrinsic size.
     */
    private fun fromDrawable(drawable: Drawable, w: Int, h: Int): Bitmap {
        // For example, w = 0 with an intrinsic width of 48 gives a 48-pixel-wide bitmap.
        val width = if (w <= 0) drawable.intrinsicWidth else w
        val height = if (h <= 0) drawable.intrinsicHeight else h

        // The drawable's bounds are set to the full canvas, so it is stretched to the chosen size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also {
            drawable.setBounds(0, 0, it.width, it.height)
            drawable.draw(it)
        }

        return bitmap
    }

    /**
     * Renders a detached view into a bitmap: measure, lay out, then draw onto a canvas.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        // Size 0 with mode UNSPECIFIED lets the view measure to its own content in both
        // directions.
        val measureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        v.measure(measureSpec, measureSpec)
        // A view measuring 0 in either direction makes createBitmap throw, so every marker layout
        // needs visible content.
        val b = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // Layout must follow measuring and precede drawing, or children would have no positions.
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        v.draw(c)
        return b
    }

    /**
     * Switches the layer between VISIBLE and NONE; nothing happens when the style or the named
     * layer is missing.
     */
    private fun setVisibilityLayer(map: MapboxMap, layerName: String, visible: Boolean) = map.style?.getLayer(layerName)?.setProperties(
        visibility(if(visible) Property.VISIBLE else Property.NONE)
    )
}
