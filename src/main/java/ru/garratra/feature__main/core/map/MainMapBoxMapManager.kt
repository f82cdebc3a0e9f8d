/*
 * Drives a Mapbox map for the main screen: it sets up the camera and gestures, and loads a style
 * with stop and favourite-place icons. It turns taps on style features and symbols into card
 * actions on the view model, draws and clears route polylines with their stops, and animates live
 * vehicle views in a separate ViewGroup over the map. Shared state lives in the lateinit map and
 * the two annotation managers. These exist only after init and after the style callback of
 * updateMapStyle, so both must run before any drawing, marker or reset call. Vehicle views are
 * kept in step with the map through two maps keyed by vehicle id: one holds running animators, the
 * other the last drawn positions, which the camera-idle callback uses to re-place or drop views.
 * Drawing a route hides a fixed set of style layers and caches their visibility until resetMap
 * restores it.
 */
package ru.garratra.feature__main.core.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.os.ConfigurationCompat
import androidx.core.view.children
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.LineManager
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.mapbox.turf.TurfMeasurement
import io.reactivex.disposables.CompositeDisposable
import java.time.temporal.ChronoUnit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.CarSharingId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.InterceptingParkingId
import ru.garratra.base.data.model.MessageId
import ru.garratra.base.data.model.ParkingId
import ru.garratra.base.data.model.PoiId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.ScooterId
import ru.garratra.base.data.model.ScooterParkingId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TopUpPointId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.core.Coordinates
import ru.garratra.core.enumValues
import ru.garratra.core.exception.ContractException
import ru.garratra.core.orFalse
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.setDrawableRight
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.MainCardFeatureType
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.MapObject
import ru.garratra.feature__main.data.model.TelemetryViewObject
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.route.RoutePolyline
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getColorRes
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.ui.map.MainMapAction
import ru.garratra.feature__main.ui.map.MainMapViewModel

/**
 * Implements the map manager contract and serves as its own Mapbox click, long-click, rotate and
 * camera listener once setupListeners has run. Map, annotation and view calls are made directly
 * from the caller's thread. Only the Glide callbacks in showMarkerByIcon post their work back to
 * the main looper.
 */
class MainMapBoxMapManager(
    internal val _context: Context,
    internal val _viewModel: MainMapViewModel,
    private val _currentTimeManager: CurrentTimeManager
) : MainMapManager, MapboxMap.OnMoveListener, MapboxMap.OnMapLongClickListener,
    MapboxMap.OnMapClickListener, MapboxMap.OnRotateListener, MapboxMap.OnCameraMoveStartedListener,
    MapboxMap.OnCameraMoveListener, MapboxMap.OnCameraIdleListener {

    /**
     * Set once by init; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: MapboxMap
    /**
     * Created in the style callback of updateMapStyle. Route stops, selected markers and icon
     * markers are all symbols of this manager, so those calls need a loaded style first.
     */
    lateinit var symbolManager: SymbolManager
    /**
     * Built with the symbol layer id as its below-layer, so route lines render underneath the stop
     * icons.
     */
    lateinit var lineManager: LineManager
    /**
     * The container from the latest drawTelemetry call. It stays null until then, so camera
     * callbacks that hide, show or re-place vehicles do nothing before the first telemetry draw.
     */
    private var telemetryLayer: ViewGroup? = null
    /**
     * The fade-in started by onCameraIdle, kept so that the next camera move can cancel it before
     * hiding the layer again.
     */
    private var mutableTelemetryLayerAnimator: ViewPropertyAnimator? = null

    /**
     * Maps a layer id to the visibility value it had ("visible" or "none") when drawPolyline hid
     * it. An empty map means no layer is hidden by this class; resetMap restores the values and
     * then clears the map.
     */
    private val mutableLayerMapCache = mutableMapOf<String, String>()
    /**
     * The running movement animator for each vehicle. At the cancel sites in drawTelemetry,
     * removeAllAnimations and onCameraIdle, listeners are stripped before cancel, because Android
     * calls onAnimationEnd after a cancel and that callback would start the next instruction.
     */
    private val mutableTelemetryAnimators: MutableMap<PublicTransportId, Animator> =
        mutableMapOf()
    /**
     * The last drawn type, heading and position of each vehicle. animateInstruction resumes
     * movement from this position, and onCameraIdle uses it to re-place views after the camera
     * stops.
     */
    private val mutableActiveTelemetryObjects: MutableMap<PublicTransportId, TelemetryViewObject> =
        mutableMapOf()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Serialises MapObject into the data of route stop symbols, and parses it back in the symbol
     * click listener.
     */
    private val gson = Gson()

    override fun init(mapboxMap: MapboxMap) {
        // The guard keeps the first map instance; later calls with a different MapboxMap are
        // ignored, and the settings below are applied only once.
        if (!::map.isInitialized) {
            map = mapboxMap
            map.uiSettings.apply {
                setAllVelocityAnimationsEnabled(true)
                isRotateGesturesEnabled = true
                isCompassEnabled = false
                isTiltGesturesEnabled = false
            }
            // Zoom is clamped to MIN_ZOOM..MAX_ZOOM (7 to 18) and the camera centre to
            // mapBoundaries; resetMap reapplies the minimum zoom.
            map.setMaxZoomPreference(MAX_ZOOM.toDouble())
            map.setMinZoomPreference(MIN_ZOOM.toDouble())
            map.setLatLngBoundsForCameraTarget(mapBoundaries)
        }
    }

    /**
     * Registers this object for map clicks, move starts, long clicks, rotation, camera moves and
     * camera idle; call it after init. enableTracking and disableTracking later remove and re-add
     * only the idle listener.
     */
    override fun setupListeners() {
        map.addOnMapClickListener(this)
        map.addOnCameraMoveStartedListener(this)
        map.addOnMapLongClickListener(this)
        map.addOnRotateListener(this)
        map.addOnCameraMoveListener(this)
        map.addOnCameraIdleListener(this)
    }

    override fun updateMapStyle(
        mapView: MapView,
        mapBoxUrl: String,
        isLocationPermissionGranted: Boolean,
        action: () -> Unit
    ) {
        // setStyle runs the lambda once the style has loaded. Everything that needs the style is
        // set up there: label localisation, the location pin, both annotation managers and the
        // icon images. The caller's action runs last, so route or marker drawing should start from
        // that action.
        map.setStyle(Style.Builder().fromUri(mapBoxUrl)) { style ->
            localizationMapLayers(style)

            // Without location permission the pin is not activated and the logo setting is left
            // unchanged.
            if (isLocationPermissionGranted) {
                map.uiSettings.isLogoEnabled = false

                // Every pin drawable is the same resource. The accuracy circle is fully
                // transparent, and pulsing and compass animation are off, so the user position
                // appears as one static pin.
                val locationComponent = map.locationComponent
                locationComponent.activateLocationComponent(
                    LocationComponentActivationOptions.builder(_context, style)
                        .locationComponentOptions(
                            LocationComponentOptions.builder(_context)
                                .bearingDrawable(R.drawable.main__map___location_pin)
                                .foregroundDrawable(R.drawable.main__map___location_pin)
                                .backgroundDrawable(R.drawable.main__map___location_pin)
                                .backgroundDrawableStale(R.drawable.main__map___location_pin)
                                .foregroundDrawableStale(R.drawable.main__map___location_pin)
                                .pulseEnabled(false)
                                .compassAnimationEnabled(false)
                                .accuracyAlpha(0f)
                                .accuracyAnimationEnabled(false)
                                .build()
                        )
                        .build()
                )
                locationComponent.isLocationComponentEnabled = true
                // Starts with the camera free and the pin in compass render mode; enableTracking
                // later switches to following the user.
                locationComponent.cameraMode = CameraMode.NONE
                locationComponent.renderMode = RenderMode.COMPASS
            }

            // A fresh symbol manager is created on each style load; icons may overlap, so stop
            // markers are not hidden by collision.
            symbolManager = SymbolManager(mapView, map, style)
            symbolManager.iconAllowOverlap = true
            // Route stop symbols carry a MapObject JSON in their data (see drawPolyline). Its id
            // and type go through navigateToCard, the same path a tap on a style feature takes.
            symbolManager.addClickListener(OnSymbolClickListener { symbol ->
                val mapObject =
                    gson.fromJson(symbol.data, MapObject::class.java).let { it.id to it.type }

                mapObject.let { (id, type) ->
                    navigateToCard(id, type, symbol.latLng)
                }

                // Returning true reports the symbol click as handled by the annotation plugin.
                true
            })

            // Must be created after symbolManager, because it places its layer below that
            // manager's layer id.
            lineManager = LineManager(mapView, map, style, symbolManager.layerId)

            // Each drawable is registered under a companion ID, so symbols in setupRouteIcons and
            // selectMarker can reference it by string.
            style.addImage(
                BUS_STOP_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___bus_stop_map, null)
            )
            style.addImage(
                BUS_STOP_MARKER_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___bus_stop__selected, null)
            )

            style.addImage(
                TRAM_STOP_MARKER_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___tram_stop__selected, null)
            )

            style.addImage(
                SBER_SHUTTLE_STOP_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___sber_shuttle_stop_map, null)
            )
            style.addImage(
                SBER_SHUTTLE_STOP_MARKER_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___sber_shuttle_stop__selected, null)
            )

            style.addImage(
                CITY_SHUTTLE_STOP_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___city_shuttle_stop_map, null)
            )
            style.addImage(
                CITY_SHUTTLE_STOP_MARKER_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___city_shuttle_stop__selected, null)
            )

            style.addImage(
                BUS_STOP_SMALL_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___bus_stop_small, null)
            )
            style.addImage(
                SBER_SHUTTLE_STOP_SMALL_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___sber_shuttle_stop_small, null)
            )
            style.addImage(
                CITY_SHUTTLE_STOP_SMALL_IMAGE_ID,
                _context.resources.getDrawable(R.drawable.common___city_shuttle_stop_small, null)
            )

            // The three favourite-place icons used by selectMarker for the matching MapMarkerType
            // values.
            style.addImage(
                FAVORITE_PLACE_DEFAULT_MARKER_IMAGE_ID,
                _context.resources.getDrawable(
                    R.drawable.main__favorites___places__map_default,
                    null
                )
            )
            style.addImage(
                FAVORITE_PLACE_HOME_MARKER_IMAGE_ID,
                _context.resources.getDrawable(
                    R.drawable.main__favorites___places__map_home,
                    null
                )
            )
            style.addImage(
                FAVORITE_PLACE_WORK_MARKER_IMAGE_ID,
                _context.resources.getDrawable(
                    R.drawable.main__favorites___places__map_work,
                    null
                )
            )

            action()
        }
    }

    /**
     * Both zoom buttons ease by one zoom level over 150 ms.
     */
    override fun zoomIn() {
        map.easeCamera(CameraUpdateFactory.zoomIn(), 150)
    }

    override fun zoomOut() {
        map.easeCamera(CameraUpdateFactory.zoomOut(), 150)
    }

    override fun updateMapCameraPosition(coordinates: Coordinates) {
        updateMapCameraPosition(coordinates.toMapBoxLatLon())
    }

    /**
     * A tap on a position that is already centred turns tracking on; a tap elsewhere resets the
     * showing state instead. In both cases the camera then moves to the point.
     */
    override fun updateMapCameraPositionByClick(coordinates: Coordinates) {
        val latLon = coordinates.toMapBoxLatLon()

        // LatLng.distanceTo is in metres. For example, a target 8 m away dispatches
        // EnableTracking, while 25 m away calls resetMapShowingState.
        if (map.cameraPosition.target.distanceTo(latLon) < 10.0) {
            _viewModel.dispatchAction(MainMapAction.EnableTracking)
        } else {
            _viewModel.resetMapShowingState()
        }

        updateMapCameraPosition(coordinates.toMapBoxLatLon())
    }

    /**
     * Positions outside mapBoundaries are ignored: the camera does not move and the telemetry
     * layer stays as it is.
     */
    private fun updateMapCameraPosition(position: LatLng) {
        if (!mapBoundaries.contains(position)) {
            return
        }

        // The telemetry layer is hidden and made transparent before the camera moves; onCameraIdle
        // re-places its views and fades it back in once the move ends.
        telemetryLayer?.let { it.invisible() }
        telemetryLayer?.alpha = 0f

        // Every programmatic centring uses zoom 16, whatever the current zoom is.
        val cameraPosition = CameraPosition.Builder()
            .target(position)
            .zoom(16.0)
            .build()

        map.easeCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * Walks the rendered features under the tap in the order Mapbox returns them and acts on the
     * first one that is a cluster or a known card type. Every path returns false, so the tap is
     * never marked as consumed here.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val screenPoint = map.projection.toScreenLocation(point)
        val features: List<Feature> = map.queryRenderedFeatures(screenPoint)

        if (features.isEmpty()) return false

        for (feature in features) {
            // A cluster takes priority over later features: the camera centres on it at zoom 16
            // and no card opens.
            if (feature.hasProperty(CLUSTER)) {
                val coordinate = (feature.geometry() as com.mapbox.geojson.Point)

                updateMapCameraPosition(LatLng(coordinate.latitude(), coordinate.longitude()))

                return false
            }

            // The feature's "type" property is compared with each constant's @SerializedName value
            // and its alternate names, read by reflection. A feature with no matching type is
            // skipped. A constant without the annotation throws ContractException if it is checked
            // before a match is found.
            val featureSerializedName = feature.getStringProperty(TYPE)

            val featureValue = enumValues(MainCardFeatureType::class).firstOrNull {
                val serializedName: SerializedName =
                    MainCardFeatureType::class.java.getField(it.name)
                        .getAnnotation(SerializedName::class.java)
                        ?: throw ContractException("There is no SerializedName annotation")

                serializedName.value == featureSerializedName
                        || serializedName.alternate.contains(featureSerializedName).orFalse()
            }

            // The name of the id property depends on the type (getObjectIdField). A feature
            // without that property is skipped and the loop moves on to the next feature.
            if (featureValue != null && feature.hasProperty(MainCardFeatureType.getObjectIdField(featureValue))) {
                val id = feature.getStringProperty(MainCardFeatureType.getObjectIdField(featureValue))
                navigateToCard(id, featureValue, point)
                return false
            }
        }

        return false
    }

    /**
     * Centres the camera on the tapped location first, then restores the string id into the id
     * class for the type and dispatches ShowCard. Favorite ignores the id and opens the favourites
     * card.
     */
    private fun navigateToCard(id: String, type: MainCardFeatureType, location: LatLng) {
        updateMapCameraPosition(location)

        when (type) {
            MainCardFeatureType.Stop -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Stop(
                        StopId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Subway -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Subway(
                        SubwayStopId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Favorite -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Favorites
                )
            )
            MainCardFeatureType.Train -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Train(
                        TrainStopId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Facility -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Facility(
                        FacilityId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Poi -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Poi(
                        PoiId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.TopUpPoint -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.TopUpPoint(
                        TopUpPointId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.AirportExpress -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.AeroExpress(
                        AeroExpressId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.ElectricStation -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.ElectricStation(
                        ElectricStationId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Parking -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Parking(
                        ParkingId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.TrafficBlocking -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.TrafficBlocking(
                        TrafficBlockingId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Bike -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.BikeStop(
                        BikeStopId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.InterceptingParking -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.InterceptingParking(
                        InterceptingParkingId.restore(
                            id
                        )
                    )
                )
            )
            MainCardFeatureType.Scooter -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Scooter(
                        ScooterId.restore(id)
                    )
                )
            )
            MainCardFeatureType.ScooterParking -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.ScooterParking(ScooterParkingId.restore(id))
                )
            )
            MainCardFeatureType.CarSharing -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.CarSharing(CarSharingId.restore(id))
                )
            )
            // The bus terminal card is the only one that also receives the tapped location, as
            // Coordinates.
            MainCardFeatureType.BusTerminal -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.BusTerminal(
                        BusTerminalId.restore(id),
                        location.toCoordinates()
                    )
                )
            )
            MainCardFeatureType.Message -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.Message(MessageId.restore(id))
                )
            )
            MainCardFeatureType.WaterDock -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.WaterDock(WaterDockId.restore(id))
                )
            )
            // Ships use the public transport id type, the same id the water telemetry views use
            // for their ship card.
            MainCardFeatureType.WaterShip -> _viewModel.dispatchAction(
                MainMapAction.ShowCard(
                    MainCardType.WaterShip(PublicTransportId.restore(id))
                )
            )
        }
    }

    /**
     * Long presses are not handled; returning false leaves them unconsumed.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        return false
    }

    /**
     * The camera follows the user with compass bearing. The idle listener is removed, so camera
     * stops during tracking neither re-place telemetry nor dispatch OnCameraMoveComplete.
     */
    override fun enableTracking() {
        val locationComponent = map.locationComponent

        locationComponent.cameraMode = CameraMode.TRACKING_COMPASS
        locationComponent.renderMode = RenderMode.NORMAL

        map.removeOnCameraIdleListener(this)
    }

    /**
     * Reverses enableTracking: the camera is freed, the pin returns to compass render mode, the
     * bearing eases back to north and the idle listener is registered again.
     */
    override fun disableTracking() {
        val locationComponent = map.locationComponent

        locationComponent.cameraMode = CameraMode.NONE
        locationComponent.renderMode = RenderMode.COMPASS

        resetBearing()

        map.addOnCameraIdleListener(this)
    }

    /**
     * Rotates to bearing 0, north up, over 300 ms.
     */
    override fun resetBearing() {
        map.easeCamera(CameraUpdateFactory.bearingTo(0.0), 300)
    }

    /**
     * Draws a route once the current annotations have faded out. Lines and symbols are cleared,
     * the reverse line (if any) and the direct line are added, and the direct line fades in before
     * the camera frames it. Stops are created at icon size 0, so they stay invisible until
     * updatePolyline grows them.
     */
    override fun drawPolyline(routePolyline: RoutePolyline) {
        deselectMarker {
            // True when zoomed out below MARKERS_CHANGE_ZOOM (13). For example, at zoom 12.4 every
            // stop gets a small icon and no selected-stop offset.
            val isMarkersDrawForMaxZoom = map.zoom < MARKERS_CHANGE_ZOOM

            lineManager.deleteAll()
            symbolManager.deleteAll()

            // Polylines are decoded with precision 6, meaning coordinates are scaled by 10^6;
            // altitude is carried over from the decoded points.
            val directDecoded = PolylineUtils.decode(routePolyline.directPolyline, 6)
            val lineDirectPoints = directDecoded.map { LatLng(it.latitude(), it.longitude(), it.altitude()) }

            routePolyline.reversePolyline?.let {
                val decoded = PolylineUtils.decode(it, 6)
                val linePoints = decoded.map { latLng ->
                    LatLng(
                        latLng.latitude(),
                        latLng.longitude(),
                        latLng.altitude()
                    )
                }

                // The colour of the reverse line depends only on the route type. Train and
                // aeroexpress types use their plain route colours rather than a reverse shade.
                lineManager.create(
                    LineOptions()
                        .withLatLngs(linePoints)
                        .withLineColor(
                            ColorUtils.colorToRgbaString(
                                _context.getColor(
                                    when (routePolyline.routeType) {
                                        RouteType.Bus, RouteType.Trolleybus -> R.color.main__route_card___bus_polyline__reverse
                                        RouteType.Tram -> R.color.main__route_card___tram_polyline__reverse
                                        RouteType.CityShuttle -> R.color.main__route_card___city_shuttle_polyline__reverse
                                        RouteType.SberShuttle -> R.color.main__route_card___sber_shuttle_polyline__reverse
                                        RouteType.Train, RouteType.TrainMcd -> R.color.main__route_card___train
                                        RouteType.Aeroexpress -> R.color.main__route_card___aeroexpress
                                    }
                                )
                            )
                        )
                        .withLineWidth(5f)
                )
            }

            // The direct line starts fully transparent; the animator below raises its opacity from
            // 0 to 1 over 300 ms.
            val mapLine = lineManager.create(
                LineOptions()
                    .withLatLngs(lineDirectPoints)
                    .withLineColor(ColorUtils.colorToRgbaString(_context.getColor(routePolyline.routeType.getColorRes())))
                    .withLineWidth(5f)
                    .withLineOpacity(0f)
            )

            // Each stop symbol stores its id as a Stop MapObject, so tapping it opens the stop
            // card through the symbol click listener. When zoomed in, the selected stop is shifted
            // 22 up (negative y) so its larger marker sits above the point.
            routePolyline.stops.forEach { stop ->
                symbolManager.create(
                    SymbolOptions()
                        .withLatLng(stop.coordinates.toMapBoxLatLon())
                        .withIconImage(setupRouteIcons(stop.coordinates, isMarkersDrawForMaxZoom, routePolyline))
                        .withIconOffset(
                            if (stop.coordinates == routePolyline.selectedStopCoordinates && !isMarkersDrawForMaxZoom)
                                arrayOf(0f, -22f)
                            else
                                arrayOf(0f, 0f)
                        )
                        .withData(
                            gson.toJsonTree(
                                MapObject(
                                    stop.id.unwrap(),
                                    MainCardFeatureType.Stop
                                )
                            )
                        )
                        .withIconSize(0f)
                )
            }

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 300
            animator.addUpdateListener { animation ->
                mapLine.setLineOpacity(animation.animatedValue as Float)

                lineManager.update(mapLine)
            }
            // The camera is framed only when the direct line has at least two points, since the
            // bounds builder needs two; the 100 is the padding around the route.
            animator.doOnEnd {
                // Показываем маршрут целиком
                if (lineDirectPoints.size > 1) {
                    map.easeCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder().includes(lineDirectPoints).build(),
                            100
                        )
                    )
                }
            }
            animator.start()

            // Скрываем пользовательские слои карты, запоминая их видимость
            if (mutableLayerMapCache.isEmpty()) {
                // Visibility is captured only while the cache is empty, so drawing a second route
                // before resetMap does not overwrite the saved values with "none". If no style is
                // loaded, the block returns and the layers stay untouched.
                val layers =
                    map.style?.layers?.filter {
                        CUSTOM_LAYERS_IDS.contains(
                            it.id
                        )
                    } ?: return@deselectMarker
                layers.forEach {
                    // For example, a layer that was "visible" is stored as "visible" and set to
                    // "none", and resetMap later puts "visible" back.
                    mutableLayerMapCache[it.id] = it.visibility.value
                    it.setProperties(PropertyFactory.visibility(Property.NONE))
                }
            }
        }
    }

    /**
     * Re-styles every symbol of the manager for a zoom change, not only route stops. Each symbol's
     * size is animated from 0 to 1 over 300 ms, including symbols already at full size. Its icon
     * and offset are recomputed with the same rules as drawPolyline, using the caller's flag in
     * place of the zoom check.
     */
    override fun updatePolyline(routePolyline: RoutePolyline, isMarkersChangeZoom: Boolean) {
        for (i in 0 until symbolManager.annotations.size()) {
            symbolManager.annotations.keyAt(i)

            val icon = symbolManager.annotations.valueAt(i)
            val animator = ValueAnimator.ofFloat(0f, 1f)

            animator.duration = 300
            animator.addUpdateListener { animation ->
                icon.iconSize = animation.animatedValue as Float
                symbolManager.update(icon)
            }

            animator.start()

            icon.setIconImage(
                setupRouteIcons(
                    icon.latLng.toCoordinates(),
                    isMarkersChangeZoom,
                    routePolyline
                )
            )
            // The selected stop is lifted by 22 only when zoomed in, matching the offset
            // drawPolyline gives it.
            icon.iconOffset =
                if (icon.latLng.toCoordinates() == routePolyline.selectedStopCoordinates && !isMarkersChangeZoom)
                    PointF(0f, -22f)
                else
                    PointF(0f, 0f)

            symbolManager.update(icon)
        }
    }

    /**
     * Syncs the telemetry layer with a new list. All running animators are cancelled first, so
     * each vehicle is restarted below from its cached position. An empty list clears the views and
     * both maps. Otherwise a view is dropped when its vehicle has left the list, has no cached
     * position, or lies outside the padded visible bounds; the other views are reused. A view with
     * no string tag has no cached entry, so it is dropped as well.
     */
    override fun drawTelemetry(telemetryList: PersistentList<Telemetry>, viewToDraw: ViewGroup) {
        telemetryLayer = viewToDraw
        removeAllAnimations()

        if (telemetryList.isEmpty()) {
            viewToDraw.removeAllViews()
            mutableTelemetryAnimators.clear()
            mutableActiveTelemetryObjects.clear()
        } else {
            // Объекты, которые нужно удалить
            val viewsToRemove = viewToDraw.children.mapNotNull { view ->
                val id = (view.tag as? String)?.let { PublicTransportId.restore(it) }

                // Объект, который сейчас отображается на карте
                val newTelemetry = mutableActiveTelemetryObjects[id]

                //Проверка, что объекта больше нет в телеметрии
                val isTelemetryListChanged = !telemetryList.any { it.id == id }

                //Проверка, что объект вне отображаемой части карты
                val isObjectNowOnViewBounds =
                    mutableActiveTelemetryObjects[id]?.coordinates?.let { coordinate ->
                        !this.getBoundsOffset().contains(coordinate.toMapBoxLatLon())
                    }.orFalse()

                // Надо убрать, если объект более не актуален или его не было  или он вне видимой области экрана
                if (isTelemetryListChanged || newTelemetry == null || isObjectNowOnViewBounds) {
                    // Listeners are removed before cancel so the end callback does not start
                    // another instruction for a vehicle that is being dropped.
                    mutableTelemetryAnimators[id]?.let {
                        it.removeAllListeners()
                        it.cancel()
                    }

                    mutableTelemetryAnimators.remove(id)

                    mutableActiveTelemetryObjects.remove(id)

                    view
                } else null
            }.toList()

            // Views are collected first and removed afterwards, so no child is removed while the
            // children sequence is still being iterated.
            viewsToRemove.forEach {
                viewToDraw.removeView(it)
            }
        }

        // Drawing is posted to the layer so it runs after pending layout. Each vehicle gets the
        // padded bounds computed at the moment the posted block runs.
        viewToDraw.post {
            telemetryList.forEach {
                animateInstruction(
                    newTelemetryObject = it,
                    boundsOffset = getBoundsOffset(),
                    viewToDraw = viewToDraw
                )
            }
        }
    }

    /**
     * Asks the view model for fresh telemetry within the current visible bounds, formatted by
     * getFormattedBounds.
     */
    override fun updateTelemetry() {
        _viewModel.dispatchAction(MainMapAction.UpdateTelemetry(map.getFormattedBounds()))
    }

    /**
     * Cancels every vehicle animator with its listeners stripped first, so the cancel does not
     * chain into the next instruction, then empties the map. Views and cached positions are kept.
     */
    private fun removeAllAnimations() {
        mutableTelemetryAnimators.forEach { entry ->
            val value = entry.value

            value.removeAllListeners()
            value.cancel()
        }

        mutableTelemetryAnimators.clear()
    }

    /**
     * Full teardown of telemetry and annotations: animators, the layer fade, every telemetry view
     * and cached position, subscriptions, lines and symbols. It needs updateMapStyle to have
     * created the managers.
     */
    override fun resetAnimations() {
        removeAllAnimations()
        mutableTelemetryLayerAnimator?.cancel()

        telemetryLayer?.removeAllViews()
        mutableActiveTelemetryObjects.clear()

        compositeDisposable.clear()

        lineManager.deleteAll()
        symbolManager.deleteAll()
    }

    /**
     * Places one vehicle; for common vehicles it also starts movement along the current
     * instruction and chains to the next instruction when that animation ends. Views are matched
     * to vehicles by their string tag, so a vehicle reuses its view across calls.
     */
    private fun animateInstruction(
        newTelemetryObject: Telemetry,
        boundsOffset: LatLngBounds,
        viewToDraw: ViewGroup
    ) {
        val view = viewToDraw.children.firstOrNull {
            it.tag == newTelemetryObject.id.unwrap()
        }

        val activeTelemetryObject = mutableActiveTelemetryObjects[newTelemetryObject.id]

        // The icon and scale depend on the vehicle type and the current zoom, and are read once
        // per call.
        val imageResId = TelemetryHelper.getTelemetryIconImageRes(newTelemetryObject.type, map.zoom)
        val iconScale  = TelemetryHelper.getTelemetryIconScale(newTelemetryObject.type, map.zoom)

        when (newTelemetryObject) {
            is Telemetry.Common -> {
                // The active instruction is the first one with from ≤ now < to. If there is none,
                // the method returns: an existing view stays where it was, no view is created and
                // no animator runs until the next drawTelemetry.
                val currentTime    = _currentTimeManager.currentLocalDateTime
                // The position drawn last time for this vehicle, if any.
                val oldCoordinates = activeTelemetryObject?.coordinates?.toMapBoxLatLon()

                // Инструкция, действующая в текущий момент
                val instruction = newTelemetryObject.instructions.firstOrNull {
                    (it.from.isEqual(currentTime) || it.from.isBefore(currentTime)) && it.to.isAfter(currentTime)
                } ?: return

                val stop = instruction.stop
                // With a stop, the vehicle holds there: start and end are the same point. Without
                // a stop, the geometry is decoded and the segment that contains the distance
                // already travelled is looked up.
                val points: Pair<LatLng, LatLng> = if (stop == null) {
                    val geometry = instruction.geometry ?: return
                    val decoded = PolylineUtils.decode(geometry, 6)

                    // Расстояние, пройденное по геометрии с начала инструкции
                    val passedDistance = ChronoUnit.SECONDS.between(instruction.from, currentTime) *
                        (instruction.length / instruction.duration)

                    // Travelled distance = elapsed whole seconds × length / duration. For example,
                    // 30 s into an instruction with length 600 and duration 120 gives 30 × 5 =
                    // 150.
                    var startPoint: Point? = null
                    var endPoint: Point? = null

                    // At zero travelled distance the first segment is used, provided the geometry
                    // has at least two points.
                    if (passedDistance == 0f) {
                        if (decoded.size > 1) {
                            startPoint = decoded.firstOrNull()
                            endPoint = decoded[1]
                        }
                    } else {
                        // Segment lengths are summed in metres with Turf. The first segment whose
                        // cumulative end reaches the travelled distance becomes start → end. For
                        // example, with three segments of 100 each and 150 travelled, the sums are
                        // 100 and then 200, so the second segment is chosen.
                        var distance = 0.0
                        for ((index, point) in decoded.withIndex()) {
                            if (index < decoded.size - 1) {
                                distance += TurfMeasurement.distance(point, decoded[index + 1], "meters")
                                if (startPoint == null && distance >= passedDistance) {
                                    endPoint = decoded[index + 1]
                                    startPoint = point
                                }
                            }
                        }
                    }

                    // No segment is found when the geometry has fewer than two points or the
                    // travelled distance is beyond its total length; the vehicle is then left as
                    // it is.
                    if (startPoint == null || endPoint == null) return

                    LatLng(startPoint.latitude(), startPoint.longitude()) to
                        LatLng(endPoint.latitude(), endPoint.longitude())
                } else {
                    stop.coordinates.toMapBoxLatLon() to stop.coordinates.toMapBoxLatLon()
                }

                // The heading is the stop's own angle, or the start-to-end bearing, plus 180°; for
                // example, a bearing of 90 gives 270. The view is rotated by this value minus the
                // camera bearing, so it keeps its map heading when the map turns.
                val rotationAngle = (
                    if (stop != null) stop.rotateAngle.toFloat()
                    else TurfMeasurement.bearing(points.first.toPoint(), points.second.toPoint()).toFloat()
                ) + 180f

                // Starting from the last drawn position means a vehicle whose animator was
                // restarted by drawTelemetry continues from where it was shown, instead of jumping
                // back to the segment start.
                val startCoordinates = oldCoordinates ?: points.first
                val endCoordinates = points.second

                // A missing view is inflated, coloured from the telemetry colour strings
                // (Color.parseColor throws on a string it cannot parse), tagged with the vehicle
                // id and added to the layer. Tapping its icon opens the public transport card.
                val telemetryView = view ?: _context.inflateBy(R.layout.main__map___telemetry__map_object, viewToDraw)
                    .also { newView ->
                        val icon = newView.findViewById<ImageView>(R.id.main__map___telemetry__map_object__icon)
                        val label = newView.findViewById<MaterialTextView>(R.id.main__map___telemetry__map_object__label)

                        icon.setImageResource(imageResId)
                        label.text = newTelemetryObject.number
                        label.setTextColor(Color.parseColor(newTelemetryObject.fontColor))
                        label.backgroundTintList = ColorStateList.valueOf(Color.parseColor(newTelemetryObject.color))
                        // The label shows only above zoom 16; onCameraIdle re-applies the same
                        // threshold after each camera move.
                        label.visibility = if (map.zoom > 16f) View.VISIBLE else View.GONE
                        label.setDrawableRight(
                            when (newTelemetryObject.congestion) {
                                CongestionLevel.High -> R.drawable.main__map___telemetry__congestion__high
                                CongestionLevel.Medium -> R.drawable.main__map___telemetry__congestion__medium
                                CongestionLevel.Low -> R.drawable.main__map___telemetry__congestion__low
                                CongestionLevel.NoData -> null
                            }
                        )
                        newView.tag = newTelemetryObject.id.unwrap()
                        newView.animate().alpha(1f).setDuration(300).start()
                        icon.setOnClickListener {
                            _viewModel.dispatchAction(
                                MainMapAction.ShowCard(MainCardType.PublicTransport(newTelemetryObject.id))
                            )
                        }
                        viewToDraw.addView(newView)
                    }

                // Places the view at the screen point of the start position, with the type's scale
                // and map-relative rotation, before any animation frame.
                TelemetryHelper.updateTelemetryItemView(
                    telemetryView,
                    map.projection.toScreenLocation(startCoordinates),
                    iconScale,
                    rotationAngle - map.cameraPosition.bearing.toFloat()
                )

                // Cached immediately, so onCameraIdle and a later drawTelemetry see this start
                // position even before the first frame.
                mutableActiveTelemetryObjects[newTelemetryObject.id] =
                    TelemetryViewObject(newTelemetryObject.type, rotationAngle, startCoordinates.toCoordinates())

                // Interpolates LatLng values with the helper evaluator. There is no target
                // property, so movement happens only through the update listener. The duration is
                // the instruction duration in seconds converted to milliseconds; for example, 120
                // gives 120000.
                val animator = ObjectAnimator.ofObject(TelemetryHelper.latLngEvaluator, startCoordinates, endCoordinates)
                    .setDuration(instruction.duration * 1000L)

                // Будущая инструкция стартует с задержкой
                animator.startDelay =
                    if (instruction.from.isEqual(currentTime) || instruction.from.isBefore(currentTime)) 0L
                    else ChronoUnit.MILLIS.between(currentTime, instruction.from)

                // Frames outside the bounds captured at draw time leave the view where it is and
                // do not update the cache.
                animator.addUpdateListener {
                    val animatedCoordinates = it.animatedValue as LatLng

                    if (boundsOffset.contains(animatedCoordinates)) {
                        val icon = telemetryView.findViewById<ImageView>(R.id.main__map___telemetry__map_object__icon)
                        val screenPoint = map.projection.toScreenLocation(animatedCoordinates)

                        // Posting to the icon waits until it is measured, so centring the view on
                        // the point uses the icon's real width and height.
                        icon.post {
                            telemetryView.translationX = screenPoint.x - icon.width / 2
                            telemetryView.translationY = screenPoint.y - icon.height / 2
                        }

                        mutableActiveTelemetryObjects[newTelemetryObject.id] =
                            TelemetryViewObject(newTelemetryObject.type, rotationAngle, animatedCoordinates.toCoordinates())
                    }
                }

                // По окончании переходим к следующей инструкции
                animator.addListener(object : Animator.AnimatorListener {
                    // The animator removes itself from the map and calls animateInstruction again.
                    // By then the current time has moved on, so the next instruction, or the next
                    // segment of the same geometry, is picked.
                    override fun onAnimationEnd(animation: Animator) {
                        animation.cancel()
                        animation.removeAllListeners()
                        mutableTelemetryAnimators.remove(newTelemetryObject.id)
                        animateInstruction(newTelemetryObject, boundsOffset, viewToDraw)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })

                animator.start()

                // Stored so that removeAllAnimations, drawTelemetry and onCameraIdle can cancel
                // it.
                mutableTelemetryAnimators[newTelemetryObject.id] = animator
            }

            is Telemetry.Water -> {
                // Ships are not animated: each call places them at the reported position with the
                // reported angle plus 180°, and they move only when a new list arrives.
                val rotationAngle = newTelemetryObject.rotateAngle + 180f

                // A new ship view is labelled with the ship name on a fixed background colour;
                // tapping its icon opens the ship card.
                val telemetryView = view ?: _context.inflateBy(R.layout.main__map___telemetry__map_object, viewToDraw)
                    .also { newView ->
                        val icon = newView.findViewById<ImageView>(R.id.main__map___telemetry__map_object__icon)
                        val label = newView.findViewById<MaterialTextView>(R.id.main__map___telemetry__map_object__label)

                        newView.tag = newTelemetryObject.id.unwrap()
                        icon.setImageResource(imageResId)
                        label.text = newTelemetryObject.name
                        label.setTextColor(Color.WHITE)
                        label.backgroundTintList =
                            ColorStateList.valueOf(_context.getColor(R.color.main__map___telemetry__ship__text_background))
                        label.visibility = if (map.zoom > 16f) View.VISIBLE else View.GONE
                        newView.animate().alpha(1f).setDuration(300).start()
                        icon.setOnClickListener {
                            _viewModel.dispatchAction(
                                MainMapAction.ShowCard(MainCardType.WaterShip(newTelemetryObject.id))
                            )
                        }
                        viewToDraw.addView(newView)
                    }

                TelemetryHelper.updateTelemetryItemView(
                    telemetryView,
                    map.projection.toScreenLocation(newTelemetryObject.coordinates.toMapBoxLatLon()),
                    iconScale,
                    rotationAngle - map.cameraPosition.bearing.toFloat()
                )

                mutableActiveTelemetryObjects[newTelemetryObject.id] =
                    TelemetryViewObject(newTelemetryObject.type, rotationAngle, newTelemetryObject.coordinates)
            }
        }
    }

    /**
     * Chooses the icon ID for a route stop. When zoomed out, every stop gets a small icon, and
     * trams share the small bus icon. When zoomed in, the selected stop gets a marker icon and the
     * other stops a regular icon. Aeroexpress and train types use the same marker icon in every
     * case.
     */
    private fun setupRouteIcons(
        coordinates: Coordinates,
        isMarkersDrawForMaxZoom: Boolean,
        routePolyline: RoutePolyline
    ) = if (isMarkersDrawForMaxZoom) {
        when (routePolyline.routeType) {
            RouteType.Aeroexpress -> AEROEXPRESS_STOP_MARKER_IMAGE_ID
            RouteType.CityShuttle -> CITY_SHUTTLE_STOP_SMALL_IMAGE_ID
            RouteType.SberShuttle -> SBER_SHUTTLE_STOP_SMALL_IMAGE_ID
            RouteType.Train, RouteType.TrainMcd -> TRAIN_STOP_MARKER_IMAGE_ID
            RouteType.Bus, RouteType.Tram, RouteType.Trolleybus -> BUS_STOP_SMALL_IMAGE_ID
        }
    } else {
        if (coordinates == routePolyline.selectedStopCoordinates) {
            when (routePolyline.routeType) {
                RouteType.Aeroexpress -> AEROEXPRESS_STOP_MARKER_IMAGE_ID
                RouteType.CityShuttle -> CITY_SHUTTLE_STOP_MARKER_IMAGE_ID
                RouteType.SberShuttle -> SBER_SHUTTLE_STOP_MARKER_IMAGE_ID
                RouteType.Train, RouteType.TrainMcd -> TRAIN_STOP_MARKER_IMAGE_ID
                RouteType.Bus, RouteType.Trolleybus -> BUS_STOP_MARKER_IMAGE_ID
                RouteType.Tram -> TRAM_STOP_MARKER_IMAGE_ID
            }
        } else {
            when (routePolyline.routeType) {
                RouteType.Aeroexpress -> AEROEXPRESS_STOP_MARKER_IMAGE_ID
                RouteType.CityShuttle -> CITY_SHUTTLE_STOP_IMAGE_ID
                RouteType.SberShuttle -> SBER_SHUTTLE_STOP_IMAGE_ID
                RouteType.Train, RouteType.TrainMcd -> TRAIN_STOP_MARKER_IMAGE_ID
                RouteType.Bus, RouteType.Trolleybus -> BUS_STOP_IMAGE_ID
                RouteType.Tram -> TRAM_STOP_IMAGE_ID
            }
        }
    }

    /**
     * Reverses drawPolyline: saved layer visibility is restored, the cache is cleared and the
     * minimum zoom reapplied. Then lines and symbols fade out and are deleted, and telemetry is
     * requested for the current bounds.
     */
    override fun resetMap() {
        val layers = map.style?.layers?.filter {
            CUSTOM_LAYERS_IDS.contains(
                it.id
            )
        } ?: emptyList()

        // Layers without a saved value keep their current visibility.
        layers.forEach { layer ->
            mutableLayerMapCache[layer.id]?.let {
                layer.setProperties(PropertyFactory.visibility(it))
            }
        }

        mutableLayerMapCache.clear()
        map.setMinZoomPreference(MIN_ZOOM.toDouble())

        deselectMarker {
            lineManager.deleteAll()
            symbolManager.deleteAll()
            _viewModel.dispatchAction(MainMapAction.UpdateTelemetry(map.getFormattedBounds()))
        }
    }

    /**
     * Shows a single marker. Existing annotations fade out and are removed, and the camera
     * recentres at zoom 16 unless it is already exactly on the point. The new symbol then grows
     * from size 0 to 1 while its offset moves from 0 to the type's offset.
     */
    override fun selectMarker(coordinates: Coordinates, mapMarkerType: MapMarkerType) {
        deselectMarker {
            lineManager.deleteAll()
            symbolManager.deleteAll()

            if (map.cameraPosition.target != coordinates.toMapBoxLatLon()) {
                updateMapCameraPosition(coordinates.toMapBoxLatLon())
            }

            SymbolOptions()
                .withLatLng(coordinates.toMapBoxLatLon())
                .withIconImage(
                    when (mapMarkerType) {
                        MapMarkerType.CityShuttle -> CITY_SHUTTLE_STOP_MARKER_IMAGE_ID
                        MapMarkerType.Bus -> BUS_STOP_MARKER_IMAGE_ID
                        MapMarkerType.Tram -> TRAM_STOP_MARKER_IMAGE_ID
                        MapMarkerType.SberShuttle -> SBER_SHUTTLE_STOP_MARKER_IMAGE_ID
                        MapMarkerType.FavoritePlaceDefault -> FAVORITE_PLACE_DEFAULT_MARKER_IMAGE_ID
                        MapMarkerType.FavoritePlaceHome -> FAVORITE_PLACE_HOME_MARKER_IMAGE_ID
                        MapMarkerType.FavoritePlaceWork -> FAVORITE_PLACE_WORK_MARKER_IMAGE_ID
                    }
                )
                .withIconSize(0f)
                .let(symbolManager::create)
                .also {
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.duration = 300
                    animator.addUpdateListener { animation ->
                        it.iconSize = animation.animatedValue as Float
                        // For example, a home favourite marker at animated value 0.5 has offset
                        // -16 and ends at -32.
                        it.iconOffset =
                            PointF(0f, (getMarketIconOffset(mapMarkerType) * (animation.animatedValue as Float)))

                        symbolManager.update(it)
                    }
                    animator.start()
                }
        }
    }

    /**
     * Stop markers are raised by 15 and favourite-place markers by 32, along negative y.
     */
    private fun getMarketIconOffset(mapMarkerType: MapMarkerType): Int =
        when (mapMarkerType) {
            MapMarkerType.Bus -> -15
            MapMarkerType.Tram -> -15
            MapMarkerType.SberShuttle -> -15
            MapMarkerType.CityShuttle -> -15
            MapMarkerType.FavoritePlaceDefault -> -32
            MapMarkerType.FavoritePlaceHome -> -32
            MapMarkerType.FavoritePlaceWork -> -32
        }

    /**
     * Works like selectMarker but with a remote image loaded as a bitmap through Glide; the symbol
     * appears without animation once the bitmap arrives. Each call registers its bitmap under the
     * same image id, so a newer image replaces the previous one in the style.
     */
    override fun showMarkerByIcon(coordinates: Coordinates, icon: Uri) {
        deselectMarker {
            lineManager.deleteAll()
            symbolManager.deleteAll()

            if (map.cameraPosition.target != coordinates.toMapBoxLatLon()) {
                updateMapCameraPosition(coordinates.toMapBoxLatLon())
            }

            _context
                .images
                .asBitmap()
                .load(icon)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The failure callback may run off the main thread, so clearing the
                        // request target is posted to the main looper. Returning false lets Glide
                        // continue with its default handling.
                        Handler(Looper.getMainLooper()).post { _context.images.clear(target) }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource ?: return false

                        // Загрузка завершается не в главном потоке
                        Handler(Looper.getMainLooper()).post {
                            // If no style is loaded, the image is not added but the symbol is
                            // still created.
                            map.style?.addImage("marker-by-icon", resource)
                            symbolManager.create(
                                SymbolOptions()
                                    .withLatLng(coordinates.toMapBoxLatLon())
                                    .withIconImage("marker-by-icon")
                            )
                            // Clears the Glide target once the style has received the bitmap.
                            target?.let { _context.images.clear(it) }
                        }

                        return false
                    }
                })
                .submit()
        }
    }

    /**
     * Fades every symbol and line of both managers from opacity 1 to 0 over 300 ms, then runs
     * action. Nothing is deleted here: callers do their deletes and redraws inside action, so the
     * old annotations disappear smoothly first.
     */
    private fun deselectMarker(action: () -> Unit) {
        ValueAnimator.ofFloat(1f, 0f)
            .apply {
                duration = 300
                addUpdateListener { animation ->
                    (0 until symbolManager.annotations.size()).forEach {
                        symbolManager.annotations.keyAt(it)

                        val icon = symbolManager.annotations.valueAt(it)

                        icon.iconOpacity = animation.animatedValue as Float

                        symbolManager.update(icon)
                    }

                    (0 until lineManager.annotations.size()).forEach {
                        lineManager.annotations.keyAt(it)

                        val line = lineManager.annotations.valueAt(it)

                        line.lineOpacity = animation.animatedValue as Float

                        lineManager.update(line)
                    }
                }
                // doOnEnd also fires after a cancel, because Android ends cancelled animators, so
                // action still runs then.
                doOnEnd { action() }
            }
            .start()
    }

    /**
     * Points label text at a localised name field. The first configured locale decides: any tag
     * containing "ru" gives "ru", and any other tag gives "en". For example, "ru-RU" gives
     * "{name_ru}" and "de-DE" gives "{name_en}". Without a locale the code falls back to "ru".
     * Every layer except "poi-label" and "building-number-label" receives the field.
     */
    private fun localizationMapLayers(style: Style) {
        val languageCode = ConfigurationCompat.getLocales(_context.resources.configuration)
            .get(0)
            ?.toLanguageTag() ?: "ru"
        val mapboxLanguageCode = if (languageCode.contains("ru")) "ru" else "en"

        style.layers.forEach { layer ->
            if (layer.id != "poi-label" && layer.id != "building-number-label") {
                layer.setProperties(
                    PropertyFactory.textField(
                        "{name_$mapboxLanguageCode}"
                    )
                )
            }
        }
    }

    /**
     * The move-gesture callbacks are empty; camera movement is handled through the camera
     * listeners.
     */
    override fun onMove(detector: MoveGestureDetector) {

    }

    override fun onMoveBegin(detector: MoveGestureDetector) {

    }

    override fun onMoveEnd(detector: MoveGestureDetector) {

    }

    /**
     * Each rotation step reports the current camera bearing to the view model.
     */
    override fun onRotate(detector: RotateGestureDetector) {
        _viewModel.dispatchAction(MainMapAction.RotateMap(map.cameraPosition.bearing.toFloat()))
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {

    }

    override fun onRotateEnd(detector: RotateGestureDetector) {

    }

    /**
     * Only moves started by a gesture tell the view model the user began moving the map. Any move,
     * including programmatic ones, cancels the layer fade-in and hides the telemetry layer until
     * onCameraIdle.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE) {
            _viewModel.dispatchAction(MainMapAction.OnMapMoveBegin)
        }

        mutableTelemetryLayerAnimator?.cancel()
        telemetryLayer?.let { it.invisible() }
        telemetryLayer?.alpha = 0f
    }

    /**
     * When the camera stops, each vehicle whose cached position is inside the padded bounds is
     * re-placed, rescaled and re-rotated, and given the icon and label for the new zoom. Vehicles
     * outside lose their animator and cache entry and their views are removed. The layer then
     * fades back in over 300 ms, and the view model receives the bounds, zoom and centre.
     */
    override fun onCameraIdle() {
        // Переставляем видимые объекты телеметрии под новое положение камеры и убираем ушедшие за пределы экрана
        val viewsToRemove = mutableListOf<View>()
        telemetryLayer?.let { telemetryLayer ->
                for (view in telemetryLayer.children) {
                    val mapObjectIcon = view.findViewById<ImageView>(R.id.main__map___telemetry__map_object__icon)
                    val mapObjectLabel = view.findViewById<MaterialTextView>(R.id.main__map___telemetry__map_object__label)
                    val tag = view.tag as? String ?: return

                    val publicTransportId = PublicTransportId.restore(tag) ?: return
                    val telemetry = mutableActiveTelemetryObjects[publicTransportId] ?: return

                    // Positions come from the cache, which running animators keep updated, so each
                    // view lands on its vehicle's latest drawn point.
                    if (getBoundsOffset().contains(telemetry.coordinates.toMapBoxLatLon())) {
                        val screenPoint = map.projection.toScreenLocation(telemetry.coordinates.toMapBoxLatLon())

                        TelemetryHelper.updateTelemetryItemView(
                            view,
                            screenPoint,
                            TelemetryHelper.getTelemetryIconScale(telemetry.type, map.zoom),
                            telemetry.rotationAngle - (map.cameraPosition.bearing.toFloat())
                        )
                        mapObjectIcon.setImageResource(TelemetryHelper.getTelemetryIconImageRes(telemetry.type, map.zoom))
                        mapObjectLabel.visibility = if (map.cameraPosition.zoom > 16.0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        // Listeners are stripped before cancel so the vehicle being removed does
                        // not start its next instruction.
                        mutableTelemetryAnimators[publicTransportId]?.let {
                            it.removeAllListeners()
                            it.cancel()
                        }
                        mutableTelemetryAnimators.remove(publicTransportId)
                        mutableActiveTelemetryObjects.remove(publicTransportId)
                        viewsToRemove.add(view)
                    }
                }
        }

        (0 until viewsToRemove.size).forEach { position ->
            telemetryLayer?.removeView(viewsToRemove[position])
        }

        // Shows the layer again and fades it from the transparency set at move start to full
        // opacity over 300 ms.
        telemetryLayer?.let { telemetryLayer ->
            telemetryLayer.visible()

            telemetryLayer
                .animate()
                ?.alpha(1f)
                ?.setDuration(300)
                ?.also {
                    it.start()
                    mutableTelemetryLayerAnimator = it
                }
        }

        // Reports the final bounds, zoom and centre once per camera stop, while tracking is off.
        val formattedBounds = map.getFormattedBounds()
        val zoom = map.zoom
        val coordinates = map.cameraPosition.target.toCoordinates()

        _viewModel.dispatchAction(MainMapAction.OnCameraMoveComplete(formattedBounds, zoom, coordinates))
    }

    override fun onCameraMove() {

    }

    /**
     * Pads the visible region by 0.002° of latitude and longitude on each side, about 220 m of
     * latitude, so vehicles just off screen are kept. For example, a north edge at 10.000 becomes
     * 10.002 and a west edge at 20.000 becomes 19.998.
     */
    private fun getBoundsOffset(): LatLngBounds {
        val latLngBounds = map.projection.visibleRegion.latLngBounds

        return latLngBounds.let {
            LatLngBounds.from(
                latLngBounds.latNorth + 0.002,
                latLngBounds.lonEast + 0.002,
                latLngBounds.latSouth - 0.002,
                latLngBounds.lonWest - 0.002
            )
        }
    }

    companion object {
        /**
         * Style image IDs: updateMapStyle registers drawables under these strings, and symbols
         * refer to them by name.
         */
        const val BUS_STOP_IMAGE_ID = "bus_stop_regular"
        const val TRAM_STOP_IMAGE_ID = "tram_stop_regular"
        const val BUS_STOP_MARKER_IMAGE_ID = "bus_stop-marker"
        const val TRAM_STOP_MARKER_IMAGE_ID = "tram_stop-marker"
        const val AEROEXPRESS_STOP_MARKER_IMAGE_ID = "aeroexpress_stop_marker"
        const val TRAIN_STOP_MARKER_IMAGE_ID = "train_stop_marker"

        const val BUS_STOP_SMALL_IMAGE_ID = "bus_stop_small"

        const val SBER_SHUTTLE_STOP_IMAGE_ID = "sber_shuttle_stop"
        const val SBER_SHUTTLE_STOP_MARKER_IMAGE_ID = "sber_shuttle_stop_marker"
        const val SBER_SHUTTLE_STOP_SMALL_IMAGE_ID = "sber_shuttle_stop_small"

        const val CITY_SHUTTLE_STOP_IMAGE_ID = "city_shuttle_stop"
        const val CITY_SHUTTLE_STOP_MARKER_IMAGE_ID = "city_shuttle_stop_marker"
        const val CITY_SHUTTLE_STOP_SMALL_IMAGE_ID = "city_shuttle_stop_small"

        const val FACILITY_MARKER_IMAGE_ID = "facility-marker"

        const val FAVORITE_PLACE_DEFAULT_MARKER_IMAGE_ID = "favorite-place-default-marker"
        const val FAVORITE_PLACE_HOME_MARKER_IMAGE_ID    = "favorite-place-home-marker"
        const val FAVORITE_PLACE_WORK_MARKER_IMAGE_ID    = "favorite-place-work-marker"

        /**
         * Feature property names read in onMapClick: the presence of "cluster" marks a cluster,
         * and "type" holds the serialized card feature type.
         */
        const val CLUSTER  = "cluster"

        const val TYPE = "type"

        /**
         * Below zoom 13, route stops switch to small icons and the selected stop loses its offset.
         */
        const val MARKERS_CHANGE_ZOOM = 13
        const val TO_POSITION_ZOOM = 16
        /**
         * Zoom range enforced by init and resetMap.
         */
        const val MIN_ZOOM = 7
        const val MAX_ZOOM = 18

        /**
         * The arguments are north, east, south and west. The box limits the camera target in init
         * and filters the positions passed to updateMapCameraPosition.
         */
        val mapBoundaries: LatLngBounds = LatLngBounds.from(56.958511, 40.20397, 54.255982, 35.148973)

        /**
         * Style layers hidden while a route is drawn and restored by resetMap; label localisation
         * does not depend on this list.
         */
        val CUSTOM_LAYERS_IDS: PersistentList<String> = persistentListOf(
            "traffic-blocking-icons",
            "trade-points",
            "poi",
            "poi-for-disabled",
            "moscow-facts-disabled",
            "events",
            "top-up-points",
            "scooter-parkings",
            "bike-stations",
            "cable-cars",
            "mcd-halls",
            "subway-halls",
            "urent-border",
            "urent-label",
            "stops",
            "trains",
            "airport-expresses-new",
            "bus-terminals",
            "subway",
            "mcd",
            "parking-lines",
            "parking-polygons",
            "parking-prices",
            "commercial-parking-icons",
            "urent-area",
            "scooter-outer-mask",
            "bike-lanes",
            "bike-label"
        )
    }
}
