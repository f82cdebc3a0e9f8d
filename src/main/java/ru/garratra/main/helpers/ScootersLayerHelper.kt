/*
 * Shows scooters as a Mapbox symbol layer on the application's shared map and keeps their icons in
 * step with zoom and selection. buildScootersLayer turns each scooter into a GeoJSON feature,
 * records its map and pin icon URLs, loads every URL through Glide and registers each bitmap in
 * the style under that same URL, then swaps in a fresh source and layer. Icon size and overlap are
 * worked out once from the current zoom, the selected id and a card flag, and stored as fixed
 * values. changeScooterIcon has to run again after a zoom or selection change for the layer to
 * follow. All state lives in this singleton and lasts across builds.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import ru.garratra.MGPApplication
import ru.garratra.base.data.model.universal_scooter.ScootersMap
import ru.garratra.core.Empty
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

object ScootersLayerHelper {

    private const val IMAGE_SIZE = 50f
    private const val IMAGE_ID = "image"

    const val SCOOTER_MARKER_IMAGE_ID = "selected-marker-image-scooter"

    var refreshMapFlag: Boolean = false

    /**
     * Matched against each feature's scooterId so that only this scooter is denied overlap; null
     * is matched as the empty string.
     */
    private var selectedScooter: String? = null

    /**
     * Only ever grows here, so icons from earlier builds are loaded again on every build.
     */
    private val mapIcons = mutableListOf<String>()

    /**
     * Keyed by scooter id, and a later build overwrites an entry; entries are never removed here,
     * and their URLs are also registered as style images.
     */
    private val pinIcons = mutableMapOf<String, String>()

    private const val DISABLE_CLUSTERIZATION_ZOOM = 17

    private var isIconOverlapAllowedByCurrentCard = true

    fun setIsIconOverlapAllowedByCurrentCard(isOverlapAllowed: Boolean) {
        this.isIconOverlapAllowedByCurrentCard = isOverlapAllowed
    }

    fun getPinIcon(scooterId: String) = pinIcons[scooterId]

    fun buildScootersLayer(scooters: List<ScootersMap>, ctx: Context) {
        val features = mutableListOf<Feature>()
        for (scooter in scooters) {
            val feature =
                Feature.fromGeometry(Point.fromLngLat(scooter.lon, scooter.lat))
            feature.addStringProperty("type", "scooter")
            feature.addStringProperty("scooterId", scooter.id)
            // The URL doubles as the style image id, so the "{image}" token in iconImage resolves
            // to the bitmap added under it.
            feature.addStringProperty(IMAGE_ID, scooter.mapIcon)
            if (!mapIcons.contains(scooter.mapIcon)) {
                mapIcons.add(scooter.mapIcon)
            }
            pinIcons[scooter.id] = scooter.pinIcon
            features.add(feature)
        }
        // A 50 dp box in pixels, for example 100 px on a density-2 screen.
        val iconSizePx = Utils.dp2px(ctx.resources, IMAGE_SIZE).toInt()
        val map = (ctx.applicationContext as MGPApplication).map
        // Loads finish asynchronously, after the layer is added, so a symbol has no icon until
        // addImage runs for its URL.
        mapIcons.distinct().forEach {
            Glide.with(ctx.applicationContext)
                .asBitmap()
                .load(it)
                .override(iconSizePx, iconSizePx)
                .fitCenter()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        map?.style?.addImage(it, resource)
                    }
                })
        }
        pinIcons.values.forEach {
            Glide.with(ctx.applicationContext)
                .asBitmap()
                .load(it)
                .override(iconSizePx, iconSizePx)
                .fitCenter()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        map?.style?.addImage(it, resource)
                    }
                })
        }
        // The layer goes before the source, because Mapbox will not remove a source that a layer
        // still uses.
        map?.style?.apply {
            removeLayer("scooters-layer")
            removeSource("scooters-source")
        }
        map?.style?.addSource(
            GeoJsonSource(
                "scooters-source",
                FeatureCollection.fromFeatures(features)
            )
        )
        map?.style?.addLayerBelow(
            SymbolLayer(
                "scooters-layer",
                "scooters-source"
            )
                .withProperties(
                    PropertyFactory.iconImage("{$IMAGE_ID}"),
                    getIconOverlapProperty(ctx),
                    getIconSizeProperty(ctx),
                    PropertyFactory.iconOffset(arrayOf(0f, -9f))
                ),
            "dock"
        )
        changeScooterIcon(ctx)
    }

    fun setSelectedScooter(ctx: Context, id: String?) {
        selectedScooter = id
        changeScooterIcon(ctx)
    }

    /**
     * Does nothing while the layer is absent.
     */
    fun changeScooterIcon(ctx: Context) {
        val map = (ctx.applicationContext as MGPApplication).map
        map?.style?.getLayer("scooters-layer")
            ?.setProperties(getIconSizeProperty(ctx), getIconOverlapProperty(ctx))
    }

    private fun getIconSizeProperty(ctx: Context) = PropertyFactory.iconSize(
        iconSize(
            MapHelpersKit.mapUiHelper.getZoom(
                ctx.applicationContext
            )
        )
    )

    // The selected scooter never overlaps; the rest follow the zoom-dependent rule
    private fun getIconOverlapProperty(ctx: Context) = PropertyFactory.iconAllowOverlap(
        Expression.match(
            Expression.get("scooterId"), Expression.literal(selectedScooter ?: String.Empty),
            Expression.literal(false),
            Expression.literal(
                iconOverlap(
                    MapHelpersKit.mapUiHelper.getZoom(
                        ctx.applicationContext
                    )
                )
            )
        )
    )

    /**
     * Zoom 17.5 with the card flag set gives true, while zoom 17.0 gives false because the test is
     * strict.
     */
    private fun iconOverlap(zoomLevel: Double) =
        zoomLevel > DISABLE_CLUSTERIZATION_ZOOM && isIconOverlapAllowedByCurrentCard

    /**
     * Below zoom 13 the scale is 0, which hides the icons; for example 12.9 gives 0f and 13.0
     * gives 1f.
     */
    private fun iconSize(zoomLevel: Double) = when {
        zoomLevel >= 13 -> 1f
        else -> 0f
    }

    /**
     * visible is passed straight to Mapbox, which takes "visible" or "none".
     */
    fun setVisibility(ctx: Context, visible: String) {
        val map = (ctx.applicationContext as MGPApplication).map
        map?.style?.getLayer("scooters-layer")?.setProperties(PropertyFactory.visibility(visible))
    }

    /**
     * Leaves the registered images and the icon maps in place.
     */
    fun removeScootersLayer(map: MapboxMap) {
        map.style?.apply {
            removeLayer("scooters-layer")
            removeSource("scooters-source")
        }
    }
}
