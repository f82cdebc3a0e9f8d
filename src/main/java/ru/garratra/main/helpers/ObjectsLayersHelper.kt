/*
 * Draws the map objects of one kind per call into a single shared Mapbox symbol layer.
 * buildObjectsLayer turns the objects into GeoJSON features. It uses
 * createElectricStationsFeatures for "e-station" and createFeatures for any other type, then
 * either swaps the data of the existing source or builds the source and layer again. For electric
 * stations it also keeps a flow subscription that redraws the layer from lastAppliedObjects
 * whenever the interaction state changes. removeLayers clears those objects and cancels the
 * subscription.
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest

import kotlin.coroutines.CoroutineContext

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.electric_station.ElectricStationInteractionState
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.launchUI
import ru.garratra.core__android.cancelIfActive
import ru.garratra.core__android.isNullOrInactive
import ru.garratra.data.bike.BikeData
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.electric.StationTypes
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * The di getter casts appContext to BaseActivity, so the Context passed in must be that activity
 * for the injected interactor lookup to succeed.
 */
class ObjectsLayersHelper(private val appContext: Context) : DIAware, CoroutineScope {
    private val job = SupervisorJob()
    /**
     * Coroutines in this scope run on the main thread; the SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job
    override val di: DI
        get() = (appContext as BaseActivity).di

    private val _electricSessionInteractor by instance<ElectricStationSessionInteractor>()

    /**
     * Objects from the latest buildObjectsLayer call, kept so the subscription can redraw without
     * being given new data.
     */
    private var lastAppliedObjects = emptyList<BaseData>()
    /**
     * Current state used to pick station markers; it starts as a default instance and is replaced
     * on each emission.
     */
    private var esInteractionState: ElectricStationInteractionState = ElectricStationInteractionState()
    private var esInteractionStateSubscriptionJob: Job? = null


    /**
     * For "e-station" no marker is selected; for any other type the first feature's point is
     * selected unless the card manager is in single mode.
     */
    fun buildObjectsLayer(objects: List<BaseData>, type: String, ctx: Context) {
        lastAppliedObjects = objects

        val listFeatures: MutableList<Feature> = ArrayList()
        if (type == "e-station") {
            listFeatures.addAll(createElectricStationsFeatures(objects, ctx))
        } else {
            listFeatures.addAll(createFeatures(objects, type, ctx))
        }

        // The as? cast gives null when the style has no source with this id or that source is not
        // a GeoJsonSource, which sends the call to the rebuild branch.
        val geoJsonSource = (ctx.applicationContext as MGPApplication).map
                ?.style?.getSource(OBJECTS_SOURCE) as? GeoJsonSource

        // Otherwise the layer is removed before the source, because Mapbox will not remove a
        // source that a layer still uses. The new layer sits below "selected-marker-layer" so the
        // selected marker stays on top. It reads each icon from the feature's "image" property,
        // lets icons overlap only for "carsharing", and moves them 9 units up.
        if (geoJsonSource != null) {
            geoJsonSource.setGeoJson(FeatureCollection.fromFeatures(listFeatures))
        } else {
            (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(OBJECTS_LAYER)
            (ctx.applicationContext as MGPApplication).map?.style?.removeSource(OBJECTS_SOURCE)
            (ctx.applicationContext as MGPApplication).map
                    ?.style?.addSource(GeoJsonSource(OBJECTS_SOURCE,
                            FeatureCollection.fromFeatures(listFeatures)))

            (ctx.applicationContext as MGPApplication).map?.style
                    ?.addLayerBelow(SymbolLayer(OBJECTS_LAYER, OBJECTS_SOURCE)
                            .withProperties(
                                    PropertyFactory.iconImage("{image}"),
                                    PropertyFactory.iconAllowOverlap(type == "carsharing"),
                                    PropertyFactory.iconOffset(arrayOf(0f, -9f))
                            ), "selected-marker-layer")
        }

        if (type != "e-station") {
            // With features [A, B], the point of A is selected; an empty list selects nothing.
            if (listFeatures.isNotEmpty() && !MapHelpersKit.cardManager.singleMode) {
                MapHelpersKit.selectedLayerHelper.selectMarker(listFeatures.first().geometry())
            }
        }
    }

    private fun createFeatures(
            objects: List<BaseData>,
            type: String,
            ctx: Context
    ): MutableList<Feature> {
        // Property name under which each object's id is stored, looked up per type from the map
        // listener.
        val id = MapHelpersKit.mapListener.getObjectId(type)
        val imageIdList = ArrayList<String>()
        val listFeatures: MutableList<Feature> = ArrayList()

        objects.forEach {
            val latLng = it.latLng
            val feature = Feature.fromGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))

            var mapIcon: String? = it.getMapIcon()
            // An object without a map icon gets no feature and starts no image load.
            if (mapIcon == null) {
                return@forEach
            }

            feature.addStringProperty("type", type)
            feature.addStringProperty(id, it.id)

            // Bikes replace the generic icon with the electric fullness icon if set, else the
            // fullness icon, else keep the getMapIcon value.
            if (type == "bike") {
                it as BikeData
                if (it.electricFullnessIcon != null)
                    mapIcon = it.electricFullnessIcon
                else if (it.fullnessIcon != null)
                    mapIcon = it.fullnessIcon
            }

            feature.addStringProperty(IMAGE_ID, mapIcon)
            listFeatures.add(feature)
            imageIdList.add(mapIcon!!)
        }

        // Each URL is fetched only once: three bikes sharing two icons start two loads.
        val imageDisTestIdList = imageIdList.distinct()

        imageDisTestIdList.forEach { imageUrl ->
            val floatSizeInPx = Utils.dp2px(ctx.resources, IMAGE_SIZE).toInt()
            // Loading is asynchronous, and the bitmap is added to the style under its URL only
            // when ready. Features can therefore render before their icon exists, and a failed
            // load adds no image.
            Glide.with(ctx.applicationContext)
                    .asBitmap()
                    .load(imageUrl)
                    .override(floatSizeInPx, floatSizeInPx)
                    .fitCenter()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            (ctx.applicationContext as MGPApplication).map
                                    ?.style?.addImage(imageUrl, resource)
                        }
                    })
        }

        return listFeatures
    }

    /**
     * Any earlier collection is cancelled first, so a single subscription job is kept; a null
     * state falls back to a default one.
     */
    private fun subscribeStationInteractionsChanges() {
        esInteractionStateSubscriptionJob.cancelIfActive()
        esInteractionStateSubscriptionJob = launchUI {
            _electricSessionInteractor.interactionState.collectLatest {
                esInteractionState = it ?: ElectricStationInteractionState()
                // Redraws with the stored objects always as electric stations, whatever type the
                // last call used.
                buildObjectsLayer(lastAppliedObjects, "e-station", appContext)
            }
        }
    }

    private fun createElectricStationsFeatures(objects: List<BaseData>, ctx: Context): List<Feature> {
        // Subscribes on the first station build, or again after removeLayers has cancelled the
        // job.
        if (esInteractionStateSubscriptionJob.isNullOrInactive()) {
            subscribeStationInteractionsChanges()
        }
        val id = MapHelpersKit.mapListener.getObjectId("e-station")
        val listFeatures: MutableList<Feature> = ArrayList()

        // The plain and pin icon of every station type are registered on each call, because
        // markers refer to them by these names; the map result is unused.
        StationTypes.entries.map {
            (ctx.applicationContext as MGPApplication).map?.style?.addImage(
                    it.iconOnMap, CommonUtils.getBitmap(ctx, it.iconDrawable))
            (ctx.applicationContext as MGPApplication).map?.style?.addImage(
                    it.pinIconOnMap, CommonUtils.getBitmap(ctx, it.pinDrawable))
        }

        objects.forEach {
            val latLng = it.latLng
            val feature = Feature.fromGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))

            // An object that is neither station class gets a null image and no type property.
            var stationDrawable: String? = null
            if (it is ElectricStation) {
                stationDrawable = MapHelpersKit.electricStationsHelper
                        ?.getStationMarkerWithState(it, esInteractionState)
                feature.addStringProperty("type", "e-station")
            }
            if (it is ElectricStationExt) {
                stationDrawable = MapHelpersKit.electricStationsHelper
                        ?.getExtStationMarker(it)
                feature.addStringProperty("type", "ELECTRIC_STATION_EXT")
            }

            feature.addStringProperty(IMAGE_ID, stationDrawable)
            feature.addStringProperty(id, it.id)

            listFeatures.add(feature)
        }

        return listFeatures
    }

    /**
     * Clearing the stored objects and cancelling the subscription first stops a later state change
     * from redrawing the removed layer.
     */
    fun removeLayers(ctx: Context) {
        lastAppliedObjects = emptyList()
        esInteractionStateSubscriptionJob.cancelIfActive()

        (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(OBJECTS_LAYER)
        (ctx.applicationContext as MGPApplication).map?.style?.removeSource(OBJECTS_SOURCE)
    }

    /**
     * IMAGE_ID is the feature property read by the layer's "{image}" token; IMAGE_SIZE is in dp
     * and is converted to pixels before loading.
     */
    companion object {
        private const val OBJECTS_SOURCE = "objects-source"
        private const val OBJECTS_LAYER = "objects-layer"
        private const val IMAGE_ID = "image"
        private const val IMAGE_SIZE = 18f
    }
}
