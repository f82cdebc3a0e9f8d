/*
 * Draws search results as map symbols, with the first marker's feature type choosing one of three
 * paths: electric stations, a hand-off to the parking layer, or generic objects with icons from
 * URIs. Each drawing path builds GeoJSON point features whose search-image property names their
 * icon. It also starts Glide loads that register the matching bitmaps in the map style. It then
 * either swaps the data of an existing search source or builds the source and a symbol layer anew.
 * The style is reached through the application object each time, and every style call is skipped
 * while the map or its style is null.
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
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import kotlinx.collections.immutable.PersistentList

import ru.garratra.MGPApplication
import ru.garratra.data.electric.StationTypes
import ru.garratra.feature__main.data.model.MainCardsToMapEvents.DrawSearchMarkers.SearchMarker
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class SearchObjectsLayerHelper(
    private val ctx: Context
) {

    /**
     * SEARCH_IMAGE is both the feature property holding each icon's name and the token the layer
     * reads; the fixed source and layer ids let a later draw find and reuse them.
     */
    companion object {
        private const val SEARCH_LAYER = "search-layer"
        private const val SEARCH_IMAGE = "search-image"
        private const val SEARCH_LAYER_SOURCE = "search-layer-source"
    }

    fun drawFeatureLayer(
        context: Context,
        markers: PersistentList<SearchMarker>
    ) {
        val features = mutableListOf<Feature>()

        // Only the first marker's type is checked, so a mixed list is drawn wholly by one branch;
        // an empty list gives null and reaches the generic branch with no features, leaving the
        // search source empty.
        when (markers.firstOrNull()?.featureType) {
            "e-station" -> {
                features.addAll(
                    createElectricStationFeatureList(
                        markers
                    )
                )
            }
            "parking" -> {
                // Parking results are not drawn here: the parking layer helper shows its own
                // objects and the method returns before the search source is touched.
                if(MapHelpersKit.isMapListenerInitialized()) {
                    MapHelpersKit.getCardManager().singleModeActive(true)
                }
                MapHelpersKit.getMapButtonParkingManager().setParkingCompilationExit()
                showParkingObjects()
                return
            }
            else -> {
                features.addAll(
                    createFeatureList(
                        markers
                    )
                )
            }
        }

        val source = (ctx.applicationContext as MGPApplication).map?.style?.getSource(SEARCH_LAYER_SOURCE)

        // Reuse only replaces the data and keeps the layer; otherwise leftovers are removed first
        // so the added source and layer ids do not clash.
        if (source != null && source is GeoJsonSource) {
            source.setGeoJson(FeatureCollection.fromFeatures(features))
        } else {
            // The braces make iconImage a token, so each symbol shows the image named in its own
            // search-image property, lifted 9 units by the offset.
            deleteLayer(context)
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    SEARCH_LAYER_SOURCE,
                    FeatureCollection.fromFeatures(features)
                )
            )
            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                SymbolLayer(SEARCH_LAYER, SEARCH_LAYER_SOURCE)
                    .withProperties(
                        PropertyFactory.iconImage("{$SEARCH_IMAGE}"),
                        PropertyFactory.iconOffset(arrayOf(0f, -9f))
                    ),
                "selected-marker-layer"
            )
        }
    }

    /**
     * Each marker's id goes under the key the map listener gives for e-station. Each distinct
     * static icon resource is loaded once: staticIcon 7, 7 and 9 start two loads, and the bitmaps
     * are stored as images named 7 and 9, matching the property text.
     */
    private fun createElectricStationFeatureList(markers: PersistentList<SearchMarker>): List<Feature> {
        val idName = MapHelpersKit.getMapListener().getObjectId("e-station")
        val features = mutableListOf<Feature>()
        val arr = ArrayList<Int>()
        StationTypes.values().forEach { type ->
            (ctx.applicationContext as MGPApplication).map?.style?.addImage(type.iconOnMap, CommonUtils.getBitmap(ctx, type.iconDrawable))
            (ctx.applicationContext as MGPApplication).map?.style?.addImage(type.pinIconOnMap, CommonUtils.getBitmap(ctx, type.pinDrawable))
        }

        markers.forEach {
            // Point.fromLngLat takes longitude first, the GeoJSON order.
            val lonLat = Point.fromLngLat(it.coordinates.longitude, it.coordinates.latitude)

            val feature = Feature.fromGeometry(lonLat)
            feature.addStringProperty(SEARCH_IMAGE, it.staticIcon.toString())
            feature.addStringProperty("type", "e-station")
            feature.addStringProperty(idName, it.featureId)

            features.add(feature)
            arr.add(it.staticIcon ?: 0)
        }

        for (iconId in arr.distinct().toTypedArray()) {
            // 24 dp becomes screen pixels, e.g. 72 px at density 3, and fitCenter fits the icon
            // inside that square.
            val iconPx = Utils.dp2px(ctx.resources, 24f).toInt()

            Glide.with(ctx.applicationContext)
                .asBitmap()
                .load(iconId)
                .override(iconPx, iconPx)
                .fitCenter()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        (ctx.applicationContext as MGPApplication).map?.style?.addImage(iconId.toString(), resource)
                    }
                })
        }

        return features
    }

    /**
     * Each uri serves as both the search-image value and the Glide source, so the bitmap is stored
     * under exactly the string the layer looks up.
     */
    private fun createFeatureList(markers: PersistentList<SearchMarker>): List<Feature> {
        val features = mutableListOf<Feature>()
        val idName = MapHelpersKit.getMapListener().getObjectId(markers.firstOrNull()?.featureType)
        val arr = ArrayList<String>()

        markers.forEach {
            val lonLat = Point.fromLngLat(it.coordinates.longitude, it.coordinates.latitude)

            val feature = Feature.fromGeometry(lonLat)
            feature.addStringProperty("type", it.featureType)
            feature.addStringProperty(idName, it.featureId)
            feature.addStringProperty(SEARCH_IMAGE, it.uri.toString())

            features.add(feature)
            arr.add(it.uri.toString())
        }

        for (iconId in arr.distinct().toTypedArray()) {
            val iconPx = Utils.dp2px(ctx.resources, 24f).toInt()

            // The bitmap arrives after this method returns, so features can sit in the source
            // before their image exists.
            Glide.with(ctx.applicationContext)
                .asBitmap()
                .load(iconId)
                .override(iconPx, iconPx)
                .fitCenter()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        (ctx.applicationContext as MGPApplication).map?.style?.addImage(iconId, resource)
                    }
                })
        }
        return features
    }

    private fun showParkingObjects(){
        MapHelpersKit.getParkingLayerHelper().showParking()
    }

    /**
     * The layer goes before its source, since a source still used by a layer cannot be removed.
     */
    fun deleteLayer(ctx: Context) {
        (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(SEARCH_LAYER)
        (ctx.applicationContext as MGPApplication).map?.style?.removeSource(SEARCH_LAYER_SOURCE)
        (ctx.applicationContext as MGPApplication).map?.style?.removeImage(SEARCH_IMAGE)
    }
}
