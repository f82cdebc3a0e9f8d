/*
 * Draws microtransit zones, stations, trip routes and markers onto the shared Mapbox map in
 * MicrotransitObject.map, and moves its camera. All drawing works through style IDs: sources,
 * layers and images are removed by ID before they are added again, either inside the drawing
 * method or through the clear methods, and the fields below keep the IDs needed for that.
 * setCardItem is the main path for a trip card: it clears old markers, draws the route, walk legs
 * and pins for the card key, and stores two bounds that setUserBounds and setCardBounds later fit
 * the camera to, so it must run before them. Most layers are placed below "selected-marker-layer"
 * and markers below "mapbox-location-shadow-layer". A null map or style turns the style calls into
 * no-ops through safe calls, but the zoom helpers assert that a map exists.
 */
package ru.garratra.microtransit.helpers

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.lineProgress
import com.mapbox.mapboxsdk.style.expressions.Expression.linear
import com.mapbox.mapboxsdk.style.expressions.Expression.rgb
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineGradient
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import kotlin.math.abs

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.data.MicrotransitZone
import ru.garratra.microtransit.data.NameStatus
import ru.garratra.microtransit.data.StationPolygonItem
import ru.garratra.microtransit.data.Vehicle
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.Utils

/**
 * Uses the Application for resources, drawables and Glide loads, and the Activity for localized
 * label strings; it holds no map of its own and reads MicrotransitObject.map on every call, so it
 * always acts on whichever map is current at that moment.
 */
class MicrotransitMapHelper(
    private val application: Application,
    private val activity: Activity
) {

    /**
     * Maps a zone id to the ID shared by that zone's source and fill layer; drawInActivePolygons
     * fills it, and within this class it is the only record used to remove those layers later.
     */
    private val microtransitInactivePolygon = HashMap<String, String>()
    /**
     * Same bookkeeping for station magnet areas, filled by drawInActiveStation; an entry is stored
     * even for a station without a magnet area, so removal can target IDs that were never added.
     */
    private val microtransitInactiveStation = HashMap<String, String>()
    /**
     * Produces the curved point lists that setRoute and the dashed walk legs turn into
     * LineStrings.
     */
    private val oval = OvalLine()
    /**
     * Opacity of the black fills drawn for inactive zones and inactive stations.
     */
    private val fillOpacity = 0.15f
    /**
     * boundsCard and boundsUser are set together by setCardItem, read by setCardBounds and
     * setUserBounds, and reset to null by clearMapPoints; while null, the two camera methods do
     * nothing.
     */
    private var boundsCard: LatLngBounds? = null
    private var boundsUser: LatLngBounds? = null

    /**
     * One string serves as the source, layer and image ID of the trip route line, so clearMapLines
     * removes all three with it.
     */
    private val routeLine: String = "layer-micro-line-route-line"
    /**
     * Source and layer IDs of the two walk legs, removed together in clearMapPoints.
     */
    private val lines: ArrayList<String> = arrayListOf(
        "layer-micro-start-food-step",
        "layer-micro-finish-food-step"
    )
    /**
     * Marker IDs removed together in clearMapPoints; drawMarkers uses one name as source, image
     * and layer ID, so each entry clears one whole marker. A new marker name that is not listed
     * here stays on the map after a clear, and the next addSource under that ID clashes with the
     * existing source.
     */
    private val edgePointLayers: ArrayList<String> = arrayListOf(
        "layer-micro-transport",
        "layer-micro-pin-a-text",
        "layer-micro-pin-b-text",

        "layer-micro-start-point",
        "layer-micro-pin-a-text-route",
        "layer-micro-finish-point",
        "layer-micro-pin-b-text-route",

        "layer-micro-pin-a",
        "layer-micro-pin-b",
        "layer-micro-pin-dropoff",
        "layer-micro-pin-boarding"
    )

    /**
     * Camera padding in pixels for bounds fits: indentLeft is used for the left and right sides,
     * indentTop for top and bottom unless a middle view height is known.
     */
    private val indentTop = 500
    private val indentLeft = 200

    /**
     * Rebuilds the outlines of station magnet areas and the shared
     * MicrotransitObject.stationPolygon list in one pass. Every station with a magnet area enters
     * stationPolygon with its id and status, but only non-metro stations get an outline feature,
     * so metro areas stay in the list without being drawn.
     */
    private fun drawPolygonCircleFillLayer(objects: MicrotransitStation) {
        // The layer is removed before its source because a source still used by a layer cannot be
        // removed; both share one ID.
        MicrotransitObject.map?.style?.removeLayer("layer-micro-station-stroke")
        MicrotransitObject.map?.style?.removeSource("layer-micro-station-stroke")
        // Cleared first so the list reflects only the stations passed now; a station without
        // magnetArea leaves no entry.
        MicrotransitObject.stationPolygon.clear()

        val features: MutableList<Feature> = mutableListOf()

        objects.forEach { i ->
            i.magnetArea?.let {
                MicrotransitObject.stationPolygon.add(StationPolygonItem(i.id, Polygon.fromJson(i.magnetArea), i.status))
                if (!i.isMetroStation) {
                    features.add(Feature.fromGeometry(Polygon.fromJson(i.magnetArea)))
                }
            }
        }
        // When no station has an area, an empty FeatureCollection is still added, so the source
        // and layer exist after every call made while a style is present.
        MicrotransitObject.map?.style?.addSource(
            GeoJsonSource(
                "layer-micro-station-stroke",
                FeatureCollection.fromFeatures(features.toList())
            )
        )

        // A 1-pixel outline placed below "selected-marker-layer", so selected markers draw above
        // it.
        MicrotransitObject.map?.style?.addLayerBelow(
            LineLayer("layer-micro-station-stroke", "layer-micro-station-stroke").withProperties(
                lineJoin(Property.LINE_JOIN_ROUND),
                lineCap(Property.LINE_CAP_ROUND),
                lineWidth(1.0f),
                lineColor("#1A66CC")
            ), "selected-marker-layer"
        )
    }

    /**
     * Replaces the station icon layer: removes the previous one, redraws the magnet outlines, then
     * builds one point feature per station carrying its icon URL and id. Icons arrive
     * asynchronously from Glide and are registered in the style under the URL itself, which is
     * also the feature's "image" property, so each symbol appears once its bitmap has loaded.
     */
    fun drawStationImage(objects: MicrotransitStation) {
        MicrotransitObject.map?.style?.removeLayer("layer-micro-station-image")
        MicrotransitObject.map?.style?.removeSource("layer-micro-station-image")
        MicrotransitObject.map?.style?.removeImage("image")

        // Called here so outlines and stationPolygon are refreshed in the same pass as the icons.
        drawPolygonCircleFillLayer(objects)

        val features: MutableList<Feature> = mutableListOf()
        objects.forEach { i ->
            if (MicrotransitObject.map?.style?.getLayer("layer-micro-station-image${i.id}") == null) {
                val feature = Feature.fromGeometry(Point.fromLngLat(i.lon, i.lat))
                val mapIcon = i.mapIcon
                feature.addStringProperty("image", mapIcon)
                feature.addStringProperty("stationId", i.id)
                features.add(feature)

                // Glide calls onResourceReady later; the style is looked up again at that moment,
                // so if the map or style is gone by then the bitmap is not added. Stations sharing
                // an icon URL add images under the same ID more than once.
                Glide.with(application).asBitmap().load(mapIcon).fitCenter().into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        MicrotransitObject.map?.style?.addImage(mapIcon, resource)
                    }
                })
            }
        }

        MicrotransitObject.map?.style?.addSource(
            GeoJsonSource(
                "layer-micro-station-image",
                FeatureCollection.fromFeatures(features.toList())
            )
        )
        // minZoom 10 hides the icons below zoom 10; the "{image}" token takes each feature's
        // "image" property as the image ID, and overlap is allowed so colliding icons are still
        // shown.
        MicrotransitObject.map?.style?.addLayerBelow(
            SymbolLayer("layer-micro-station-image", "layer-micro-station-image")
                .also { it.minZoom = 10.0f }
                .withProperties(
                    PropertyFactory.iconImage("{image}"),
                    iconAllowOverlap(true)
                ), "selected-marker-layer"
        )
    }

    /**
     * Eases to the location stored on MGPApplication at zoom 15 over 500 ms; the cast fails if the
     * Application is not an MGPApplication, and a null location means no movement. Both callbacks
     * are empty.
     */
    fun moveToUserPosition() {
        moveCameraToPosition((application as MGPApplication).currentLocation, 15.0, 500, object : MapboxMap.CancelableCallback {
            override fun onCancel() {
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * Acts only when both a target and a map exist; a null zoom keeps the current zoom, read
     * through getZoom after the map check. animationTime is the easeCamera duration in
     * milliseconds.
     */
    fun moveCameraToPosition(
        latLng: LatLng?,
        zoom: Double?,
        animationTime: Int,
        callback: MapboxMap.CancelableCallback
    ) {
        if (latLng != null && MicrotransitObject.map != null) {
            val position = CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom ?: getZoom())
                .build()
            MicrotransitObject.map?.easeCamera(CameraUpdateFactory.newCameraPosition(position), animationTime, callback)
        }
    }

    /**
     * Ignores zoom levels outside 7 to 20 and keeps the current camera center, easing over 150 ms.
     */
    private fun moveCameraToZoom(newZoom: Int) {
        if (newZoom in 7..20) {
            val latLng = MicrotransitObject.map?.cameraPosition?.target
            moveCameraToPosition(latLng, newZoom.toDouble(), 150, object : MapboxMap.CancelableCallback {
                override fun onCancel() {
                }

                override fun onFinish() {

                }
            })
        }
    }

    /**
     * Adds the step to the fractional current zoom, checks the range, then truncates. Example: at
     * zoom 14.6, +1 gives 15.6, which becomes 15, a move of only 0.4; -1 gives 13.6, which becomes
     * 13, a move of 1.6. Needs a map, because getZoom asserts it non-null.
     */
    fun updateZoom(zoomIncrementValue: Int) {
        val newZoom = getZoom() + zoomIncrementValue
        if (newZoom in 7.0..20.0) {
            moveCameraToZoom(newZoom.toInt())
        }
    }


    /**
     * Sets the visibility of the style layer "dyrka-2" to the given value, such as
     * Property.VISIBLE or Property.NONE; nothing happens when the layer is absent.
     */
    fun visiblePolygon(property: String) {
        MicrotransitObject.map?.style?.getLayer("dyrka-2")
            ?.setProperties(visibility(property))
    }

    /**
     * Fits the camera to every vertex of the zones whose status name is active, interior rings
     * included, padded by indentLeft on the sides and indentTop above and below. If fewer than two
     * points are collected, for instance when no zone is active, LatLngBounds.Builder.build
     * throws.
     */
    fun movePoligonVisible(zone: MicrotransitZone) {
        val list = mutableListOf<LatLng>()
        zone.forEach { polygon ->
            if(polygon.status?.name == NameStatus.active) {
                // geometry is parsed as a GeoJSON MultiPolygon; the inner lambda parameter named
                // polygon shadows the outer zone variable of the same name.
                val m = MultiPolygon.fromJson(polygon.geometry)
                m.polygons().forEach { polygon ->
                    polygon.coordinates().forEach { points ->
                        points.forEach { point ->
                            list.add(LatLng(point.latitude(), point.longitude()))
                        }
                    }
                }
            }
        }

        val builder = LatLngBounds.Builder()
        for (i in list.indices) {
            // Each point is copied through the LatLng copy constructor before it is included.
            builder.include(LatLng(list[i]))
        }
        val bounds = builder.build()
        val boundsUpdate = fun(camera: LatLngBounds) = CameraUpdateFactory
            .newLatLngBounds(camera, indentLeft, indentTop, indentLeft, indentTop)

        val update = boundsUpdate(bounds)
        MicrotransitObject.map?.animateCamera(update)
    }

    /**
     * Throws a NullPointerException when MicrotransitObject.map is null.
     */
    private fun getZoom(): Double = MicrotransitObject.map!!.cameraPosition.zoom

    /**
     * Removes all zone and station overlays: station icons, magnet outlines, and every recorded
     * inactive zone and inactive station fill. It then empties both maps, so the next draw starts
     * from nothing. Route and marker layers are left alone; clearMapLines handles those.
     */
    fun clearMapZone() {
        MicrotransitObject.map?.style?.removeLayer("layer-micro-station-image")
        MicrotransitObject.map?.style?.removeSource("layer-micro-station-image")
        MicrotransitObject.map?.style?.removeImage("image")

        MicrotransitObject.map?.style?.removeLayer("layer-micro-station-stroke")
        MicrotransitObject.map?.style?.removeSource("layer-micro-station-stroke")

        microtransitInactivePolygon.forEach { (_, i) ->
            MicrotransitObject.map?.style?.removeLayer(i)
            MicrotransitObject.map?.style?.removeSource(i)
            MicrotransitObject.map?.style?.removeImage(i)
        }
        microtransitInactivePolygon.clear()

        microtransitInactiveStation.forEach { (_, i) ->
            MicrotransitObject.map?.style?.removeLayer(i)
            MicrotransitObject.map?.style?.removeSource(i)
            MicrotransitObject.map?.style?.removeImage(i)
        }
        microtransitInactiveStation.clear()
    }

    /**
     * Clears markers and walk legs first, then the route line, which clearMapPoints leaves in
     * place.
     */
    fun clearMapLines() {
        clearMapPoints()
        MicrotransitObject.map?.style?.removeLayer(routeLine)
        MicrotransitObject.map?.style?.removeSource(routeLine)
        MicrotransitObject.map?.style?.removeImage(routeLine)
    }

    /**
     * Removes the walk legs and every marker by ID, then forgets both bounds, so setUserBounds and
     * setCardBounds do nothing until setCardItem runs again.
     */
    private fun clearMapPoints() {
        lines.forEach { s ->
            MicrotransitObject.map?.style?.removeLayer(s)
            MicrotransitObject.map?.style?.removeSource(s)
            MicrotransitObject.map?.style?.removeImage(s)
        }

        edgePointLayers.forEach { s ->
            MicrotransitObject.map?.style?.removeLayer(s)
            MicrotransitObject.map?.style?.removeSource(s)
            MicrotransitObject.map?.style?.removeImage(s)
        }

        boundsCard = null
        boundsUser = null
    }

    
    /**
     * Draws one trip card and computes its bounds. key selects one of five layouts (2, 4, 5, 6 or
     * 8); any other key draws nothing and leaves both point lists empty. zoom decides both whether
     * the route line is drawn and whether the camera moves at the end. latLngList ends up in
     * boundsUser and latLngListUser in boundsCard.
     */
    fun setCardItem(item: MicrotransitVariantsItem, key: Int, zoom: Boolean) {
        // Old markers and walk legs are removed first, so adding sources under the same IDs does
        // not clash with the previous card's sources.
        clearMapPoints()
        val latLngList: MutableList<LatLng> = mutableListOf()
        val latLngListUser: MutableList<LatLng> = mutableListOf()
        when (key) {
            // Key 2 draws the route line, both walk legs and the pins; the camera list gets the
            // boarding point, the boarding walk polyline and the starting point, while the card
            // list gets the boarding, dropoff, starting and ending points.
            2 -> {
                if (item.boardingPoint != null && item.dropoffPoint != null) {
                    if (zoom) {
                        setRoute(item.boardingPoint.lon, item.boardingPoint.lat, item.dropoffPoint.lon, item.dropoffPoint.lat)
                    }
                    // zoom = true here is startFoodStep's switch for pin drawables and label text,
                    // separate from this method's camera flag.
                    startFoodStep(item, zoom = true)
                    finishFoodStep(item)
                    latLngList.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                    latLngListUser.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                    latLngListUser.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                }

                // An empty polyline string is skipped, so only decoded points are added.
                item.boardingRoute?.encodedPolyline?.let {
                    if (item.boardingRoute.encodedPolyline != "") {
                        latLngList.addAll(Utils.decodeCoordinates(item.boardingRoute.encodedPolyline))
                    }
                }

                item.startingPoint?.let {
                    latLngList.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                    latLngListUser.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                }

                item.endingPoint?.let {
                    latLngListUser.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                }
            }
            // Key 4 works like key 2, but the card list drops the dropoff and ending points and
            // takes the vehicle position instead, with a bus marker drawn there.
            4 -> {
                if (item.boardingPoint != null && item.dropoffPoint != null) {
                    if (zoom) {
                        setRoute(item.boardingPoint.lon, item.boardingPoint.lat, item.dropoffPoint.lon, item.dropoffPoint.lat)
                    }
                    startFoodStep(item, zoom = true)
                    finishFoodStep(item)
                    latLngList.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                    latLngListUser.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                }

                item.boardingRoute?.encodedPolyline?.let {
                    if (item.boardingRoute.encodedPolyline != "") {
                        latLngList.addAll(Utils.decodeCoordinates(item.boardingRoute.encodedPolyline))
                    }
                }

                item.startingPoint?.let {
                    latLngList.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                    latLngListUser.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                }

                // vehicle is non-null inside let, so the assertion in setBus holds.
                item.vehicle?.let {
                    setBus(item.vehicle)
                    latLngListUser.add(LatLng(item.vehicle.location.lat, item.vehicle.location.lon))
                }
            }
            // Key 5 collects the same points as key 2, but startFoodStep gets zoom = false, which
            // selects the bus pin drawable and the microtransit_bus_is_waiting label for the
            // boarding point.
            5 -> {
                if (item.boardingPoint != null && item.dropoffPoint != null) {
                    if (zoom) {
                        setRoute(item.boardingPoint.lon, item.boardingPoint.lat, item.dropoffPoint.lon, item.dropoffPoint.lat)
                    }
                    startFoodStep(item, zoom = false)
                    finishFoodStep(item)
                    latLngList.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                    latLngListUser.add(LatLng(item.boardingPoint.lat, item.boardingPoint.lon))
                    latLngListUser.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                }

                item.startingPoint?.let {
                    latLngList.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                    latLngListUser.add(LatLng(item.startingPoint.lat, item.startingPoint.lon))
                }

                item.boardingRoute?.encodedPolyline?.let {
                    if (item.boardingRoute.encodedPolyline != "") {
                        latLngList.addAll(Utils.decodeCoordinates(item.boardingRoute.encodedPolyline))
                    }
                }

                item.endingPoint?.let {
                    latLngListUser.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                }
            }
            // Key 6 draws no route line and no start leg, only the dropoff side and the vehicle;
            // both lists receive the same points, so both bounds come out equal.
            6 -> {
                item.dropoffPoint?.let {
                    finishFoodStep(item)
                    latLngListUser.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                    latLngList.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                }

                item.endingPoint?.let {
                    latLngListUser.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                    latLngList.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                }

                item.vehicle?.let {
                    setBus(item.vehicle)
                    latLngListUser.add(LatLng(item.vehicle.location.lat, item.vehicle.location.lon))
                    latLngList.add(LatLng(item.vehicle.location.lat, item.vehicle.location.lon))
                    // The vehicle location is added twice, so a card that has only a vehicle still
                    // gives both builders two points.
                    latLngList.add(LatLng(item.vehicle.location.lat, item.vehicle.location.lon))
                    latLngListUser.add(LatLng(item.vehicle.location.lat, item.vehicle.location.lon))
                }
            }
            // Key 8 draws only the dropoff side, with the dropoff walk polyline decoded into both
            // lists.
            8 -> {
                item.dropoffPoint?.let {
                    finishFoodStep(item)
                    latLngListUser.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                    latLngList.add(LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon))
                }

                item.dropoffRoute?.encodedPolyline?.let {
                    if (item.dropoffRoute.encodedPolyline != "") {
                        latLngList.addAll(Utils.decodeCoordinates(item.dropoffRoute.encodedPolyline))
                        latLngListUser.addAll(Utils.decodeCoordinates(item.dropoffRoute.encodedPolyline))
                    }
                }

                item.endingPoint?.let {
                    latLngListUser.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                    latLngList.add(LatLng(item.endingPoint.lat, item.endingPoint.lon))
                }
            }
        }

        // build throws when a list holds fewer than two points, so each key's data must supply at
        // least two; an unknown key, which leaves the lists empty, throws here.
        val builder = LatLngBounds.Builder()
        for (i in (latLngList.indices)) {
            builder.include(LatLng(latLngList[i]))
        }
        boundsUser = builder.build()

        val builderCard = LatLngBounds.Builder()
        for (i in (latLngListUser.indices)) {
            builderCard.include(LatLng(latLngListUser[i]))
        }
        boundsCard = builderCard.build()

        // Only boundsUser is fitted automatically; boundsCard waits for an explicit setCardBounds
        // call.
        if (zoom) {
            setUserBounds()
        }
    }

    /**
     * Fits the camera to boundsUser. With a known middle view height, top and bottom padding
     * become indentLeft plus half that height, e.g. height 600 gives 200 + 300 = 500; without it,
     * they fall back to indentTop. The sides always use indentLeft.
     */
    fun setUserBounds() {
        if (boundsUser != null) {
            val height = MicrotransitObject.middleViewHeight.value
            val boundsUpdate = fun(camera: LatLngBounds) = CameraUpdateFactory
                .newLatLngBounds(
                    camera,
                    indentLeft,
                    if (height != null) indentLeft + height / 2 else indentTop,
                    indentLeft,
                    if (height != null) indentLeft + height / 2 else indentTop
                )
            // The property is read again here; the null check above cannot smart-cast a mutable
            // property, hence the assertion.
            val update = boundsUpdate(boundsUser!!)
            MicrotransitObject.map?.animateCamera(update)
        }
    }

    /**
     * Same padding rule as setUserBounds, applied to the boundsCard points that setCardItem
     * collected.
     */
    fun setCardBounds() {
        if (boundsCard != null) {
            val height = MicrotransitObject.middleViewHeight.value
            val boundsUpdate = fun(camera: LatLngBounds) = CameraUpdateFactory
                .newLatLngBounds(
                    camera,
                    indentLeft,
                    if (height != null) indentLeft + height / 2 else indentTop,
                    indentLeft,
                    if (height != null) indentLeft + height / 2 else indentTop
                )
            val update = boundsUpdate(boundsCard!!)
            MicrotransitObject.map?.animateCamera(update)
        }
    }

    /**
     * Draws the vehicle icon as a square bitmap sized by microtransit_bus, with overlap allowed;
     * item must be non-null because of the assertion below.
     */
    private fun setBus(item: Vehicle?) {
        val bitmapBus = BitmapBuilder.getInstance().fromVectorDrawable(
            application,
            R.drawable.ic_icon_bus_microtransit,
            application.resources.getDimension(R.dimen.microtransit_bus).toInt(),
            application.resources.getDimension(R.dimen.microtransit_bus).toInt()
        )
        val point = Point.fromLngLat(item!!.location.lon, item.location.lat)
        drawMarkers("layer-micro-transport", point, bitmapBus, 0f, true)
    }

    /**
     * Draws the walk from the starting point to the boarding point, with its pins and labels. The
     * walk appears only when boardingRoute.time exceeds 59, which getDurationTimeString shows as
     * at least one minute. With a polyline, the walk follows it with an arrow pattern; without
     * one, a dashed curve joins the two points. zoom picks pin drawables and the boarding label
     * text.
     */
    private fun startFoodStep(item: MicrotransitVariantsItem, zoom: Boolean) {
        // For example, time 59 takes the final else branch: no walk line and no start pin, only
        // the boarding pin and its address label.
        if (item.boardingRoute?.time != null && item.boardingRoute.time > 59) {
            if (item.boardingRoute.encodedPolyline != null && item.boardingRoute.encodedPolyline != "") {
                MicrotransitObject.map?.style?.addSource(
                    GeoJsonSource(
                        "layer-micro-start-food-step",
                        FeatureCollection.fromFeatures(
                            arrayOf<Feature>(
                                Feature.fromGeometry(
                                    LineString.fromPolyline(
                                        item.boardingRoute.encodedPolyline,
                                        5
                                    )
                                )
                            )
                        )
                    )
                )

                // Arrow tile of 40 by 8 dp; linePattern refers to it by the ID "arrow-image",
                // which finishFoodStep also registers.
                val bitmapWidth = Utils.dp2px(application.resources, 40f).toInt()
                val bitmapHeight = Utils.dp2px(application.resources, 8f).toInt()
                MicrotransitObject.map?.style?.addImage(
                    "arrow-image",
                    BitmapBuilder.getInstance()
                        .fromVectorDrawable(application, R.drawable.ic_arrow_map, bitmapWidth, bitmapHeight)
                )

                MicrotransitObject.map?.style?.addLayerBelow(
                    LineLayer("layer-micro-start-food-step", "layer-micro-start-food-step")
                        .withProperties(
                            lineJoin(Property.LINE_JOIN_ROUND),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineWidth(6.0f),
                            PropertyFactory.linePattern("arrow-image")
                        ),
                    "selected-marker-layer"
                )
            } else if (item.startingPoint != null && item.boardingPoint != null) {
                // Endpoints are ordered so that the point with the smaller absolute latitude is
                // passed first, giving the same curve for a pair whichever point is the start.
                val latLng = if (abs(item.startingPoint.lat) > abs(item.boardingPoint.lat)) {
                    oval.computeCurvedPolyline(
                        LatLng(item.boardingPoint.lat, item.boardingPoint.lon),
                        LatLng(item.startingPoint.lat, item.startingPoint.lon),
                        0.25
                    )
                } else {
                    oval.computeCurvedPolyline(
                        LatLng(item.startingPoint.lat, item.startingPoint.lon),
                        LatLng(item.boardingPoint.lat, item.boardingPoint.lon),
                        0.25
                    )
                }

                val lineString: LineString = LineString.fromLngLats(latLng)

                MicrotransitObject.map?.style?.addSource(
                    GeoJsonSource(
                        "layer-micro-start-food-step",
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(lineString)
                            )
                        )
                    )
                )

                // Dashes of 1.6 line widths on and 3.0 off; at width 4 that is about 6.4 on and 12
                // off.
                MicrotransitObject.map?.style?.addLayerBelow(
                    LineLayer("layer-micro-start-food-step", "layer-micro-start-food-step")
                        .withProperties(
                            lineDasharray(arrayOf(1.6f, 3.0f)),
                            lineJoin(Property.LINE_JOIN_ROUND),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineWidth(4.0f),
                            PropertyFactory.iconAllowOverlap(true),
                            lineColor(Color.parseColor("#717171"))
                        ), "selected-marker-layer"
                )
            }

            // The start label shows the walk in minutes; boardingRoute is known non-null here
            // because this block is reached only after the time check.
            if (item.startingPoint != null) {
                val point = Point.fromLngLat(item.startingPoint.lon, item.startingPoint.lat)
                View.inflate(application, R.layout.microtransit_start_point, null).apply {
                    findViewById<TextView>(R.id.startText).text =
                         getDurationTimeString(item.boardingRoute.time)
                    findViewById<ImageView>(R.id.imageHuman).setImageDrawable(
                        application.resources.getDrawable(R.drawable.ic_icon_man_walk_fill_microtransit, null)
                    )
                    // An offset of -32 shifts the label upward; overlap is off, so the label can
                    // be hidden by collisions.
                    drawMarkers("layer-micro-pin-a-text", point, loadBitmapFromView(this), -32.0f, false)
                }
                startPoint(item.startingPoint.lon, item.startingPoint.lat)
            }

            if (item.boardingPoint != null) {
                // In this branch zoom = true gives ic_pin_from_microtransit; in the short-walk
                // branch below it gives ic_pin_a_active_micro, and zoom = false gives the bus pin
                // in both.
                boardingPoint(item.boardingPoint.lon, item.boardingPoint.lat, if (zoom) R.drawable.ic_pin_from_microtransit else R.drawable.ic_pin_bus_microtransit)
            }
        } else if (item.boardingPoint != null) {
            boardingPoint(item.boardingPoint.lon, item.boardingPoint.lat, if (zoom) R.drawable.ic_pin_a_active_micro else R.drawable.ic_pin_bus_microtransit)

        }

        // The boarding address label is drawn whenever a boarding point exists, walk or not,
        // shifted up by 74, higher than the walk label.
        if (item.boardingPoint != null) {
            val point = Point.fromLngLat(item.boardingPoint.lon, item.boardingPoint.lat)
            View.inflate(application, R.layout.microtransit_point_route, null).apply {
                findViewById<TextView>(R.id.startText).text =
                    activity.getString(if (zoom) R.string.microtransit_will_arrive_here else R.string.microtransit_bus_is_waiting)
                findViewById<TextView>(R.id.address).text = item.boardingPoint.address
                drawMarkers("layer-micro-pin-a-text-route", point, loadBitmapFromView(this), -74.0f, false)
            }
        }
    }

    /**
     * Mirror of startFoodStep for the walk from the dropoff point to the ending point, with the
     * same threshold of more than 59; dropoffRoute.time is read directly because it is not
     * nullable, and without a long walk the dropoff pin depends on the locale string being "ru".
     */
    private fun finishFoodStep(item: MicrotransitVariantsItem) {
        if (item.dropoffRoute != null && item.dropoffRoute.time > 59) {
            if (item.dropoffRoute.encodedPolyline != null && item.dropoffRoute.encodedPolyline != "") {
                MicrotransitObject.map?.style?.addSource(
                    GeoJsonSource(
                        "layer-micro-finish-food-step",
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(
                                    LineString.fromPolyline(
                                        item.dropoffRoute.encodedPolyline,
                                        5
                                    )
                                )
                            )
                        )
                    )
                )
                // Arrow tile of 16 by 8 dp, registered under the same "arrow-image" ID as the
                // start walk's tile.
                val bitmapWidth = Utils.dp2px(application.resources, 16f).toInt()
                val bitmapHeight = Utils.dp2px(application.resources, 8f).toInt()
                MicrotransitObject.map?.style?.addImage(
                    "arrow-image",
                    BitmapBuilder.getInstance()
                        .fromVectorDrawable(application, R.drawable.ic_arrow_map, bitmapWidth, bitmapHeight)
                )
                MicrotransitObject.map?.style?.addLayerBelow(
                    LineLayer("layer-micro-finish-food-step", "layer-micro-finish-food-step")
                        .withProperties(
                            lineJoin(Property.LINE_JOIN_ROUND),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineWidth(6.0f),
                            PropertyFactory.linePattern("arrow-image")
                        ),
                    "selected-marker-layer"
                )
            } else if (item.dropoffPoint != null && item.endingPoint != null) {
                // Same endpoint ordering as the start walk: the point with the smaller absolute
                // latitude comes first.
                val latLng = if (abs(item.dropoffPoint.lat) > abs(item.endingPoint.lat)) {
                    oval.computeCurvedPolyline(
                        LatLng(item.endingPoint.lat, item.endingPoint.lon),
                        LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon),
                        0.25
                    )
                } else {
                    oval.computeCurvedPolyline(
                        LatLng(item.dropoffPoint.lat, item.dropoffPoint.lon),
                        LatLng(item.endingPoint.lat, item.endingPoint.lon),
                        0.25
                    )
                }

                val lineString: LineString = LineString.fromLngLats(latLng)

                MicrotransitObject.map?.style?.addSource(
                    GeoJsonSource(
                        "layer-micro-finish-food-step",
                        FeatureCollection.fromFeatures(
                            arrayOf(
                                Feature.fromGeometry(lineString)
                            )
                        )
                    )
                )

                MicrotransitObject.map?.style?.addLayerBelow(
                    LineLayer("layer-micro-finish-food-step", "layer-micro-finish-food-step")
                        .withProperties(
                            lineDasharray(arrayOf(1.6f, 3.0f)),
                            lineJoin(Property.LINE_JOIN_ROUND),
                            lineCap(Property.LINE_CAP_ROUND),
                            lineWidth(4.0f),
                            PropertyFactory.iconAllowOverlap(true),
                            lineColor(Color.parseColor("#717171"))
                        ), "selected-marker-layer"
                )
            }

            // The ending-point label and the finish pin show the walk minutes taken from
            // dropoffRoute.
            if (item.endingPoint != null) {
                val point = Point.fromLngLat(item.endingPoint.lon, item.endingPoint.lat)
                View.inflate(application, R.layout.microtransit_start_point, null).apply {
                    findViewById<TextView>(R.id.startText).text =
                        getDurationTimeString(item.dropoffRoute.time)
                    findViewById<ImageView>(R.id.imageHuman).setImageDrawable(
                        application.resources.getDrawable(R.drawable.ic_icon_man_walk_fill_microtransit, null)
                    )
                    drawMarkers("layer-micro-pin-b-text", point, loadBitmapFromView(this), -32.0f, false)
                }
                finishPoint(item.endingPoint.lon, item.endingPoint.lat)
            }

            if (item.dropoffPoint != null) {
                // With a long walk, the dropoff pin is ic_pin_arrow_to_microtransit whatever the
                // locale.
                dropoffPoint(item.dropoffPoint.lon, item.dropoffPoint.lat, R.drawable.ic_pin_arrow_to_microtransit)
            }
        } else if (item.dropoffPoint != null) {
            dropoffPoint(item.dropoffPoint.lon, item.dropoffPoint.lat, if (Utils.getLocaleString(application) == "ru") R.drawable.ic_pin_b_rus_active_micro else R.drawable.ic_pin_b_eng_active_micro)
        }

        // Unlike the boarding label, this one needs a non-null address and allows overlap, so
        // collisions do not hide it.
        if (item.dropoffPoint?.address != null) {
            val point = Point.fromLngLat(item.dropoffPoint.lon, item.dropoffPoint.lat)
            View.inflate(application, R.layout.microtransit_point_route, null).apply {
                findViewById<TextView>(R.id.address).text = item.dropoffPoint.address
                findViewById<TextView>(R.id.startText).text =
                    activity.getString(R.string.microtransit_bring_here)
                drawMarkers("layer-micro-pin-b-text-route", point, loadBitmapFromView(this), -74.0f, true)
            }
        }
    }

    /**
     * Adds the curved, hidden route line between boarding and dropoff. Callers pass longitude in
     * the lat-named parameters and latitude in the lng-named ones, and LatLng is built as (lngA,
     * latA), which gives LatLng(latitude, longitude). So isReverse compares absolute longitudes,
     * and the point with the smaller one is passed first.
     */
    private fun setRoute(latA: Double, lngA: Double, latB: Double, lngB: Double) {
        val isReverse = abs(latA) > abs(latB)
        val latLng = if (!isReverse) {
            oval.computeCurvedPolyline(
                LatLng(lngA, latA),
                LatLng(lngB, latB),
                0.25
            )
        } else {
            oval.computeCurvedPolyline(
                LatLng(lngB, latB),
                LatLng(lngA, latA),
                0.25
            )
        }

        // Line metrics on the source are needed for the lineProgress expression used by
        // lineGradient.
        val lineString: LineString = LineString.fromLngLats(latLng)
        MicrotransitObject.map?.style?.addSource(
            GeoJsonSource(
                routeLine,
                FeatureCollection.fromFeatures(
                    arrayOf(
                        Feature.fromGeometry(lineString)
                    )
                ),
                GeoJsonOptions().withLineMetrics(true)
            )
        )

        // Added with visibility NONE, so it stays hidden until its visibility property is changed.
        // The gradient runs along lineProgress from 0 to 1, and when the endpoints are swapped the
        // stops swap too, so the boarding end always gets rgb(26, 102, 204) and the dropoff end
        // rgb(218, 32, 51).
        MicrotransitObject.map?.style?.addLayerBelow(
            LineLayer(routeLine, routeLine)
                .withProperties(
                    lineWidth(4.0f),
                    lineJoin(Property.LINE_JOIN_ROUND),
                    lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.iconAllowOverlap(true),
                    visibility(Property.NONE),
                    lineGradient(
                        interpolate(
                            linear(), lineProgress(),
                            stop(
                                0f, if (!isReverse) {
                                    rgb(26, 102, 204)
                                } else {
                                    rgb(218, 32, 51)
                                }
                            ),
                            stop(
                                1f, if (!isReverse) {
                                    rgb(218, 32, 51)
                                } else {
                                    rgb(26, 102, 204)
                                }
                            )
                        )
                    )
                ),
            "selected-marker-layer"
        )
    }

    /**
     * Dropoff pin sized by microtransit_pin_weight and microtransit_pin_height; latA holds the
     * longitude and lngA the latitude, matching Point.fromLngLat. An offset of -14 shifts the pin
     * up, and the drawable is asserted non-null.
     */
    private fun dropoffPoint(latA: Double, lngA: Double, pin: Int) {
        val bitmap = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(application, pin)!!,
            application.resources.getDimension(R.dimen.microtransit_pin_weight).toInt(),
            application.resources.getDimension(R.dimen.microtransit_pin_height).toInt()
        )
        val point = Point.fromLngLat(latA, lngA)
        drawMarkers("layer-micro-pin-dropoff", point, bitmap, -14f, true)
    }

    /**
     * Same as dropoffPoint but under the boarding marker ID, so both pins can be on the map at
     * once.
     */
    private fun boardingPoint(latA: Double, lngA: Double, pin: Int) {
        val bitmap = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(application, pin)!!,
            application.resources.getDimension(R.dimen.microtransit_pin_weight).toInt(),
            application.resources.getDimension(R.dimen.microtransit_pin_height).toInt()
        )
        val point = Point.fromLngLat(latA, lngA)
        drawMarkers("layer-micro-pin-boarding", point, bitmap, -14f, true)
    }

    /**
     * Square start pin sized by microtransit_pin with no offset; the parameters take longitude,
     * then latitude.
     */
    private fun startPoint(latA: Double, lngA: Double) {
        val bitmap = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(application, R.drawable.ic_a_start_point_microtransit)!!,
            application.resources.getDimension(R.dimen.microtransit_pin).toInt(),
            application.resources.getDimension(R.dimen.microtransit_pin).toInt()
        )
        val point = Point.fromLngLat(latA, lngA)
        drawMarkers("layer-micro-pin-a", point, bitmap, 0f, true)
    }

    /**
     * Finish pin whose drawable depends on whether the locale string equals "ru"; the parameters
     * take longitude, then latitude.
     */
    private fun finishPoint(latB: Double, lngB: Double) {
        val point = Point.fromLngLat(latB, lngB)
        val bitmap = BitmapBuilder.getInstance().fromDrawable(
            ContextCompat.getDrawable(
                application,
                if (Utils.getLocaleString(application) == "ru") R.drawable.ic_b_finish_point_microtransit_ru else R.drawable.ic_b_finish_point_microtransit_en
            )!!,
            application.resources.getDimension(R.dimen.microtransit_pin).toInt(),
            application.resources.getDimension(R.dimen.microtransit_pin).toInt()
        )
        drawMarkers("layer-micro-pin-b", point, bitmap, 0f, true)
    }

    /**
     * Adds one point source, one image and one symbol layer, all named name, below
     * "mapbox-location-shadow-layer". Because style IDs must be unique, a name has to be removed,
     * as clearMapPoints does, before it is drawn again. over sets icon-allow-overlap, and offset
     * is the vertical icon shift, where negative values move the icon up.
     */
    private fun drawMarkers(name: String, point: Point, bitmap: Bitmap, offset: Float, over: Boolean) {
        MicrotransitObject.map?.style?.addSource(
            GeoJsonSource(name, FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(point))))
        )
        MicrotransitObject.map?.style?.addImage(name, bitmap)
        MicrotransitObject.map?.style?.addLayerBelow(
            SymbolLayer(name, name).withProperties(
                PropertyFactory.iconImage(name),
                PropertyFactory.iconAllowOverlap(over),
                iconOffset(arrayOf(0.0f, offset))
            ),
            "mapbox-location-shadow-layer"
        )
    }

    /**
     * Renders a detached inflated view to a bitmap: measuring with UNSPECIFIED lets the view take
     * its natural size, layout fixes it at the origin, and it then draws into an ARGB_8888 bitmap
     * of that size. A view that measures to zero width or height makes createBitmap throw.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(specWidth, specWidth)
        val mBitmap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(mBitmap)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        v.draw(mCanvas)
        return mBitmap
    }

    /**
     * Converts seconds to whole minutes, rounding down: 150 gives 150000 / 60000 = 2, and anything
     * below 60 gives 0, which selects the microtransit_map_pickup_near string instead of a
     * duration.
     */
    private fun getDurationTimeString(duration: Int): String {
        val time =  (duration * 1000L) / (60 * 1000L)
        val timeValue = "$time"
        return if (time.toInt() > 0) {
            activity.getString(R.string.microtransit_duration_by_foot, timeValue)
        } else {
            activity.getString(R.string.microtransit_map_pickup_near)
        }
    }

    /**
     * Replaces the shading of inactive stations: removes everything recorded by the previous call,
     * then fills each station's magnet area under an ID built from "layer-micro-station-inactive"
     * and the station id. A station whose layer already exists is not drawn again but is still
     * recorded, so the next call or clearMapZone removes it.
     */
    fun drawInActiveStation(station: MicrotransitStation) {
        microtransitInactiveStation.forEach { (_, i) ->
            MicrotransitObject.map?.style?.removeLayer(i)
            MicrotransitObject.map?.style?.removeSource(i)
            MicrotransitObject.map?.style?.removeImage(i)
        }
        microtransitInactiveStation.clear()
        station.forEach { i ->
            if (MicrotransitObject.map?.style?.getLayer("layer-micro-station-inactive${i.id}") == null) {
                if (i.magnetArea != null) {
                    MicrotransitObject.map?.style?.addSource(
                        GeoJsonSource("layer-micro-station-inactive${i.id}", Polygon.fromJson(i.magnetArea))
                    )
                    MicrotransitObject.map?.style?.addLayerBelow(
                        FillLayer("layer-micro-station-inactive${i.id}", "layer-micro-station-inactive${i.id}")
                            .withProperties(
                                fillColor(Color.parseColor("#000000")),
                                PropertyFactory.fillOpacity(fillOpacity)
                            ), "selected-marker-layer"
                    )
                }
            }
            // Recorded even when there is no magnet area; repeated ids overwrite a single entry.
            microtransitInactiveStation[i.id] = "layer-micro-station-inactive${i.id}"
        }
    }

    /**
     * Same replacement for zones: every zone passed is shaded, whatever its status, with its
     * geometry parsed as a MultiPolygon.
     */
    fun drawInActivePolygons(polygon: MicrotransitZone) {
        microtransitInactivePolygon.forEach { (_, i) ->
            MicrotransitObject.map?.style?.removeLayer(i)
            MicrotransitObject.map?.style?.removeSource(i)
            MicrotransitObject.map?.style?.removeImage(i)
        }
        microtransitInactivePolygon.clear()
        polygon.forEach { i ->
            if (MicrotransitObject.map?.style?.getLayer("layer-micro-inactive${i.id}") == null) {
                MicrotransitObject.map?.style?.addSource(
                    GeoJsonSource(
                        "layer-micro-inactive${i.id}", MultiPolygon.fromJson(i.geometry)
                    )
                )
                MicrotransitObject.map?.style?.addLayerBelow(
                    FillLayer("layer-micro-inactive${i.id}", "layer-micro-inactive${i.id}")
                        .withProperties(
                            fillColor(Color.parseColor("#000000")),
                            PropertyFactory.fillOpacity(fillOpacity)
                        ), "selected-marker-layer"
                )
            }
            // Keyed by zone id and used by the next call and by clearMapZone to remove the layer
            // and source.
            microtransitInactivePolygon[i.id] = "layer-micro-inactive${i.id}"
        }
    }
}
