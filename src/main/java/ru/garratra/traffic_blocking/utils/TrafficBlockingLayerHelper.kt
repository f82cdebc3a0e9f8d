package ru.garratra.traffic_blocking.utils

import android.graphics.BitmapFactory

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

import ru.garratra.MGPApplication
import ru.garratra.R

/**
 * The traffic blocking layers of the map style (lines and their icons) and the marker of a tapped
 * blocking: a closed road ("fullOverlap") and a narrowed one get different pins.
 */
object TrafficBlockingLayerHelper {

    private val TRAFFIC_BLOCKING_LAYERS = listOf("traffic-blocking", "traffic-blocking-icons")

    const val SELECTED_FULL_OVERLAP_IMAGE = "selected-marker-image-traffic-blocking-full"
    const val SELECTED_PARTIAL_OVERLAP_IMAGE = "selected-marker-image-traffic-blocking-partial"

    /**
     * visibility is a style value, "visible" or "none". The selected-marker pins are registered on
     * the way, so a later tap finds them.
     */
    fun changeTrafficBlockingLayersVisibility(application: MGPApplication, visibility: String) {
        val style = application.map?.style ?: return
        TRAFFIC_BLOCKING_LAYERS.forEach { id ->
            style.getLayer(id)?.setProperties(PropertyFactory.visibility(visibility))
        }
        if (style.getImage(SELECTED_FULL_OVERLAP_IMAGE) == null) {
            style.addImage(
                SELECTED_FULL_OVERLAP_IMAGE,
                BitmapFactory.decodeResource(application.resources, R.drawable.traffic_blocking___restriction)
            )
        }
        if (style.getImage(SELECTED_PARTIAL_OVERLAP_IMAGE) == null) {
            style.addImage(
                SELECTED_PARTIAL_OVERLAP_IMAGE,
                BitmapFactory.decodeResource(application.resources, R.drawable.main__traffic_blocking___speed_limit)
            )
        }
    }

    fun chooseClickedIconId(feature: Feature): String =
        if (feature.hasNonNullValueForProperty("fullOverlap") && feature.getBooleanProperty("fullOverlap")) {
            SELECTED_FULL_OVERLAP_IMAGE
        } else {
            SELECTED_PARTIAL_OVERLAP_IMAGE
        }
}
