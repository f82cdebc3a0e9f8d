/*
 * Keeps a Mapbox symbol layer of bike markers in step with a nearby-bikes request limited to the
 * visible map bounds. getBikeIconLayer sends the request at zoom 13 and above, and each response
 * replaces objects. buildObjectsLayer then turns the objects into point features with an image
 * property and loads each icon bitmap through Glide. changeIcon pushes the features into the
 * GeoJSON source and scales the icons by zoom; when that source is missing, buildObjectsLayer
 * recreates both source and layer. bikeIconVisibility combines a shared preference with the
 * caller's flag and stores the result, which gates later requests. The pending call, features,
 * objects and bitmap cache are instance state shared across these calls.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.Bitmap
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.base.data.BaseData
import ru.garratra.data.bike.BikeData
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class BikeIconLayer{

    /**
     * Last enqueued request, kept so the next getBikeIconLayer call can cancel it.
     */
    private var callback: Call<List<BikeData>>? = null
    /**
     * Icon edge in dp; it is converted to pixels before Glide scales the bitmaps.
     */
    private val imageSize: Float = 18F
    /**
     * Features for the GeoJSON source. buildObjectsLayer clears and refills them, and changeIcon
     * and createBikeLayer read them.
     */
    private val markerCoordinates = ArrayList<Feature>()
    private val objects: ArrayList<BaseData> = ArrayList()
    private var bikeIconVisibility: Boolean = true
    /**
     * Loaded bitmaps keyed by icon URL, which is also the image id registered in the style, so
     * each URL is fetched by Glide once per instance.
     */
    private val idBitmap: HashMap<String, Bitmap> = HashMap()

    companion object {
        const val BIKE_LAYER = "bike-layer"
        const val BIKE_SOURCE = "bike-source"
        // Feature property that holds the icon URL; the layer reads it through the "{image}" token
        // in iconImage.
        const val IMAGE_ID = "image"
    }

    fun getBikeIconLayer(context: Context, zoom: Double){
        val mapboxMap = (context.applicationContext as MGPApplication).map
        val styleBike = mapboxMap?.style
        val layerBike = styleBike?.getLayer(BIKE_LAYER)
        // Requests run only when visibility is enabled and zoom is at least 13. For example, zoom
        // 12.9 takes the else branch, which hides the layer and sends no request.
        if(bikeIconVisibility && !(zoom < 13.0)) {
            // Once the previous call has been enqueued it is cancelled, and the current features
            // are re-applied with the icon size for the new zoom before the new request goes out.
            callback?.apply {
                if(isExecuted) {
                    cancel()
                    changeIcon(context)
                }
            }
            layerBike?.setProperties(PropertyFactory.visibility(VISIBLE))
            val bounds = MapHelpersKit.mapUiHelper.getCurrentBoundsString()
            val call = (context.applicationContext as MGPApplication).getDefaultRequestService().getNearBike(null, bounds)
            callback = call
            callback?.enqueue(object : Callback<List<BikeData>> {
                override fun onResponse(call: Call<List<BikeData>>, response: Response<List<BikeData>>) {
                    // A null body ends the callback and leaves the layer unchanged. objects is
                    // replaced, so markers are rebuilt from the latest response only.
                    val body = response.body() ?: return
                    objects.clear()
                    objects.addAll(body)
                    buildObjectsLayer(context)
                    changeOverlapSettings(context)
                }

                // Failures, including a cancelled call, only print the stack trace and leave the
                // current markers in place.
                override fun onFailure(call: Call<List<BikeData>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        } else {
            layerBike?.setProperties(PropertyFactory.visibility(NONE))
        }
    }

    /**
     * Icons may overlap from zoom 15, where they reach full size; below that, icons that collide
     * are hidden by the map.
     */
    private fun changeOverlapSettings(context: Context) {
        val mapboxMap = (context.applicationContext as MGPApplication).map
        val styleBike = mapboxMap?.style
        val layerBike = styleBike?.getLayer(BIKE_LAYER)
        val mapUiHelper = MapHelpersKit.mapUiHelper
        layerBike?.setProperties(PropertyFactory.iconAllowOverlap( mapUiHelper.getZoom(context.applicationContext) >= 15.0))
    }

    /**
     * When the "pref_bike_stations" preference (default true) is false, the layer stays hidden
     * whatever visibility is passed. The zoom test here is strictly above 13, so at exactly 13.0
     * this method hides the layer while getBikeIconLayer shows it.
     */
    fun bikeIconVisibility(context: Context, visibility: Boolean) {
        bikeIconVisibility =
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_bike_stations", true)){
                visibility
            } else {
                false
            }
        val mapboxMap = (context.applicationContext as MGPApplication).map
        val styleBike = mapboxMap?.style
        val layerBike = styleBike?.getLayer(BIKE_LAYER)
        layerBike?.setProperties(PropertyFactory.visibility(if(bikeIconVisibility) {
            val mapUiHelper = MapHelpersKit.mapUiHelper
            if(mapUiHelper.getZoom(context.applicationContext) > 13.0) VISIBLE else NONE
        } else {
            NONE
        }))
    }

    /**
     * Adds the source from the current features and places the symbol layer below the
     * "subway-halls" layer, so bike icons draw under it. buildObjectsLayer calls removeLayers
     * first so both ids are free.
     */
    fun createBikeLayer(context: Context) {
        val mapboxMap = (context.applicationContext as MGPApplication).map
        val styleBike = mapboxMap?.style
        styleBike?.addSource(
            GeoJsonSource(
                BIKE_SOURCE,
                FeatureCollection.fromFeatures(markerCoordinates)
            )
        )
        val mapboxMapLayer = (context.applicationContext as MGPApplication).map
        val bikeLayer = mapboxMapLayer?.style
        bikeLayer?.addLayerBelow(
            SymbolLayer(BIKE_LAYER, BIKE_SOURCE)
                .withProperties(
                    PropertyFactory.iconImage("{$IMAGE_ID}")
                ),
            "subway-halls"
        )

    }


    /**
     * Each marker's image is electricFullnessIcon, else fullnessIcon, else mapIcon, and objects
     * with none of these get no feature. The cast relies on objects holding only the BikeData from
     * the response.
     */
    private fun buildObjectsLayer(context: Context){
        val idName = MapHelpersKit.mapListener.getObjectId("bike")
        markerCoordinates.clear()
        for(obj in objects) {
            val image =
                (obj as BikeData).electricFullnessIcon ?: obj.fullnessIcon ?: obj.mapIcon
            if(image != null){
                val markerCoordinate = Feature.fromGeometry(Point.fromLngLat(obj.lon, obj.lat))
                markerCoordinate.addStringProperty("type", "bike")
                // The bike id is stored under the property name that mapListener returns for
                // "bike".
                markerCoordinate.addStringProperty(idName, obj.id)
                markerCoordinate.addStringProperty(IMAGE_ID, image)
                markerCoordinates.add(markerCoordinate)
                // Glide loads the bitmap asynchronously, so a URL seen for the first time is
                // usually not cached yet. Its addImage then happens once the bitmap is ready.
                if(idBitmap[image] == null){
                    val size = Utils.dp2px(context.resources, imageSize).toInt()
                    Glide.with(context.applicationContext).asBitmap().load(image).override(size, size).fitCenter().into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            idBitmap[image] = resource
                            (context.applicationContext as MGPApplication).map?.style?.addImage(image, resource)
                        }
                    })
                }
                // A cached bitmap is added to the current style again on every rebuild.
                if(idBitmap[image] != null) {
                    val mapboxMapLayer = (context.applicationContext as MGPApplication).map
                    val bikeLayer = mapboxMapLayer?.style
                    bikeLayer?.let { style -> idBitmap[image]?.let { style.addImage(image, it) } }
                }
            }
        }
        // An existing GeoJSON source is only refilled; otherwise the layer and source are removed,
        // recreated from the new features and then resized.
        val source = (context.applicationContext as MGPApplication).map?.style?.getSource(BIKE_SOURCE)
        if(source != null && source is GeoJsonSource){
                changeIcon(context)
        } else {
            removeLayers(context)
            createBikeLayer(context)
            changeIcon(context)
        }
    }

    private fun changeIcon(context: Context) {
            val mapboxMap = (context.applicationContext as MGPApplication).map
            val style = mapboxMap?.style
            val source = style?.getSource(BIKE_SOURCE)
            if (source != null && source is GeoJsonSource) {
                source.setGeoJson(FeatureCollection.fromFeatures(markerCoordinates))
            }
            val mapboxMapLayer = (context.applicationContext as MGPApplication).map
            val bikeLayer = mapboxMapLayer?.style
            val layer = bikeLayer?.getLayer(BIKE_LAYER)
            layer?.setProperties(
                PropertyFactory.iconSize(
                    iconSize(
                        MapHelpersKit.mapUiHelper.getZoom(context.applicationContext)
                    )
                )
            )
    }

    private fun removeLayers(context: Context) {
        val mapboxMap = (context.applicationContext as MGPApplication).map
        val style = mapboxMap?.style
        style?.removeLayer(BIKE_LAYER)
        style?.removeSource(BIKE_SOURCE)
    }

    /**
     * The icon scale steps with zoom: 0 below 13 and 0.5 from 13 up to 14. From 14 it grows
     * linearly, e.g. zoom 14.5 gives (0.5 / 2) + 0.5 = 0.75. From 15 on it is 1.
     */
    private fun iconSize(zoom: Double): Float {
        return  when {
            zoom >= 15.0 -> {
                1f
            }
            zoom >= 14.0 -> {
                ((zoom - 14) / 2 + 0.5).toFloat()
            }
            zoom >= 13.0 -> {
                0.5f
            }
            else -> {
                0.0f
            }
        }
    }
}
