package ru.garratra.main.helpers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfTransformation

import ru.garratra.MGPApplication
import ru.garratra.R

/**
 * The marker of the map object whose card is open. Its layer, "selected-marker-layer", is the one
 * the other layer helpers put their layers below, so it is created with the map style before them.
 */
class SelectedLayerHelper(private val ctx: Context) {

    companion object {
        const val SELECTED_MARKER_LAYER = "selected-marker-layer"
        private const val SELECTED_MARKER_SOURCE = "selected-marker-source"
        const val SELECTED_MARKER_IMAGE = "selected-marker-image"
        private const val POLYGON_CIRCLE_LAYER = "polygon-circle-fill-layer"
        private const val POLYGON_CIRCLE_SOURCE = "polygon-circle-fill-source"
        private const val POLYGON_CIRCLE_RADIUS_METERS = 100.0
    }

    private val style: Style?
        get() = (ctx.applicationContext as MGPApplication).map?.style

    /**
     * An empty source, the default pin and the symbol layer. Calling it again on the same style
     * changes nothing.
     */
    fun createSelectedLayer() {
        val style = style ?: return
        if (style.getImage(SELECTED_MARKER_IMAGE) == null) {
            style.addImage(SELECTED_MARKER_IMAGE, BitmapFactory.decodeResource(ctx.resources, R.drawable.pin_round))
        }
        if (style.getSource(SELECTED_MARKER_SOURCE) == null) {
            style.addSource(GeoJsonSource(SELECTED_MARKER_SOURCE, FeatureCollection.fromFeatures(emptyList<Feature>())))
        }
        if (style.getLayer(SELECTED_MARKER_LAYER) == null) {
            style.addLayer(
                SymbolLayer(SELECTED_MARKER_LAYER, SELECTED_MARKER_SOURCE).withProperties(
                    PropertyFactory.iconImage(SELECTED_MARKER_IMAGE),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconOffset(arrayOf(0f, -9f))
                )
            )
        }
    }

    /**
     * Marks the point with the given image, or with the default pin when the image is null or not
     * in the style. A null geometry clears the marker.
     */
    fun selectMarker(geometry: Geometry?, iconId: String? = SELECTED_MARKER_IMAGE) {
        if (geometry == null) {
            deselectMarker()
            return
        }
        createSelectedLayer()
        updateSelectedMarkerIcon(iconId)
        style?.getSourceAs<GeoJsonSource>(SELECTED_MARKER_SOURCE)
            ?.setGeoJson(FeatureCollection.fromFeature(Feature.fromGeometry(geometry)))
    }

    fun deselectMarker() {
        style?.getSourceAs<GeoJsonSource>(SELECTED_MARKER_SOURCE)
            ?.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
    }

    fun updateSelectedMarkerIcon(iconId: String?) {
        val style = style ?: return
        val image = if (iconId != null && style.getImage(iconId) != null) iconId else SELECTED_MARKER_IMAGE
        style.getLayer(SELECTED_MARKER_LAYER)?.setProperties(PropertyFactory.iconImage(image))
    }

    /**
     * A filled circle around the point, drawn under the marker.
     */
    fun drawPolygonCircleFillLayer(point: Point) {
        val style = style ?: return
        removePolygonCircleFillLayer()
        val circle = TurfTransformation.circle(point, POLYGON_CIRCLE_RADIUS_METERS, TurfConstants.UNIT_METERS)
        style.addSource(GeoJsonSource(POLYGON_CIRCLE_SOURCE, FeatureCollection.fromFeature(Feature.fromGeometry(circle))))
        val layer = FillLayer(POLYGON_CIRCLE_LAYER, POLYGON_CIRCLE_SOURCE).withProperties(
            PropertyFactory.fillColor(Color.BLUE),
            PropertyFactory.fillOpacity(0.2f)
        )
        if (style.getLayer(SELECTED_MARKER_LAYER) != null) {
            style.addLayerBelow(layer, SELECTED_MARKER_LAYER)
        } else {
            style.addLayer(layer)
        }
    }

    fun removePolygonCircleFillLayer() {
        style?.removeLayer(POLYGON_CIRCLE_LAYER)
        style?.removeSource(POLYGON_CIRCLE_SOURCE)
    }
}
