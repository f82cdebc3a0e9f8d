/*
 * Draws a water route on the application map's current Mapbox style. The route line is drawn as a
 * white underlay with a coloured line on top, and each station gets its own symbol layer whose
 * icon Glide loads asynchronously. Each layer/source id and image id that gets added is recorded
 * in the object's lists, so clearLayers can remove them. markerGeneration links each icon load to
 * the current drawing, and clearLayers bumps it so that loads still in flight drop their result.
 * While station markers are shown, the map's own "dock" layer is hidden, and clearLayers shows it
 * again unless the card manager is in single mode.
 */
package ru.garratra.map.card.water_route.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import ru.garratra.MGPApplication
import ru.garratra.core.Color
import ru.garratra.core.Coordinates
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.utils.MapHelpersKit

object WaterRouteMapUtils {

    /**
     * Zoom at which station icons switch: below 13 the minimized circle is shown, and from 13 up
     * the loaded icon is shown.
     */
    private const val SWITCH_STATION_ICONS_ZOOM = 13

    private const val WATER_STATIONS_LAYER = "dock"
    private const val WATER_STATION_IMAGE_ID = "water-route-dock-image"
    private const val WATER_STATION_IMAGE_MINIMIZED_ID = WATER_STATION_IMAGE_ID + "-minimized"

    /**
     * Each layer is created with the same id as its source, so one entry here lets clearLayers
     * remove both the layer and the source.
     */
    private val layers: MutableList<String> = mutableListOf()
    private val imageIds: MutableList<String> = mutableListOf()
    /**
     * Incremented only by clearLayers. Icon callbacks compare it with the value captured when
     * their request started.
     */
    private var markerGeneration = 0

    fun drawWaterRouteLine(
        context: Context,
        encodedPolyline: String,
        @ColorInt color: Int,
        moveCameraToRoutePolyline: Boolean = true
    ) {
        val mgpApplication = context.applicationContext as MGPApplication
        // Without a loaded style, nothing is drawn and the camera is left alone.
        if (mgpApplication.map?.style == null) return

        // Both lines go directly below the annotations layer, so the later coloured line sits on
        // top. The stroke is 5 + 1 * 2 = 7 wide and the coloured line is 5, which leaves a white
        // edge of 1 on each side.
        drawLine(context, encodedPolyline + "-stroke-layer", encodedPolyline, Color.white.valueInt, 1f)
        drawLine(context, encodedPolyline + "-layer", encodedPolyline, color)
        if (moveCameraToRoutePolyline) {
            MapHelpersKit.mapUiHelper.moveCameraToPolyline(0f)
            MapHelpersKit.mapUiHelper.setPointList(encodedPolyline)
        }
    }

    fun drawLine(
        context: Context,
        layerName: String,
        encodedPolyline: String,
        @ColorInt color: Int,
        strokeWidth: Float = 0f
    ) {
        val mgpApplication = context.applicationContext as MGPApplication
        val style = mgpApplication.map?.style ?: return

        // The layer name doubles as the source id. Drawing the same polyline again returns here,
        // so nothing is added or recorded twice.
        if (style.getSource(layerName) != null) return

        // Decodes the polyline with precision 5.
        val feature = Feature.fromGeometry(LineString.fromPolyline(encodedPolyline, 5))
        val source = GeoJsonSource(layerName, FeatureCollection.fromFeatures(mutableListOf(feature)))
        style.addSource(source)
        // Inserted under the annotation points layer so that point annotations stay visible above
        // the route.
        style.addLayerBelow(
            LineLayer(layerName, layerName).withProperties(
                PropertyFactory.lineWidth(5f + strokeWidth * 2),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineColor(color)
            ), "com.mapbox.annotations.points"
        )
        layers.add(layerName)
    }

    fun drawWaterStationMarker(
        context: Context,
        stationId: String,
        coordinates: Coordinates,
        mapIcon: String,
        @ColorInt minimizedStationBitmapColor: Int
    ) {
        val mgpApplication = context.applicationContext as MGPApplication
        val style = mgpApplication.map?.style ?: return

        // Captured now so the callback can tell whether clearLayers ran while the image was
        // loading.
        val requestGeneration = markerGeneration
        context.images.asBitmap().load(mapIcon).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // The load is stale: clearLayers ran after this request, so its marker must not
                // reappear.
                if (requestGeneration != markerGeneration) return

                // The source id is built from the coordinates. A second station at the same
                // coordinates returns at the next check, before any images are added.
                val sourceId = "water-route-dock-" + coordinates.formatString()
                val imageId = WATER_STATION_IMAGE_ID + "-" + stationId
                val imageMinimizedId = WATER_STATION_IMAGE_MINIMIZED_ID + "-" + stationId

                if (style.getSource(sourceId) != null) return

                val feature = Feature.fromGeometry(Point.fromLngLat(coordinates.longitude, coordinates.latitude))
                // Tags the feature with type "dock" and stores the station id under the key
                // getObjectId returns for that layer name.
                val objectId = MapHelpersKit.mapListener.getObjectId(WATER_STATIONS_LAYER)
                feature.addStringProperty("type", WATER_STATIONS_LAYER)
                feature.addStringProperty(objectId, stationId)
                style.addImage(imageId, bitmap)
                // The minimized circle is redrawn for every marker, each under its own
                // station-specific id.
                style.addImage(imageMinimizedId, getMinimizedStationBitmap(context, minimizedStationBitmapColor))
                imageIds.add(imageId)
                imageIds.add(imageMinimizedId)

                val source = GeoJsonSource(sourceId, FeatureCollection.fromFeatures(mutableListOf(feature)))

                style.addSource(source)
                style.addLayer(
                    SymbolLayer(sourceId, sourceId)
                        .withProperties(
                            // Minimized icon below SWITCH_STATION_ICONS_ZOOM, full icon from that zoom on
                            PropertyFactory.iconImage(
                                Expression.step(
                                    Expression.zoom(),
                                    Expression.literal(imageMinimizedId),
                                    Expression.stop(SWITCH_STATION_ICONS_ZOOM, imageId)
                                )
                            ),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.iconOffset(arrayOf(0f, 0f))
                        )
                )
                layers.add(sourceId)
                // Runs after every marker is added. Calling it more than once only sets visibility
                // to "none" again.
                hideOriginalStationsLayer(context)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    fun clearLayers(context: Context) {
        // Incremented before the style check, so pending icon loads are invalidated even when no
        // style is available.
        markerGeneration++
        val mgpApplication = context.applicationContext as MGPApplication
        val style = mgpApplication.map?.style ?: return

        layers.forEach {
            style.removeLayer(it)
            style.removeSource(it)
            style.removeImage(it)
        }
        layers.clear()
        imageIds.forEach { style.removeImage(it) }
        imageIds.clear()
        detachCamera()
        // In single mode the original dock layer stays hidden after clearing.
        if (!MapHelpersKit.cardManager.singleMode) {
            restoreOriginalStationsLayer(context)
        }
    }

    /**
     * Clears the point list that drawWaterRouteLine sets for the camera.
     */
    fun detachCamera() {
        MapHelpersKit.mapUiHelper.setPointList(null)
    }

    private fun hideOriginalStationsLayer(context: Context) {
        val mgpApplication = context.applicationContext as MGPApplication
        val style = mgpApplication.map?.style ?: return

        style.getLayer(WATER_STATIONS_LAYER)?.setProperties(PropertyFactory.visibility("none"))
    }

    private fun restoreOriginalStationsLayer(context: Context) {
        val mgpApplication = context.applicationContext as MGPApplication
        val style = mgpApplication.map?.style ?: return

        style.getLayer(WATER_STATIONS_LAYER)?.setProperties(PropertyFactory.visibility("visible"))
    }

    /**
     * Draws a filled circle in the given colour, then a white circle inset by the stroke width,
     * leaving a coloured ring. For example, if dpToPx gives 20 for the size and 4 for the stroke,
     * the radius is 10 and the white disc has radius 6, which leaves a ring 4 px wide.
     */
    private fun getMinimizedStationBitmap(context: Context, @ColorInt color: Int): Bitmap {
        val size = context.dpToPx(10f)
        val strokeWidth = context.dpToPx(2f)
        val radius = size / 2
        val radiusFloat = radius.toFloat()

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = color
        canvas.drawCircle(radiusFloat, radiusFloat, radiusFloat, paint)
        paint.color = Color.white.valueInt
        canvas.drawCircle(radiusFloat, radiusFloat, (radius - strokeWidth).toFloat(), paint)
        return bitmap
    }
}
