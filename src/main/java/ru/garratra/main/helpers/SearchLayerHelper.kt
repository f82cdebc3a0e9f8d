/*
 * Draws search-result facilities as pins on the shared map style under one fixed source id, layer
 * id and image id. The two-argument buildSearchLayer builds only when no source exists yet, so new
 * results are ignored until deleteLayer runs. The three-argument version refreshes an existing
 * GeoJSON source in place and otherwise rebuilds the source, image and layer, using the caller's
 * bitmap or a default drawable. deleteLayer clears all three.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.search.SearchResult

object SearchLayerHelper {

    private const val SEARCH_LAYER = "search-layer"
    private const val SEARCH_LAYER_SOURCE = "search-layer-source"
    private const val SEARCH_IMAGE = "search-image"

    fun buildSearchLayer(ctx: Context, facilities: List<SearchResult.Facility>) {
        val source =
            (ctx.applicationContext as MGPApplication).map?.style?.getSource(SEARCH_LAYER_SOURCE)
        // Stops here if a search source already exists, even one holding older results.
        if (source != null) return
        val features = mutableListOf<Feature>()
        for (facility in facilities) {
            val feature =
                Feature.fromGeometry(Point.fromLngLat(facility.lon, facility.lat))
            feature.addStringProperty("type", "facility")
            feature.addStringProperty("facilityId", facility.id)
            features.add(feature)
        }
        (ctx.applicationContext as MGPApplication).map?.style?.addSource(
            GeoJsonSource(
                SEARCH_LAYER_SOURCE,
                FeatureCollection.fromFeatures(features)
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(
            SEARCH_IMAGE, BitmapFactory.decodeResource(
                ctx.resources,
                R.drawable.pin_round
            )
        )
        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(
                SEARCH_LAYER, SEARCH_LAYER_SOURCE
            ).withProperties(PropertyFactory.iconImage(SEARCH_IMAGE)), "mapbox-location-shadow-layer"
        )
    }

    fun buildSearchLayer(
        ctx: Context,
        facilities: List<SearchResult.Facility>,
        bitmap: Bitmap?
    ) {
        val features = mutableListOf<Feature>()
        for (facility in facilities) {
            val feature =
                Feature.fromGeometry(Point.fromLngLat(facility.lon, facility.lat))
            feature.addStringProperty("type", "facility")
            feature.addStringProperty("facilityId", facility.id)
            features.add(feature)
        }
        val style = (ctx.applicationContext as MGPApplication).map?.style
        val source = style?.getSource(SEARCH_LAYER_SOURCE)
        // Only the data is replaced here; the layer and image stay, so the bitmap argument takes
        // effect only after deleteLayer.
        if (source is GeoJsonSource) {
            source.setGeoJson(FeatureCollection.fromFeatures(features))
        } else {
            // Clears any leftover layer or image with these ids, for example from a source of
            // another type, since Mapbox rejects an id that is already in use.
            deleteLayer(ctx)
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    SEARCH_LAYER_SOURCE,
                    FeatureCollection.fromFeatures(features)
                )
            )
            (ctx.applicationContext as MGPApplication).map?.style?.addImage(
                SEARCH_IMAGE, bitmap ?: BitmapFactory.decodeResource(
                    ctx.resources,
                    R.drawable.pin_round
                )
            )
            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                SymbolLayer(
                    SEARCH_LAYER,
                    SEARCH_LAYER_SOURCE
                ).withProperties(PropertyFactory.iconImage(SEARCH_IMAGE)), "mapbox-location-shadow-layer"
            )
        }
    }

    /**
     * Removes the layer before its source, since a source in use cannot be removed; each step is
     * skipped while the map or style is null.
     */
    fun deleteLayer(ctx: Context) {
        (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(
            SEARCH_LAYER
        )
        (ctx.applicationContext as MGPApplication).map?.style?.removeSource(
            SEARCH_LAYER_SOURCE
        )
        (ctx.applicationContext as MGPApplication).map?.style?.removeImage(
            SEARCH_IMAGE
        )
    }
}
