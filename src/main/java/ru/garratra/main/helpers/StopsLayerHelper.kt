/*
 * Shows a list of stops as a symbol layer on the application's shared map style, with one icon
 * chosen from the vehicle telemetry or the transport type. buildStopsLayer creates the GeoJSON
 * source, the stop icon and the layer on first use, and after that only swaps the source's
 * features. setVisibility toggles the layer, and removeStopsLayer drops both layer and source so
 * the next build starts over. Every call reaches the map through the application object, and the
 * map and style calls do nothing while it has no map or style.
 */
package ru.garratra.main.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.ts.TransportRouteCard
import ru.garratra.data.stop.DirectionStop
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit

object StopsLayerHelper {

    private const val STOPS_LAYER = "stops-layer"
    private const val STOPS_SOURCE = "stops-source"

    fun buildStopsLayer(
        stops: List<DirectionStop>,
        type: String?,
        ctx: Context,
        telemetryDetail: TelemetryDetail?
    ) {
        // Each stop becomes a point feature carrying its id under "stopId" and a fixed "type"
        // property, with longitude first as GeoJSON expects.
        val stopsPointFeatureList = mutableListOf<Feature>()
        stops.forEach {
            val feature = Feature.fromGeometry(Point.fromLngLat(it.lon, it.lat))
            feature.addStringProperty("type", "public_transport")
            feature.addStringProperty("stopId", it.id)
            stopsPointFeatureList.add(feature)
        }

        // Only the layer is checked, since layer and source are added and removed together here.
        // When the layer exists, only the features are replaced, so the icon and visibility from
        // the first build stay even if type or telemetry now differ.
        val isLayerExist = (ctx.applicationContext as MGPApplication).map?.style?.
                                                    getLayer(STOPS_LAYER) != null
        // A source can be left behind without its layer, so both ids are cleared first, which
        // keeps addSource from meeting an existing id.
        if (!isLayerExist) {
            (ctx.applicationContext as MGPApplication).map?.style?.
                                                        removeLayer(STOPS_LAYER)
            (ctx.applicationContext as MGPApplication).map?.style?.
                                                        removeSource(STOPS_SOURCE)

            (ctx.applicationContext as MGPApplication).map?.style?.
                            addSource(GeoJsonSource(
                                STOPS_SOURCE,
                                FeatureCollection.fromFeatures(stopsPointFeatureList)
                            ))

            // Telemetry wins over the type string when both are given. The chosen drawable is
            // registered as "stops-image" with the 55, 55 arguments. The layer goes below
            // "selected-marker-layer" and starts hidden while the current card is a
            // TransportRouteCard. Colliding icons are dropped, and each icon is shifted 9 upward.
            val iconId = if (telemetryDetail != null) {
                getDrawableByTelemetry(telemetryDetail)
            } else getDrawableByType(type)

            (ctx.applicationContext as MGPApplication).map?.style?.
                addImage(
                    "stops-image",
                    BitmapBuilder.getInstance().fromDrawable(ContextCompat
                    .getDrawable(ctx, iconId)!!,55, 55))

            (ctx.applicationContext as MGPApplication).map?.style?.
                                                        addLayerBelow(SymbolLayer(
                        STOPS_LAYER, STOPS_SOURCE
                    ).withProperties (
                            visibility(
                                when (MapHelpersKit.cardManager.currentCard){
                                    is TransportRouteCard -> NONE
                                    else -> Property.VISIBLE
                                }
                            ),
                            iconImage("stops-image"),
                            iconAllowOverlap(false),
                            iconOffset(arrayOf(0f, -9f))
                        ), "selected-marker-layer")

        } else {
            (ctx.applicationContext as MGPApplication).map?.style?.
                getSourceAs<GeoJsonSource>(STOPS_SOURCE)
                ?.setGeoJson(FeatureCollection.fromFeatures(stopsPointFeatureList))
        }
    }

    /**
     * Tram and trolleybus are mapped by type. Any other type falls through to shuttleType, where
     * only "sber-shuttle" gets its own icon and everything else, including null, gets the bus
     * icon.
     */
    private fun getDrawableByTelemetry(telemetryDetail: TelemetryDetail): Int {
        return when (telemetryDetail.type){
            "tram" -> R.drawable.ic_tram_stop_info
            "trolleybus" -> R.drawable.ic_troll_stop_info
            else -> {
                when (telemetryDetail.shuttleType){
                    "sber-shuttle" -> R.drawable.ic_sber_shuttle
                    else -> R.drawable.ic_bus_stop_info
                }
            }
        }
    }

    /**
     * Same mapping as getDrawableByTelemetry without the shuttle case, so a null or unknown type
     * gives the bus icon.
     */
    private fun getDrawableByType(type: String?): Int {
        return if (type == "tram")
            R.drawable.ic_tram_stop_info else if (type == "trolleybus") {
            R.drawable.ic_troll_stop_info
        } else R.drawable.ic_bus_stop_info
    }

    /**
     * Does nothing until the layer has been built, and buildStopsLayer sets its own starting
     * visibility.
     */
    fun setVisibility(ctx: Context, visible: Boolean){
        (ctx.applicationContext as MGPApplication).map?.style?.
                                                    getLayer(STOPS_LAYER).also {
            it?.setProperties(
                visibility(if (visible) Property.VISIBLE else NONE))
        }
    }

    /**
     * Removal is keyed on the layer, and the source goes with it, so the next buildStopsLayer
     * takes the create path and registers its icon again.
     */
    fun removeStopsLayer(ctx: Context){
        (ctx.applicationContext as MGPApplication).map?.style?.
                                                getLayer(STOPS_LAYER)?.also {
            (ctx.applicationContext as MGPApplication).map?.style?.
                                                        removeLayer(STOPS_LAYER)
            (ctx.applicationContext as MGPApplication).map?.style?.
                                                        removeSource(STOPS_SOURCE)
        }
    }
}
