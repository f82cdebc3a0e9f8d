/*
 * Draws scooter map content on the map style held by the application: either a single pin, or a
 * route line with A and B pins. Everything is skipped when the application has no map or the map
 * has no style yet. Each source, image and layer uses one id, and every id added is recorded in
 * layers so that clearLayers can remove it. Single-pin mode also stores anchorPoint, which
 * updateCameraBounds reuses to re-centre the camera. Pins are built by inflating a layout, filling
 * it in and turning the view into a bitmap.
 */
package ru.garratra.ui.universal_scooter.scooter_card

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes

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
import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.data.model.universal_scooter.Location
import ru.garratra.core.Color
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R as coreR
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.dihelpers.DiDependencyResolver

/**
 * Связанный с картой класс
 */
object UniversalScooterMapUtils {

    /**
     * Set only in single-pin mode and reset to null by clearLayers. While it is null,
     * updateCameraBounds does nothing.
     */
    private var anchorPoint: Location? = null

    /** Коллекция слоев на карте */
    private val layers = arrayListOf<String>()

    /**
     * Отрисовка маршрута на карте
     */
    fun drawScooterRoute(
        context: Context,
        pointA: Location?,
        pointB: Location?,
        encodedPolyline: String?,
        lineColor: Color?,
        moveCameraToPolyline: Boolean = true,
        offsetBottom: Double = 0.0
    ) {
        (context.applicationContext as MGPApplication).map?.style?.let {
            // The single-pin case is checked first, so equal non-null points show one pin even
            // when a polyline is given. With no single point and a missing polyline or colour,
            // nothing is drawn. With both points null, only the route line is drawn.
            when {
                // Режим показа одной точки
                pointA == pointB && pointA != null -> {
                    // Saved so that a later updateCameraBounds call can re-centre on this pin with
                    // a new bottom offset.
                    this.anchorPoint = pointA
                    drawMarker(
                        context = context,
                        point = pointA,
                        bitmap = generateMarkerBitmap(context, background = R.drawable.ic_universal_scooter_pin_single),
                        iconOffset = -25f
                    )
                    // Uses the same arguments as updateCameraBounds, so re-centring later gives
                    // the same framing apart from offsetBottom.
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(
                        context,
                        LatLng(pointA.lat, pointA.lon),
                        false,
                        doubleArrayOf(0.0, 0.0, 0.0, offsetBottom)
                    )
                }

                // Режим показа маршрута
                encodedPolyline != null && lineColor != null -> {
                    drawFullRoute(
                        context = context,
                        pointA = pointA,
                        pointB = pointB,
                        encodedPolyline = encodedPolyline,
                        lineColor = lineColor
                    )
                    // The helper is given the same encoded polyline that was just drawn, and only
                    // then is the camera move requested.
                    if (moveCameraToPolyline) {
                        // передвигаем камеру карты в центр маршрута
                        MapHelpersKit.mapUiHelper.setPointList(encodedPolyline)
                        MapHelpersKit.mapUiHelper.moveCameraToPolyline(0F)
                    }
                }
            }
        }
    }

    /** Добавляем на карту маркер с указанным слоем */
    private fun drawMarker(
        context: Context,
        point: Location,
        bitmap: Bitmap,
        iconOffset: Float = -20f
    ) {
        (context.applicationContext as MGPApplication).map?.style?.let {
            // The id comes from the coordinates, for example lat 55.75 and lon 37.61 give
            // "universal-scooter-pin-single-55.75,37.61". If a second pin has the same
            // coordinates, it is skipped even when its bitmap differs, so B is not drawn when it
            // sits exactly on A.
            val layerId =
                "universal-scooter-pin-single-" + point.lat.toString() + "," + point.lon.toString()
            // чтобы 2 раза не прорисовываться создаем наборы данных и проверяем по id
            if (it.getSource(layerId) == null) {
                val id = layerId
                it.addSource(
                    GeoJsonSource(
                        id,
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    Point.fromLngLat(point.lon, point.lat)
                                )
                            )
                        )
                    )
                )
                // добавляем картинку
                it.addImage(id, bitmap)
                // добавляем слой
                it.addLayer(
                    SymbolLayer(id, id).withProperties(
                        PropertyFactory.iconImage(id),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconOffset(arrayOf(0f, iconOffset))
                    )
                )
                // Recorded so clearLayers can remove the source, image and layer that share this
                // id.
                layers.add(id)
            }
        }
    }

    /** Добавляем на карту точки с указанием адресов А и Б и маршрут между ними */
    private fun drawFullRoute(
        context: Context,
        pointA: Location?,
        pointB: Location?,
        encodedPolyline: String,
        lineColor: Color
    ) {
        // The line is added before the pins, so the pin layers are added after it.
        drawRouteLine(
            context = context,
            encodedPolyline = encodedPolyline,
            lineColor = lineColor
        )
        // The locale is read once and decides the pin letters: Cyrillic letters for Russian, Latin
        // A and B otherwise.
        val localeSettings = DiDependencyResolver.getLocaleSettings(context)
        pointA?.let {
            drawMarker(
                context = context,
                point = it,
                bitmap = generateMarkerBitmap(
                    context = context,
                    background = coreR.drawable.common__route_pin_start,
                    pointName = if (localeSettings.get() == LanguageCode.russian) "\u0410" else "A",
                    address = pointA.address
                ),
                iconOffset = -40f
            )
        }
        // B gets a different pin background from A. B is drawn only when it is not null, with the
        // same upward offset of -40 as A.
        pointB?.let {
            drawMarker(
                context = context,
                point = it,
                bitmap = generateMarkerBitmap(
                    context = context,
                    background = coreR.drawable.common__route_pin,
                    pointName = if (localeSettings.get() == LanguageCode.russian) "\u0411" else "B",
                    address = pointB.address
                ),
                iconOffset = -40f
            )
        }
    }

    /** Метод для генерации маркера. По умолчанию только пин, если задано address, пин с адресом и если задан pointName, тогда пин с названием */
    private fun generateMarkerBitmap(
        context: Context,
        @DrawableRes background: Int,
        pointName: String? = null,
        address: String? = null
    ): Bitmap {
        // The view is inflated without a parent. It is only used to produce a bitmap and is never
        // attached to a screen.
        val view = View.inflate(context, R.layout.view_universal_scooter_pin, null)
        val pinView = view.findViewById<TextView>(R.id.pin)
        val addressView = view.findViewById<TextView>(R.id.address)

        pinView.setBackgroundResource(background)

        // When pointName is null, the pin keeps whatever text the layout gives it.
        if (pointName != null) pinView.text = pointName
        // When address is null, the address view stays in its default state from the layout. It is
        // made visible only when there is text to show.
        if (address != null) {
            addressView.visible()
            addressView.text = address
        }

        val helper = ImageHelper()
        // The filled-in view is converted to the bitmap that drawMarker registers as the map
        // image.
        return helper.loadBitmapFromView(view)
    }

    private fun drawRouteLine(context: Context, encodedPolyline: String, lineColor: Color) {
        (context.applicationContext as MGPApplication).map?.style?.let {
            // The id is the encoded polyline plus "-layer", so drawing the same route again is
            // skipped. A different route gets its own source and layer.
            val layerId = "$encodedPolyline-layer"
            // чтобы 2 раза не прорисовываться создаем наборы данных
            if (it.getSource(layerId) == null) {
                // The polyline is decoded with precision 5, meaning coordinates are stored as
                // whole numbers of 1e-5 degrees.
                val source =
                    GeoJsonSource(
                        layerId,
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    LineString.fromPolyline(
                                        encodedPolyline,
                                        5
                                    )
                                )
                            )
                        )
                    )
                it.addSource(source)

                it.addLayer(
                    LineLayer(layerId, layerId).withProperties(
                        PropertyFactory.lineWidth(5f),
                        PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                        PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                        PropertyFactory.lineColor(lineColor.valueInt)
                    )
                )
                // Only the layer and source are added here. clearLayers also calls removeImage for
                // this id, although no image was added under it.
                layers.add(layerId)
            }
        }
    }

    /**
     * Each layer is removed before its source, because a source cannot be removed while a layer
     * still uses it. If there is no map style, the recorded ids are kept for a later call, but
     * anchorPoint is still cleared.
     */
    fun clearLayers(context: Context) {
        (context.applicationContext as MGPApplication).map?.style?.let {
            layers.forEach { layerId ->
                it.removeLayer(layerId)
                it.removeSource(layerId)
                it.removeImage(layerId)
            }
            layers.clear()
        }
        anchorPoint = null
    }

    /**
     * This only has an effect after single-pin mode. After route mode or after clearLayers,
     * anchorPoint is null and nothing moves.
     */
    fun updateCameraBounds(context: Context, offsetBottom: Double) {
        anchorPoint?.let { anchorPoint ->
            MapHelpersKit.mapUiHelper.moveCameraToPosition(
                context,
                LatLng(anchorPoint.lat, anchorPoint.lon),
                false,
                doubleArrayOf(0.0, 0.0, 0.0, offsetBottom)
            )
        }
    }
}
