/*
 * Shows alternative car routes as a horizontal list and mirrors them on the map style held by the
 * application: start and finish pins, one line per route, traffic-coloured segments for the
 * selected route, and a time label per route. setCardData fills the selectable data source and
 * draws every unselected route before the selected one. Item clicks repeat that drawing with a new
 * selection. Every layer, source and image id added is kept in the lists and maps below, so
 * removeTimeMarkers and removePolyLinesAndMarkers can take them off again. dispose calls the
 * latter and restores subway, MCD and traffic-blocking layer visibility from preferences.
 */
package ru.garratra.card.view.route

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.viewholder.isSelected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

import kotlin.math.abs
import kotlin.math.roundToInt

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.databinding.CardSspCarRouteCardBinding
import ru.garratra.databinding.CardSspCarRouteCardItemBinding
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.traffic_blocking.utils.TrafficBlockingLayerHelper
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.DateUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class CarRouteCard(ctx: Context, attrs: AttributeSet) : MainCardView(ctx, attrs) {
    /**
     * Backs the route list; its single selected index decides which item onBind styles as
     * selected.
     */
    private val dataSource = emptySelectableDataSourceTyped<CarRoute>()
    /**
     * Ids passed to drawMarkers, each used at once as layer, source and image id, so removal drops
     * all three; time labels land here as well as in timePointLayers.
     */
    private val edgePointLayers = ArrayList<String>()
    /**
     * Ids of time-label markers only, so a selection change can remove the labels without touching
     * the start and finish pins.
     */
    private val timePointLayers = ArrayList<String>()
    /**
     * Plain route lines: source id (the encoded polyline) mapped to its layer id, kept for removal
     * in removePolyLinesAndMarkers.
     */
    private val lineLayerIds = HashMap<String, String>()
    /**
     * Traffic segments of the selected route only: segment source id mapped to layer id, emptied
     * each time a route is drawn as selected.
     */
    private val selectLineLayerIds = HashMap<String, String>()
    /**
     * Layer id that route and traffic lines are inserted below; setCardData sets it through
     * setStartOrFinishMarkers before drawing any line.
     */
    private var selectBellow: String = ""
    /**
     * Encoded polyline of the selected route; drawTimeMarkers finds where other routes differ from
     * it.
     */
    private var selectPolyline: String = ""
    /**
     * Time of the selected route; drawTimeMarkers divides by 60 and rounds, then multiplies the
     * difference back by 60 when formatting.
     */
    private var selectTime: Int = 0
    private val binding by lazy {
        CardSspCarRouteCardBinding.bind(this)
    }

    /**
     * Requires a non-empty list, since first() throws on an empty one; index 0 starts as the
     * selected route.
     */
    fun setCardData(routeResult: ArrayList<CarRoute>) {
        dataSource.set(routeResult)
        dataSource.deselectAll()
        dataSource.selectAt(0)
        // Скрываю линии метро, показываю поезда
        (context.applicationContext as MGPApplication).map?.style?.getLayer("subway-lines")?.setProperties(visibility("none"))
        (context.applicationContext as MGPApplication).map?.style?.getLayer("trains")?.setProperties(visibility("visible"))
        // Favourite layers are only switched on here when the preference is true (default true),
        // never switched off.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_favorite", true)) {
            MapHelpersKit.favoriteLayerHelper.setVisibilityLayer("visible")
            MapHelpersKit.favoriteStopsMapIcon.setVisibilityLayer("visible")
        }
        val showTrafficBlocking = FunctionSwitcherHelper.isTrafficBlockingEnabled()
        TrafficBlockingLayerHelper.changeTrafficBlockingLayersVisibility(context.applicationContext as MGPApplication,
            if (showTrafficBlocking) "visible" else "none")

        // Start and finish pins come from the first route's key coordinates only, and this sets
        // selectBellow, which every line layer below depends on.
        setStartOrFinishMarkers(routeResult.first())
        routeResult.forEach {
            MapHelpersKit.mapUiHelper.setPointList(it.encodedPolyline)
        }
        // Selection state must be set before any drawRoutePolyLine call, because each time label
        // is worded relative to selectTime and placed relative to selectPolyline.
        selectPolyline = routeResult.first().encodedPolyline
        selectTime = routeResult.first().time
        (0 until routeResult.size).forEach {
            if (it != 0) drawRoutePolyLine(routeResult[it], false)
        }
        drawRoutePolyLine(routeResult.first(), true)
        binding.recyclerViewCarRouteCard.setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

            withItem<CarRoute, CarViewHolder>(R.layout.card_ssp_car_route_card_item) {
                // Runs on every rebind, including the rebinds after a selection change, so both
                // styling branches must set every colour they touch.
                onBind(::CarViewHolder) { _, item ->
                    itemBinding.routeCardDistance.text =
                        Utils.getDistanceString(context, item.distance)
                    itemBinding.routeCardTime.text =
                        DateUtils.timeIntToString(context, item.time)
                    // CO2 text and its divider appear only for a positive value; zero or negative
                    // hides both.
                    if (item.co2Emissions > 0) {
                        itemBinding.co2Eco.text =
                            item.co2Emissions.toString() + " " + context.getString(R.string.routes_all_eco_co2)
                        itemBinding.co2Eco.visibility = android.view.View.VISIBLE
                        itemBinding.co2EcoDivider.visibility = android.view.View.VISIBLE
                    } else {
                        itemBinding.co2Eco.visibility = android.view.View.GONE
                        itemBinding.co2EcoDivider.visibility = android.view.View.GONE
                    }
                    if (isSelected()) {
                        itemBinding.routeCard.elevation = 24f
                        itemBinding.routeCardTime.setTextColor(Color.parseColor("#000000"))
                        itemBinding.routeCardDistance.setTextColor(Color.parseColor("#7b8693"))
                        itemBinding.co2Eco.setTextColor(Color.parseColor("#7b8693"))
                        itemBinding.co2EcoDivider.setBackgroundColor(Color.parseColor("#7b8693"))
                    } else {
                        itemBinding.routeCard.elevation = 0f
                        itemBinding.routeCardDistance.setTextColor(Color.parseColor("#a4afbc"))
                        itemBinding.routeCardTime.setTextColor(Color.parseColor("#a4afbc"))
                        itemBinding.co2Eco.setTextColor(Color.parseColor("#a4afbc"))
                        itemBinding.co2EcoDivider.setBackgroundColor(Color.parseColor("#a4afbc"))
                    }
                }
                // Every route's time label is worded relative to selectTime, so all labels are
                // removed here and each redrawn route adds a new one. drawRoutePolyLine removes a
                // route's old layer and source by the same id before adding, so redrawing does not
                // duplicate lines.
                onClick { index ->
                    removeTimeMarkers()
                    selectPolyline = item.encodedPolyline
                    selectTime = item.time
                    // Нужно фитить карту по полилинии
                    MapHelpersKit.mapUiHelper.moveCameraToPolyline(0f)

                    // Clearing before selecting keeps exactly one item selected, so only the
                    // clicked card gets the selected styling on rebind.
                    dataSource.deselectAll()
                    dataSource.selectAt(index)
                    (0 until routeResult.size).forEach {
                        if(it != index)
                            drawRoutePolyLine(routeResult[it], false)
                    }
                    drawRoutePolyLine(item, true)
                }
            }
        }
    }

    /**
     * Removing any layer, source and image with this id first lets a repeat call with the same id
     * replace the marker. The symbol layer goes under "mapbox-location-shadow-layer". offset is
     * the vertical icon offset: -4 for the pins, 0 for time labels.
     */
    private fun drawMarkers(
        point: Point,
        bitmap: Bitmap,
        id: String,
        offset: Float,
    ) {
        (context.applicationContext as MGPApplication).map?.style?.removeLayer(id)
        (context.applicationContext as MGPApplication).map?.style?.removeSource(id)
        (context.applicationContext as MGPApplication).map?.style?.removeImage(id)
        (context.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(id, FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(point))))
        )
        (context.applicationContext as MGPApplication).map?.style?.addImage(
            id,
            bitmap
        )
        (context.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(id, id)
                .withProperties(
                    iconImage(id),
                    PropertyFactory.iconOffset(
                        arrayOf(
                            0f,
                            offset
                        )
                    )
                ), "mapbox-location-shadow-layer"
        )
        edgePointLayers.add(id)
    }

    /**
     * Builds the A pin and a locale-dependent B pin, both 68 by 82, and places them at the first
     * and last key coordinates.
     */
    private fun setStartOrFinishMarkers(carRoute: CarRoute) {
        val bitmapA = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_pin_round_a
            )!!, 68, 82
        )
        val bitmapB = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(
                context,
                if (Utils.getLocaleString(context) == "ru") {
                    R.drawable.ic_pin_round_b
                } else {
                    R.drawable.ic_pin_round_b_eng
                }
            )!!, 68, 82
        )
        val point = Point.fromLngLat(
            carRoute.getKeyCoordinates().first().longitude,
            carRoute.getKeyCoordinates().first().latitude
        )
        // The marker id joins the coordinate's string form with the bitmap's string form; the
        // start pin's id is reused as selectBellow below.
        drawMarkers(
            point,
            bitmapA,
            "" + carRoute.getKeyCoordinates().first() + bitmapA,
            -4f
        )
        val pointEnd = Point.fromLngLat(
            carRoute.getKeyCoordinates().last().longitude,
            carRoute.getKeyCoordinates().last().latitude
        )
        drawMarkers(
            pointEnd,
            bitmapB,
            "" + carRoute.getKeyCoordinates().last() + bitmapB,
            -4f
        )
        // Route lines are inserted under the start pin's layer, so the A marker draws above them.
        selectBellow = "" + carRoute.getKeyCoordinates().first() + bitmapA
    }

    /**
     * A route with an empty encoded polyline is skipped entirely and gets no time label. Otherwise
     * its previous line layer and source are removed, so the route can be redrawn with a different
     * colour or as traffic segments.
     */
    private fun drawRoutePolyLine(carRoute: CarRoute, selectPolyLine: Boolean) {
        if (carRoute.encodedPolyline.isEmpty()) return
        (context.applicationContext as MGPApplication).map?.style?.removeLayer(carRoute.encodedPolyline + "-layer")
        (context.applicationContext as MGPApplication).map?.style?.removeSource(carRoute.encodedPolyline)
        // Polylines are decoded and re-encoded with precision 5 throughout; all ids derived from
        // them rely on that.
        val routeLineString = LineString.fromPolyline(
            carRoute.encodedPolyline,
            5
        )

        // A selected route with traffic data is drawn only as coloured traffic segments, not as a
        // single line. Its plain layer was just removed above, so it does not show underneath.
        if (carRoute.traffic != null && carRoute.traffic.isNotEmpty() && selectPolyLine) {
            // Segments from the previously selected route are removed first, so only one route
            // carries traffic colours.
            selectLineLayerIds.forEach {
                (context.applicationContext as MGPApplication).map?.style?.removeLayer(it.value)
                (context.applicationContext as MGPApplication).map?.style?.removeSource(it.key)
            }
            selectLineLayerIds.clear()
            // from and to are fractions of the route length. For a 10 km route (1,000,000 cm),
            // from 0.25 and to 0.5 slice between 250,000 cm and 500,000 cm along the line.
            carRoute.traffic.forEach { traffic ->
                val pointFrom =
                    TurfMeasurement.along(
                        routeLineString,
                        traffic.from * TurfMeasurement.length(
                            routeLineString,
                            TurfConstants.UNIT_CENTIMETERS
                        ),
                        TurfConstants.UNIT_CENTIMETERS
                    )
                val pointTo = TurfMeasurement.along(
                    routeLineString,
                    traffic.to * TurfMeasurement.length(
                        routeLineString,
                        TurfConstants.UNIT_CENTIMETERS
                    ),
                    TurfConstants.UNIT_CENTIMETERS
                )

                // A zero-length segment, where both ends fall on the same point, is skipped
                // without a layer.
                val trafficLine: LineString =
                    if (pointFrom != pointTo)
                        TurfMisc.lineSlice(pointFrom, pointTo, routeLineString)
                    else
                        return@forEach

                (context.applicationContext as MGPApplication).map?.style?.removeLayer(trafficLine.toPolyline(5) + "-layer")
                (context.applicationContext as MGPApplication).map?.style?.removeSource(trafficLine.toPolyline(
                    5))
                (context.applicationContext as MGPApplication).map?.style?.addSource(
                    GeoJsonSource(
                        trafficLine.toPolyline(5),
                        FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(trafficLine)))
                    )
                )
                (context.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                    LineLayer(
                        trafficLine.toPolyline(5) + "-layer",
                        trafficLine.toPolyline(5)
                    ).withProperties(
                        lineWidth(5f),
                        PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                        PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                        lineColor(Color.parseColor(traffic.color))
                    ), selectBellow
                )
                // The segment's re-encoded polyline serves as its source id. An identical segment
                // from a later traffic entry replaces the earlier one, because the same id is
                // removed first.
                selectLineLayerIds[trafficLine.toPolyline(5)] =
                    trafficLine.toPolyline(5) + "-layer"
            }
        } else {
            // A selected route without traffic data still clears the previous route's traffic
            // segments.
            if (selectPolyLine) {
                selectLineLayerIds.forEach {
                    (context.applicationContext as MGPApplication).map?.style?.removeLayer(it.value)
                    (context.applicationContext as MGPApplication).map?.style?.removeSource(it.key)
                }
                selectLineLayerIds.clear()
            }
            (context.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    carRoute.encodedPolyline,
                    FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(routeLineString)))
                )
            )
            (context.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                LineLayer(
                    carRoute.encodedPolyline + "-layer",
                    carRoute.encodedPolyline
                ).withProperties(
                    lineWidth(5f),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    if (selectPolyLine) {
                        lineColor(Color.parseColor("#FF91F0"))
                    } else {
                        lineColor(Color.parseColor("#70A3DF"))
                    }
                ), selectBellow
            )
            // Recorded whether or not the route is selected, so dispose removes every plain line.
            lineLayerIds[carRoute.encodedPolyline] = carRoute.encodedPolyline + "-layer"
        }
        // Each drawn route gets a label, in either branch; click handling removes the previous set
        // first.
        drawTimeMarkers(carRoute, selectPolyLine)
    }

    /**
     * Renders a time label into a bitmap and places it at the midpoint of the part of this route
     * that is not shared with the selected route.
     */
    private fun drawTimeMarkers(carRoute: CarRoute, selectPolyLine: Boolean) {
        val view = View.inflate(this.context, R.layout.car_route_point_time, null)
        val time = view.findViewById<TextView>(R.id.timeRoute)
        val back = view.findViewById<FrameLayout>(R.id.backgroundText)
        // Raw difference in time units; a positive value gives "+", zero or a negative value gives
        // "-".
        val difTime = carRoute.time - selectTime

        val direction = if (difTime > 0) {
            "+"
        } else {
            "-"
        }

        time.text = if (selectPolyLine) {
            DateUtils.timeIntToString(context, carRoute.time)
        } else {
            // Compares rounded minutes. For selectTime 1500 and time 1830, 25 - 31 gives 6, shown
            // as "+ " plus timeIntToString(360). For 1500 and 1520, both round to 25 and the
            // routes_car_route_time string is shown instead.
            if (abs((selectTime / 60.0).roundToInt() - (carRoute.time / 60.0).roundToInt()) == 0)
                context.getString(R.string.routes_car_route_time)
            else
                direction + " " + DateUtils.timeIntToString(
                    context,
                    abs((selectTime / 60.0).roundToInt() - (carRoute.time / 60.0).roundToInt()) * 60
                )
        }
        if (selectPolyLine) {
            time.setTextColor(Color.parseColor("#ffffff"))
        } else {
            time.setTextColor(Color.parseColor("#7b8693"))
        }

        if (selectPolyLine) {
            back.background = ContextCompat.getDrawable(
                context,
                R.drawable.car_card___background__large_corners__blue
            )
        } else {
            back.background = ContextCompat.getDrawable(
                context,
                R.drawable.car_card___background__large_corners
            )
        }
        // The view is never attached to a window, so loadBitmapFromView measures and lays it out
        // by hand before drawing.
        val bitmapTime = loadBitmapFromView(view)
        val polyLine = carRoute.encodedPolyline
        val selectCarRoute = selectPolyline
        var polyLineString = LineString.fromPolyline(polyLine, 5)
        val selectPolyLineString = LineString.fromPolyline(selectCarRoute, 5)
        val difPolyLine = mutableListOf<Point>()

        // Lookup of the selected route's points; Point compares by coordinates, so shared vertices
        // match exactly.
        val hashMapSelectPolyLine = HashMap<Point, Point>()
        selectPolyLineString.coordinates().forEach {
            hashMapSelectPolyLine[it] = it
        }
        // Keeps, in order, the vertices of this route that are absent from the selected route. For
        // the selected route itself, every vertex matches and the list stays empty.
        polyLineString.coordinates().forEach {
            if (hashMapSelectPolyLine[it] == null) {
                difPolyLine.add(it)
            }
        }
        // When nothing differs, the full route line is kept. Otherwise the remaining vertices are
        // joined into one line even if they were not adjacent.
        if (difPolyLine.isNotEmpty()) {
            polyLineString = LineString.fromLngLats(difPolyLine)
        }
        // Midpoint by half the length in metres along the possibly reduced line.
        val midPointPolyLine = TurfMeasurement.along(
            polyLineString,
            TurfMeasurement.length(
                polyLineString,
                TurfConstants.UNIT_METERS
            ) / 2, TurfConstants.UNIT_METERS
        )
        // The id joins the first coordinate of that line with the bitmap's string form. It is
        // stored here for label removal and again in edgePointLayers by drawMarkers.
        timePointLayers.add("" + polyLineString.coordinates().first().coordinates() + bitmapTime)
        drawMarkers(
            midPointPolyLine,
            bitmapTime,
            "" + polyLineString.coordinates().first().coordinates() + bitmapTime,
            0f
        )
    }

    /**
     * Clears everything this card added to the map and resets the point list given to mapUiHelper.
     * The parameter shadows the view's own context.
     */
    private fun removePolyLinesAndMarkers(
        context: Context
    ) {
        lineLayerIds.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it.value)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it.key)
            // Sits inside the loop, so it runs once per recorded route line and not at all when
            // none were recorded.
            MapHelpersKit.mapUiHelper.setRouteMode(false)
        }
        lineLayerIds.clear()
        edgePointLayers.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it)
            (context.applicationContext as MGPApplication).map?.style?.removeImage(it)
        }
        edgePointLayers.clear()
        selectLineLayerIds.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it.value)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it.key)
        }
        selectLineLayerIds.clear()
        removeTimeMarkers()
        MapHelpersKit.mapUiHelper.setPointList(null)
    }

    /**
     * Removes the layer, source and image of each label id.
     */
    private fun removeTimeMarkers() {
        timePointLayers.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it)
            (context.applicationContext as MGPApplication).map?.style?.removeImage(it)
        }
        timePointLayers.clear()
    }

    /**
     * An UNSPECIFIED spec lets the view take its natural size. It is laid out at the origin with
     * that size and drawn into an ARGB_8888 bitmap of the same size. createBitmap throws if either
     * measured dimension is zero.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val specWidth3 =
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        v.measure(specWidth3, specWidth3)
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

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        // Deferred with post so it runs after the card's initialisation in super has finished.
        post {
            setBehaviorHideable(false)
        }

    }

    /**
     * Map cleanup runs after the base dispose. The camera first eases to the region that is
     * currently visible, with zero padding.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        val latLngBounds = (context.applicationContext as MGPApplication).map?.projection?.visibleRegion?.latLngBounds
        (context.applicationContext as MGPApplication).map?.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds!!,0,0,0,0));

        removePolyLinesAndMarkers(context)
        // восстанавливаю видимость слоёв метро и МЦД по настройкам
        LayerHelper.layerList.map { layerId ->
            var layerVisibility = "visible"
            if (LayerHelper.isSubwayOrMcdLayer(layerId)) {
                LayerHelper.getPrefByLayer(layerId)?.let {
                    layerVisibility =
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(it, true)) "visible" else "none"
                }
                (context.applicationContext as MGPApplication).map?.style?.getLayer(layerId)
                    ?.setProperties(visibility(layerVisibility))
            }
        }

        // Unlike setCardData, which looks only at the feature switch, traffic blocking stays
        // visible here only if the preference (default false) is also on.
        val showTrafficBlocking =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_traffic_blocking", false)
                    && FunctionSwitcherHelper.isTrafficBlockingEnabled()
        TrafficBlockingLayerHelper.changeTrafficBlockingLayersVisibility(context.applicationContext as MGPApplication,
            if (showTrafficBlocking) "visible" else "none")
    }

    /**
     * Inner so it can reach the card. The item binding is created once per holder and reused on
     * each bind.
     */
    inner class CarViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val itemBinding = CardSspCarRouteCardItemBinding.bind(itemView)
    }
}
