/*
 * Draws park territories on the map as fill polygons colored by crowd level, plus one icon layer
 * of park centers for each crowd color. showTerritories asks the request service for the
 * territories inside the given bounds. When the camera has moved far enough, the answer replaces
 * every polygon and center layer; otherwise it only recolors the polygon layers already drawn.
 * polygonIds records which per-territory sources and layers exist so deleteOldTerritories can
 * remove them later. initHelper must run first, because showTerritories returns early while the
 * helper is inactive, and onBackPressed clears the layers and the stored camera position.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import kotlin.math.abs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.coronavirus.Territory
import ru.garratra.utils.MapHelpersKit

class ParksFullnessMapHelper {
    companion object {
        private const val TAG = "ParksFullnessMapHelper"
        private const val MINIMUM_UPDATE_DIFF = .0015
    }

    internal val polygonIds: MutableList<String> = arrayListOf()

    /**
     * Keys match the crowd_color values of territories and form the suffix of the image, source
     * and layer ids; values are the pin drawables, so "yellow" is drawn with the orange pin.
     */
    internal val colors = mapOf("grey" to R.drawable.pin_park, "red" to R.drawable.pin_park_red,
            "green" to R.drawable.pin_park_green, "yellow" to R.drawable.pin_park_orange)

    private var isActivated = false

    /**
     * Camera target at which polygons were last loaded; null makes the next request a full reload.
     */
    private var lastCameraPosition: LatLng? = null

    fun isActive(): Boolean {
        return isActivated
    }

    fun initHelper(bounds: String, ctx: Context, style: Style, cameraPosition: LatLng) {
        isActivated = true

        showTerritories(ctx, bounds, style, cameraPosition)
    }

    fun onBackPressed(style: Style?) {
        deleteOldTerritories(style)

        isActivated = false
        lastCameraPosition = null
    }

    /**
     * Ids built here must stay in step with addCentersLayer and addPolygonLayer, or stale layers
     * stay on the map; with a null style nothing is removed but the id list is still cleared.
     */
    internal fun deleteOldTerritories(mapStyle: Style?) {
        for (color in colors.keys) {
            mapStyle?.removeLayer("layer-park-centers-$color")
            mapStyle?.removeSource("source-park-centers-$color")
        }

        for (id in polygonIds) {
            mapStyle?.removeLayer("layer-map$id")
            mapStyle?.removeSource("source-mp$id")
        }

        polygonIds.clear()
    }

    // 1 - the camera moved far enough (or first request) and polygons must be reloaded, 0 - only colors are updated
    private fun getGeometry(cameraPosition: LatLng): Int {
        if (lastCameraPosition == null) {
            return 1
        }
        val diffLatitude = abs(cameraPosition.latitude - lastCameraPosition!!.latitude)
        val diffLongitude = abs(cameraPosition.longitude - lastCameraPosition!!.longitude)

        // The distance is taken from the position of the last loaded polygons (set when a reload
        // answers), so slow drifts add up and a cancelled reload is asked for again. Example:
        // moving 0.001 in latitude and 0.0004 in longitude sums to 0.0014, below 0.0015, so only
        // colors refresh.
        return if (diffLatitude + diffLongitude >= MINIMUM_UPDATE_DIFF) 1 else 0
    }

    private var call: Call<List<Territory>>? = null

    fun showTerritories(ctx: Context, bounds: String, style: Style?, cameraPosition: LatLng) {
        // Cancelling comes before the activation check, so a call made after onBackPressed still
        // stops a pending request from drawing over the cleared map.
        call?.cancel()

        if (!isActivated) return

        // The same value is sent as the request's first argument and later picks the branch in
        // onResponse.
        val geometry: Int = getGeometry(cameraPosition)

        call = (ctx.applicationContext as MGPApplication).defaultRequestService.getTerritories(
                geometry, bounds)
        call?.enqueue(object: Callback<List<Territory>> {
            override fun onResponse(call: Call<List<Territory>>, response: Response<List<Territory>>) {
                // A response without a body leaves the map as it is.
                val territories = response.body() ?: return

                if (geometry == 1) {
                    Log.d(TAG, "geometry is 1")
                    // Set only when a full reload answers, so the distance check always measures
                    // from the polygons actually drawn.
                    lastCameraPosition = cameraPosition
                    deleteOldTerritories(style)

                    // Icons are registered before the center layers that refer to them as
                    // "p-image-<color>".
                    for (color in colors) {
                        style?.addImage("p-image-${color.key}", BitmapFactory.decodeResource(ctx.resources,
                                color.value))
                    }

                    // Groups center points by crowd_color so each color gets one source and one
                    // symbol layer; for example, three red parks and two green ones give two
                    // layers.
                    val parkCenters = HashMap<String, MutableList<Feature>>()

                    for (territory in territories) {
                        polygonIds.add(territory.id)

                        addPolygonLayer(style, territory)
                        if (parkCenters[territory.crowd_color] == null) {
                            parkCenters[territory.crowd_color] = arrayListOf()
                        }
                        parkCenters[territory.crowd_color]?.add(generatePointFeature(territory))
                    }

                    for ((color, center) in parkCenters) {
                        addCentersLayer(style, center, color)
                    }

                } else {
                    Log.d(TAG, "geometry is 0")

                    for (territory in territories) {
                        // A territory with no drawn layer gets a null layer here and is skipped.
                        val layer = style?.getLayer("layer-map${territory.id}")
                        layer?.setProperties(PropertyFactory.fillColor(Color.parseColor(territory.getColor())))
                    }
                }
            }

            override fun onFailure(call: Call<List<Territory>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * The symbol layer is inserted below "selected-marker-layer", so that layer has to exist in
     * the style; the offset of -15 on the y axis lifts the pin above the center point.
     */
    internal fun addCentersLayer(mapStyle: Style?, centers: List<Feature>, color: String) {
        mapStyle?.addSource(GeoJsonSource("source-park-centers-$color",
                FeatureCollection.fromFeatures(centers)))

        val pointsLayer = SymbolLayer("layer-park-centers-$color", "source-park-centers-$color").
        withProperties(
                PropertyFactory.iconImage("p-image-$color"),
                PropertyFactory.iconOffset(arrayOf(0f, -15f))
        )

        mapStyle?.addLayerBelow(pointsLayer, "selected-marker-layer")
    }

    /**
     * The center_2 point becomes the feature geometry, tagged with the territory id and a
     * "park_center" type.
     */
    internal fun generatePointFeature(territory: Territory): Feature {
        val p = Feature.fromGeometry(territory.center_2)
        p.addStringProperty("parkCenterId", territory.id)
        p.addStringProperty("type", "park_center")

        return p
    }

    /**
     * Source and layer ids are prefixed with the territory id, so each territory owns one source
     * and one fill layer.
     */
    internal fun addPolygonLayer(mapStyle: Style?, territory: Territory) {
        mapStyle?.addSource(GeoJsonSource("source-mp" + territory.id, territory.multiPolygon))

        mapStyle?.addLayerBelow(
                FillLayer("layer-map" + territory.id, "source-mp" + territory.id).
                withProperties(PropertyFactory.fillColor(Color.parseColor(territory.getColor()))),
                "selected-marker-layer")
    }

    /**
     * Switches the map into fullness mode: hides the route and buttons, closes the current card,
     * then starts the helper with the current bounds and camera target.
     */
    fun showParkFullnessMap(context: Context) {
        MapHelpersKit.routeHelper.dispose()
        MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(false)
        MapHelpersKit.mapButtonsHelper.setTopLeftFabCloseButton()
        MapHelpersKit.mapButtonsSearchManager.setSearchParksButton(true)

        MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.getCurrentCard()!!)

        // Reads the map, its style and the card through non-null assertions, so a map without a
        // loaded style or with no open card throws here.
        MapHelpersKit.parksFullnessMapHelper.initHelper(MapHelpersKit.mapUiHelper.getCurrentBoundsString(), context,
                (context.applicationContext as MGPApplication).map!!.style!!,
                (context.applicationContext as MGPApplication).map!!.cameraPosition.target)

        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
        MapHelpersKit.mapListener.hideMapLayers()
    }
}
