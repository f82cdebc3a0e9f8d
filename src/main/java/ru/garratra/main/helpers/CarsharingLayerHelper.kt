/*
 * Shows car-sharing vehicles on the Mapbox map as a clustered symbol layer, using cars fetched for
 * the current map bounds and filter from the app's request service. getCarSharingData checks
 * visibility, then either requests cars and hands them to setCarSharingMarkers or empties the
 * source. On the first pass the marker layer is missing, so setCarSharingMarkers detours through
 * getCarsharingOrganisations, which loads every organisation's icon into the map style.
 * createCarSharingLayer then builds the source and layers and calls setCarSharingMarkers again.
 * All steps share the style objects on the application's map, tied together by the ids in the
 * companion object.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.carsharing.CarSharingData
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.carsharing.Organisation
import ru.garratra.map.card.carsharing.ui.CarsharingCardView
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Holds the visibility flag and filter string; all map work goes through the map stored on the
 * application object, so calls do nothing useful while that map or its style is null.
 */
class CarsharingLayerHelper(internal val ctx: Context) {
    var layerVisible = true
    var carSharingFilterString = ""
    /**
     * Each row is {minimum point_count, cluster icon width in px}, ordered from the largest
     * threshold down. Row i's layer shows counts from its own threshold up to row i-1's threshold,
     * so layer 0 takes 100 and more, layer 1 takes 10 to 99 and layer 2 takes under 10, with
     * widths 110, 105 and 100.
     */
    private val clusterLayersSettings = arrayOf(intArrayOf(100, 110), intArrayOf(10, 105), intArrayOf(0, 100))

    /**
     * True only at zoom 14 or closer, and then either the layer is switched on outside single-card
     * mode, or single-card mode is showing a car-sharing card; at zoom 13.5 it is false whatever
     * the flags say.
     */
    private val isVisibleCarsharing: Boolean
        get() = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) >= VISIBLE_MARKER_LEVEL
                && ((!MapHelpersKit.cardManager.singleMode && layerVisible) || (MapHelpersKit.cardManager.singleMode && MapHelpersKit.cardManager.currentCard is CarsharingCardView))

    /**
     * Requests cars for the visible bounds with the current filter string; when markers should not
     * show, the source is emptied instead, leaving layers and images in the style for reuse.
     */
    fun getCarSharingData() {
        if (isVisibleCarsharing) {
            (ctx.applicationContext as MGPApplication).defaultRequestService
                    .getCarSharing(MapHelpersKit.mapUiHelper.getCurrentBoundsString(), carSharingFilterString)
                    .enqueue(object : Callback<CarSharingData> {
                        override fun onResponse(call: Call<CarSharingData>, response: Response<CarSharingData>) {
                            if (response.isSuccessful) {
                                // A successful response with no body ends the callback without
                                // touching the map.
                                val carSharingData = response.body() ?: return
                                setCarSharingMarkers(carSharingData)
                            }
                        }

                        override fun onFailure(call: Call<CarSharingData>, t: Throwable) {
                            t.printStackTrace()
                        }
                    })
        } else {
            hideMarkers()
        }
    }

    fun setCarSharingFilter() {
        // Falls back to an empty filter when the preference was never saved; call this before
        // getCarSharingData for a new filter to take effect.
        carSharingFilterString = PreferenceManager.getDefaultSharedPreferences(ctx).getString(CARSHARING_FILTERS, "")!!
    }

    /**
     * Receives the car data only to pass it on, so the markers fetched before the layer existed
     * are drawn once the layer is built.
     */
    private fun getCarsharingOrganisations(carSharingData: CarSharingData?) {
        val token = AuthYandexActivity.getYandexToken(ctx.applicationContext)
        (ctx.applicationContext as MGPApplication).defaultRequestService.getCarsharingOrganisation(token).enqueue(object : Callback<List<CarsharingOrganisation>> {
            override fun onResponse(call: Call<List<CarsharingOrganisation>>, response: Response<List<CarsharingOrganisation>>) {
                // With a missing body, or an empty list, no icon load starts and
                // createCarSharingLayer is not reached in this pass.
                val organisations = response.body() ?: return
                val loaded = ArrayList<String>()
                // Number of icons still expected to load; reduced on each failed load
                val countDown = Ref.IntRef()
                countDown.element = organisations.size

                for (organisation in organisations) {
                    // Each icon is scaled to a 30 dp square for the current screen density, with
                    // fitCenter keeping its aspect ratio.
                    val px = Utils.dp2px(ctx.resources, IMAGE_SIZE).toInt()
                    Glide.with(ctx.applicationContext)
                            .asBitmap()
                            .load(organisation.mapIconUrl)
                            .override(px, px)
                            .fitCenter()
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The image id matches the IMAGE_ID property that
                                    // setCarSharingMarkers gives each car, which is how a car
                                    // picks its organisation's icon.
                                    loaded.add(organisation.mapIconUrl)
                                    (ctx.applicationContext as MGPApplication)
                                            .map
                                            ?.style
                                            ?.addImage("carsharing-image-organisationId-${organisation.id}", resource)

                                    // countDown equals N minus failures and loaded holds the
                                    // successes, so the two match only when every load has
                                    // finished. Example with 3 icons: success (3 vs 1), failure (2
                                    // vs 1), success (2 vs 2), and the layer is built once.
                                    if (countDown.element == loaded.size) {
                                        createCarSharingLayer(carSharingData)
                                    }
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    // A failed icon lowers the expected count, so one bad URL does
                                    // not block building the layer.
                                    countDown.element--;
                                    if (countDown.element == loaded.size) {
                                        createCarSharingLayer(carSharingData)
                                    }
                                }
                            })
                }
            }

            override fun onFailure(call: Call<List<CarsharingOrganisation>>, t: Throwable) {

            }
        })
    }

    /**
     * Builds one clustered source and the layers drawn from it. The marker layer's "{...}" icon
     * name tells Mapbox to read each feature's IMAGE_ID property; clusters stop forming above zoom
     * 15 and gather points within a 70 px radius.
     */
    private fun createCarSharingLayer(carSharingData: CarSharingData?) {
        // The source id can be added only once. When it exists, only set this pass's markers, so a
        // later pass through icon loading does not add the source or layers again.
        if ((ctx.applicationContext as MGPApplication).map?.style?.getSource(CARSHARING_MARKER_SOURCE) != null) {
            if (isVisibleCarsharing) setCarSharingMarkers(carSharingData)
            return
        }
        //create source
        (ctx.applicationContext as MGPApplication).map?.style?.addSource(GeoJsonSource(
                CARSHARING_MARKER_SOURCE,
                GeoJsonOptions()
                        .withCluster(true)
                        .withClusterMaxZoom(SMALL_CLUSTER_LEVEL.toInt()) // Max zoom to cluster points on
                        .withClusterRadius(70)
        ))
        //create layer for non-clasterisated points
        (ctx.applicationContext as MGPApplication)
                .map
                ?.style
                ?.addLayerBelow(
                        SymbolLayer(CARSHARING_MARKER_LAYER, CARSHARING_MARKER_SOURCE).withProperties(
                                iconImage("{$IMAGE_ID}"),
                                iconSize(ICON_SIZE),
                                iconAllowOverlap(true),
                                iconOffset(arrayOf(0f, -9f))
                        ),
                        "dock"
                )
        //create layers for clasterisated point
        for (i in clusterLayersSettings.indices) {
            // Draws a cluster icon of this row's width and registers it under an index-suffixed id
            // that the matching layer refers to.
            val bitmapcluster = generateClusterIcon(clusterLayersSettings[i][1])
            (ctx.applicationContext as MGPApplication)
                    .map
                    ?.style
                    ?.addImage("$CLUSTER_IMAGE_ID-$i", bitmapcluster, false)
            val unClusteredSymbolLayer = SymbolLayer("$CARSHARING_CLUSTER_SOURCE-$i", CARSHARING_MARKER_SOURCE)
            unClusteredSymbolLayer.setProperties(iconImage("$CLUSTER_IMAGE_ID-$i"))
            unClusteredSymbolLayer.setProperties(iconAllowOverlap(true))
            // Layer 0 keeps only a lower bound; for i = 1 the filter is 10 <= point_count < 100,
            // so every cluster falls in exactly one of the layers.
            unClusteredSymbolLayer.setFilter(if (i == 0) Expression.all(Expression.has(CLUSTER_POINT),
                    Expression.gte(
                            Expression.toNumber(Expression.get(CLUSTER_POINT)), Expression.literal(clusterLayersSettings[i][0])))
            else Expression.all(Expression.has(CLUSTER_POINT),
                    Expression.gte(
                            Expression.toNumber(Expression.get(CLUSTER_POINT)), Expression.literal(clusterLayersSettings[i][0])),
                    Expression.lt(
                            Expression.toNumber(Expression.get(CLUSTER_POINT)), Expression.literal(clusterLayersSettings[i - 1][0])))
            )
            //клауд кластер добавить ниже дока
            (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(unClusteredSymbolLayer, "dock")
        }

        (ctx.applicationContext as MGPApplication)
                .map
                ?.style
                ?.addLayerBelow(
                        SymbolLayer(CLUSTER_POINT_COUNT_LAYER, CARSHARING_MARKER_SOURCE).withProperties(
                                textField(Expression.toString(Expression.get(CLUSTER_POINT))),
                                textAnchor("right"),
                                textColor(Color.WHITE),
                                textIgnorePlacement(true),
                                textOffset(arrayOf(0f, 0f)),
                                textAllowOverlap(true)
                        ),
                        "mapbox-location-shadow-layer"
                )
        // Draws the markers that started this pass, but only if the visibility rules still hold
        // after the asynchronous icon loads.
        if (isVisibleCarsharing) setCarSharingMarkers(carSharingData)
    }

    /**
     * Returns a 50 px high rounded rectangle of width w with the cluster logo drawn 5 px in from
     * the right edge and centred vertically.
     */
    private fun generateClusterIcon(w: Int): Bitmap {
        // The narrowest icon starts its fill 16 px in: for w = 100 the rectangle spans 16 to 100,
        // while widths 105 and 110 fill from 0.
        val x = if (w < 105) 16f else 0f
        val h = 50
        val xRadius = 20f
        val yRadius = 20f
        var padding = 5f
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        paint.style = Paint.Style.FILL
        // Fill colour is parsed from a hex string.
        paint.color = Color.parseColor("#ff6b00")
        val rectF = RectF(x, 0f, w.toFloat(), h.toFloat())
        canvas.drawRoundRect(rectF, xRadius, yRadius, paint)

        val bitmapLogo = BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_carsharing_cluster))!!
        canvas.drawBitmap(bitmapLogo,
                w - bitmapLogo.width - padding,
                (h - bitmapLogo.height) / 2f,
                null)
        return bitmap
    }

    fun setCarSharingMarkers(carSharingData: CarSharingData?) {
        // Without the marker layer, control goes to icon loading and returns; that chain later
        // calls back here with the same data.
        val carSharingLayer = (ctx.applicationContext as MGPApplication).map?.style?.getLayer(CARSHARING_MARKER_LAYER) ?: return getCarsharingOrganisations(carSharingData)
        val featuresList = carSharingData?.cars
        val organisationsById = HashMap<String, Organisation>()
        carSharingData?.organisations?.map { organisationsById[it.id] = it }

        val markers = ArrayList<Feature>()
        featuresList?.forEach { carPoint -> markers.add(Feature
                .fromGeometry(Point.fromLngLat(carPoint.lon, carPoint.lat) as Geometry).also {
                    it.addStringProperty("type", "carsharing")
                    // The id is stored under a key obtained from the map listener, so that
                    // listener can read it back from the feature.
                    it.addStringProperty(MapHelpersKit.mapListener.getObjectId("carsharing"), carPoint.id)
                    it.addStringProperty(IMAGE_ID, "carsharing-image-organisationId-${carPoint.organisationId}")
                })
        }

        // Every call replaces the whole feature set, so cars missing from the latest response
        // disappear.
        addCarsharingFeatureToMap(markers)
    }

    /**
     * Makes the marker layer visible, swaps in the new features and refreshes sizes, all only
     * while the map exists.
     */
    private fun addCarsharingFeatureToMap(markers: ArrayList<Feature>) {
        if ((ctx.applicationContext as MGPApplication).map != null) {
            (ctx.applicationContext as MGPApplication)
                    .map
                    ?.style
                    ?.getLayer(CARSHARING_MARKER_LAYER)
                    ?.setProperties(PropertyFactory.visibility(Property.VISIBLE))
            val source = (ctx.applicationContext as MGPApplication).map?.style?.getSource(CARSHARING_MARKER_SOURCE) as? GeoJsonSource

            source?.setGeoJson(FeatureCollection.fromFeatures(markers))
            // Sizes are zoom-dependent, so they are reset each time data arrives.
            updateMarkersSize()
        }
    }

    /**
     * At zoom 15 or closer cluster icons use 0.9 and count text 12; further out they use 1.0 - 0.3
     * = 0.7 and text 8. Single markers always use 0.9 - 0.25 = 0.65.
     */
    private fun updateMarkersSize() {
        for (i in clusterLayersSettings.indices) {
            (ctx.applicationContext as MGPApplication)
                    .map
                    ?.style
                    ?.getLayer("$CARSHARING_CLUSTER_SOURCE-$i")
                    ?.setProperties(PropertyFactory.iconSize(
                            if (MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) >= SMALL_CLUSTER_LEVEL) ICON_SIZE else CLUSTER_ICON_SIZE - 0.3f)
                    )
        }

        (ctx.applicationContext as MGPApplication)
                .map
                ?.style
                ?.getLayer(CLUSTER_POINT_COUNT_LAYER)
                ?.setProperties(PropertyFactory.textSize(if (MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) >= SMALL_CLUSTER_LEVEL) 12f else 8f))

        (ctx.applicationContext as MGPApplication)
                .map
                ?.style
                ?.getLayer(CARSHARING_MARKER_LAYER)
                ?.setProperties(iconSize(ICON_SIZE - 0.25f), iconOffset(arrayOf(0f, -9f)))
    }

    private fun hideMarkers() {
        if ((ctx.applicationContext as MGPApplication).map != null) {
            val vehicleSource = (ctx.applicationContext as MGPApplication).map?.style?.getSource(CARSHARING_MARKER_SOURCE) as? GeoJsonSource

            if (vehicleSource != null) {
                val markerCoordinates = ArrayList<Feature>()
                // Clearing the data instead of removing the source keeps the existing-source check
                // in createCarSharingLayer working on the next pass.
                vehicleSource.setGeoJson(FeatureCollection.fromFeatures(markerCoordinates))
            }

        }
    }

    /**
     * Stores the flag, then either fetches and draws or clears, as isVisibleCarsharing decides.
     */
    fun changeLayerVisibilityByPreferences(isVisible: Boolean) {
        layerVisible = isVisible
        getCarSharingData()
    }

    companion object {
        private const val IMAGE_ID = "carsharing-marker-image"
        private const val CARSHARING_CLUSTER_SOURCE = "carsharing-cluster-source"
        private const val CLUSTER_IMAGE_ID = "carsharing-cluster-image"
        private const val CARSHARING_FILTERS = "pref_carsharing_filters"
        private const val CARSHARING_MARKER_LAYER = "carsharing-marker-layer"
        private const val CARSHARING_MARKER_SOURCE = "carsharing-marker-source"
        private const val CLUSTER_POINT_COUNT_LAYER = "count_layer"
        private const val CLUSTER_POINT = "point_count"
        /**
         * Zoom from which markers are requested and shown.
         */
        private const val VISIBLE_MARKER_LEVEL = 14.0
        /**
         * Zoom bound used for the cluster max zoom and the switch between large and small icon and
         * text sizes.
         */
        private const val SMALL_CLUSTER_LEVEL = 15.0
        private const val ICON_SIZE = 0.9f
        private const val CLUSTER_ICON_SIZE = 1.0f
        /**
         * Icon edge length in dp, converted to pixels before loading.
         */
        private const val IMAGE_SIZE = 30f
    }
}
