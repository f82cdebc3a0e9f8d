/*
 * Draws message locations as icons on the application's shared Mapbox map, and can take them off
 * again. buildMessagesLayer turns each message into a GeoJSON point. On the first call it creates
 * the source, icon image and symbol layer; later calls only swap the source data. Every map call
 * goes through the application's map and style with safe calls, so nothing happens while either is
 * null.
 */
package ru.garratra.main.helpers

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.message.MapMessage
import ru.garratra.utils.BitmapBuilder

object MessagesLayersHelper {

    var isLayerVisible = true

    fun buildMessagesLayer(mapMessages: ArrayList<MapMessage>, ctx: Context) {
        val features: ArrayList<Feature> = ArrayList()
        for (i in mapMessages) {
            // Point.fromLngLat takes longitude first, the GeoJSON order, so lon must come before
            // lat.
            val point = Feature.fromGeometry(
                Point.fromLngLat(i.lon, i.lat)
            )
            point.addStringProperty("type", "message")
            point.addStringProperty("eventId", i.id)
            features.add(point)
        }

        // An existing layer means its source is already there, so only the features are replaced.
        // This avoids rebuilding the image and layer.
        var existingLayer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer("messages-layer")
        if (existingLayer != null) {
            ((ctx.applicationContext as MGPApplication).map?.style?.getSourceAs("messages-source") as GeoJsonSource?)?.setGeoJson(
                FeatureCollection.fromFeatures(features)
            )
        }
        else {
            (ctx.applicationContext as MGPApplication).map?.style?.removeLayer("messages-layer")
            (ctx.applicationContext as MGPApplication).map?.style?.removeSource("messages-source")
            (ctx.applicationContext as MGPApplication).map?.style?.addSource(
                GeoJsonSource(
                    "messages-source",
                    FeatureCollection.fromFeatures(features)
                )
            )
            (ctx.applicationContext as MGPApplication).map?.style?.addImage("messages-image", BitmapBuilder.getInstance()
                .fromVectorDrawable(ctx, R.drawable.ic_ump_icon, 60, 60))
            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
                SymbolLayer("messages-layer", "messages-source").withProperties(
                    PropertyFactory.iconImage("messages-image"),
                    PropertyFactory.iconAllowOverlap(false),
                    PropertyFactory.iconOffset(arrayOf(0f, -9f)),
                ),
                "selected-marker-layer"
            )
        }
    }

    /**
     * Removes the layer before its source, because Mapbox will not remove a source that a layer
     * still uses.
     */
    fun removeMessagesLayer(ctx: Context) {
        var existingLayer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer("messages-layer")
        if (existingLayer != null) {
            (ctx.applicationContext as MGPApplication).map?.style?.removeLayer("messages-layer")
            (ctx.applicationContext as MGPApplication).map?.style?.removeSource("messages-source")
        }
    }
}
