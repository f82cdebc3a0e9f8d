/*
 * Reacts to Mapbox map gestures, camera movement, taps, long presses and marker clicks, and turns
 * them into data loads, selected-marker highlights and info cards. Camera moves are debounced
 * through main-thread handlers. After 300 ms without movement, handleCameraStop compares the zoom
 * and bounds string with the last known ones, and when either changed, startLoading refreshes
 * stops, messages, scooters, territories and other layers. Taps query the rendered features under
 * the point and normalise each feature's "type" property. getObjectId picks the property that
 * holds its id. The tap then either opens a card directly or goes through checkObjectType and
 * getObjectFromServer, whose Retrofit callbacks fill and show the card. State is shared with many
 * global helpers from MapHelpersKit, and dispose must be called to end the address-lookup
 * subscription.
 */
package ru.garratra.main

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.turf.TurfMeasurement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.favorites.ChooseFavoriteTypeCardView
import ru.garratra.card.view.favorites.FavoriteCardView
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.core.Coordinates
import ru.garratra.data.aeroexpress.AeroExpressData
import ru.garratra.data.aeroexpress.TrainNewData
import ru.garratra.data.bike.BikeData
import ru.garratra.data.busterminal.BusTerminal
import ru.garratra.data.coronavirus.Territory
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.message.MapMessage
import ru.garratra.data.parking.InterceptingParking
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingType
import ru.garratra.data.poi.Poi
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterParking
import ru.garratra.data.search.FullFacility
import ru.garratra.data.search.SearchResult
import ru.garratra.data.stop.Stop
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.data.telemetry.TelemetryVisibilityMode
import ru.garratra.data.topuppoint.TopUpPoint
import ru.garratra.data.velobox.VeloboxData
import ru.garratra.feature__main.core.map.toCoordinates
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.MessagesLayersHelper
import ru.garratra.main.helpers.ScootersLayerHelper
import ru.garratra.main.helpers.SearchLayerHelper
import ru.garratra.main.helpers.StopsLayerHelper
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.traffic_blocking.utils.TrafficBlockingLayerHelper
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterFinishedRideView
import ru.garratra.utils.Analytics
import ru.garratra.utils.CameraLock
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit.bikeIconLayer
import ru.garratra.utils.MapHelpersKit.carSharingLayerHelper
import ru.garratra.utils.MapHelpersKit.cardManager
import ru.garratra.utils.MapHelpersKit.dashboardHelper
import ru.garratra.utils.MapHelpersKit.electricStationsHelper
import ru.garratra.utils.MapHelpersKit.favoriteLayerHelper
import ru.garratra.utils.MapHelpersKit.favoriteStopsMapIcon
import ru.garratra.utils.MapHelpersKit.loader
import ru.garratra.utils.MapHelpersKit.mapButtonLocationManager
import ru.garratra.utils.MapHelpersKit.mapButtonParkingManager
import ru.garratra.utils.MapHelpersKit.mapButtonTrafficManager
import ru.garratra.utils.MapHelpersKit.mapButtonsHelper
import ru.garratra.utils.MapHelpersKit.mapButtonsSearchManager
import ru.garratra.utils.MapHelpersKit.mapUiHelper
import ru.garratra.utils.MapHelpersKit.objectLayerHelper
import ru.garratra.utils.MapHelpersKit.parkingLayerHelper
import ru.garratra.utils.MapHelpersKit.parksFullnessMapHelper
import ru.garratra.utils.MapHelpersKit.routeHelper
import ru.garratra.utils.MapHelpersKit.routeLines
import ru.garratra.utils.MapHelpersKit.searchHelper
import ru.garratra.utils.MapHelpersKit.selectedLayerHelper
import ru.garratra.utils.MapHelpersKit.telemetryManager
import ru.garratra.utils.MapHelpersKit.toolbarHelper
import ru.garratra.utils.MapHelpersKit.trafficLayerHelper
import ru.garratra.utils.MapUtils
import ru.garratra.utils.Utils
import timber.log.Timber

/**
 * Registered as several Mapbox listeners at once. ctx is cast to BaseActivity for DI, to
 * AppCompatActivity for the long-press dialog and to DefaultBaseCardView.BuildRouteToCardListener
 * for cards, so the hosting activity must be all three or those casts throw. _mapEvents is the
 * outgoing channel through which camera moves, long clicks and object taps reach the card layer.
 */
class MapListener(
    private val ctx: Context,
    private val mainViewModel: MainViewModel,
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents>
) : MapboxMap.OnMoveListener,
    MapboxMap.OnMapLongClickListener,
    MapboxMap.OnMapClickListener,
    MapboxMap.OnMarkerClickListener,
    MapboxMap.OnCameraMoveListener,
    MapboxMap.OnScaleListener,
    DIAware {

    /**
     * DI comes from the hosting activity's container, so injected instances share that activity's
     * scope.
     */
    override val di: DI
        get() = (ctx as BaseActivity).di

    /**
     * Read once when the listener is built. If the application's map is assigned later, `map`
     * stays null, although a few methods below re-read mgpApplication.map directly.
     */
    val mgpApplication = ctx.applicationContext as MGPApplication
    val map: MapboxMap? = mgpApplication.map

    /**
     * Both `by` delegates resolve lazily on first access, in the context of the hosting activity.
     */
    private val uiManager by on(ctx as BaseActivity).instance<UiManager>()
    private val electricSessionInteractor by on(ctx as BaseActivity).instance<ElectricStationSessionInteractor>()

    /**
     * Bearing seen on the previous camera frame; a change means the user is rotating, which pauses
     * telemetry animation.
     */
    private var lastKnownRotationAngle: Double = 0.0
    /**
     * Camera-stop debounce handler. It is kept apart from handlerRotation because
     * removeCallbacksAndMessages(null) clears everything queued on a handler, and a shared one
     * would cancel the other task's pending runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerRotation = Handler(Looper.getMainLooper())
    /**
     * Zoom at the last camera stop or load. It starts at 0.0, which isSameOriginalZoom also treats
     * as "unchanged".
     */
    private var lastKnownZoom: Double = 0.0

    /**
     * Отслеживание остановок по границам камеры карты
     */
    private var lastKnownBounds: String? = null

    /**
     * Получение адреса по координатам
     */
    private val searchAddressEmitter = PublishProcessor.create<LatLng>()
    /**
     * Kept so that dispose can end the debounced address lookup started in init.
     */
    private var searchAddressDisposable: Disposable? = null

    private var routePointList: List<Address> = mutableListOf()
    private var routeSessionId: String? = null

    /**
     * Only the last camera target after 500 ms of quiet is geocoded. For example, three targets
     * pushed 200 ms apart produce one searchPlace call for the third. onBackpressureLatest drops
     * older targets if the consumer lags, and results are delivered on the main thread because
     * routeHelper touches the UI.
     */
    init {
        // получение адреса после тап карты (search_address)
        searchAddressDisposable = searchAddressEmitter
            .debounce(500L, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                routeHelper.searchPlace(it, null)
            }
    }

    /**
     * The gesture callbacks stay empty; all camera work is done in onCameraMove, which Mapbox
     * calls for every camera frame, including non-gesture animations.
     */
    override fun onMove(detector: MoveGestureDetector) {}

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
    }

    /**
     * Runs on every camera frame. map and the camera target are force-unwrapped, so this throws if
     * the map was absent when the listener was created.
     */
    override fun onCameraMove() {
        val coordinates = map!!.cameraPosition.target!!.toCoordinates()
        // lastKnownBounds is only set by startLoading. Until the first load, calling toString on
        // the null value sends the text "null".
        _mapEvents.onNext(MainMapToCardsEvents.OnMapMove(coordinates, lastKnownBounds.toString()))
        // Restarts the 300 ms stop timer, so handleCameraStop runs only once the camera has been
        // still for that long.
        checkIsCameraStopped()
        trafficLayerHelper.handleCameraMove(mapUiHelper.getZoom(ctx))
        mapButtonLocationManager.rotateCompassButton(mapUiHelper.getCameraBearing().toFloat())

        val rotationAngle = mapUiHelper.getCameraBearing()
        // телеметрия не должна дергаться, когда мы поворачиваем камеру / карту
        if (rotationAngle != lastKnownRotationAngle) {
            telemetryManager?.pauseAnimation()
            lastKnownRotationAngle = rotationAngle
        }
        // Cancels the previous resume, so the animation resumes 300 ms after the last camera frame
        // rather than after the first.
        handlerRotation.removeCallbacksAndMessages(null)
        handlerRotation.postDelayed(Runnable {
            telemetryManager?.resumeAnimation()
        }, 300)
    }

    /**
     * Reloads during a pinch as soon as the integer zoom level changes, without waiting for the
     * camera to stop. Example: lastKnownZoom 14.8 and current zoom 15.1 give floors 14 and 15, so
     * loading starts. startLoading then sets lastKnownZoom to 15.1, so further scaling within 15.x
     * does not reload.
     */
    override fun onScale(detector: StandardScaleGestureDetector) {
        val zoom = mapUiHelper.getZoom(ctx.applicationContext)
        if (!isSameFloorZoom(floor(zoom).toInt())) {
            Timber.d("Load stops on zoom changes: $zoom")
            startLoading(mapUiHelper.getCurrentBoundsString(), zoom)
        }
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {
    }

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {
    }

    private fun checkIsCameraStopped() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            handleCameraStop()
        }, 300)
    }

    /**
     * Compares integer zoom levels only: 14.2 and 14.9 count as the same.
     */
    private fun isSameFloorZoom(zoom: Int): Boolean {
        return zoom == floor(lastKnownZoom).toInt()
    }

    /**
     * Equal within 0.0001. A zoom of about 0.0 always counts as the same, so it never triggers a
     * load by itself.
     */
    private fun isSameOriginalZoom(zoom: Double): Boolean {
        return Utils.isSameDouble(zoom, 0.0, 0.0001) || Utils.isSameDouble(zoom, lastKnownZoom, 0.0001)
    }

    /**
     * Plain string equality of the bounds text produced by mapUiHelper; any change, even a tiny
     * pan, counts as different.
     */
    private fun isSameBounds(boundsString: String?): Boolean {
        return lastKnownBounds == boundsString
    }

    /**
     * Called from the debounce. Example: the zoom stays at 14.20 while the user pans; the zoom
     * matches but the bounds string differs, so startLoading runs. If both match, nothing is
     * loaded.
     */
    private fun handleCameraStop() {
        val bounds = mapUiHelper.getCurrentBoundsString()
        val zoom = mapUiHelper.getZoom(ctx.applicationContext)

        Timber.d("Origin : $zoom; Last known: $lastKnownZoom ")

        if (!isSameOriginalZoom(zoom) || !isSameBounds(bounds)) {
            Timber.d("Load stops on camera position changes: $zoom; $bounds")
            startLoading(bounds, zoom)
        }
        // Recorded even when nothing was loaded, so the next stop compares against the latest
        // zoom.
        lastKnownZoom = zoom
    }

    /**
     * updateMap runs first with the floored zoom. Bounds and zoom are then recorded so that later
     * stop and scale checks compare against this load. The remaining layer refreshes run in a
     * GlobalScope coroutine on the main dispatcher, which schedules them after the current
     * callback returns and does not tie them to this listener's lifetime.
     */
    private fun startLoading(bounds: String, zoom: Double) {
        updateMap(bounds, floor(zoom).toInt())

        lastKnownBounds = bounds
        lastKnownZoom = zoom

        // In single-card mode a FavoriteCardView re-searches its position at the new camera. Any
        // other single-mode card except UniversalScooterFinishedRideView triggers a nearby-object
        // lookup for the dashboard.
        if (cardManager.singleMode && cardManager.currentCard is FavoriteCardView) {
            // как например в режиме создания избранной точки
            val favoriteView = cardManager.currentCard as FavoriteCardView
            favoriteView.searchPosition()
        } else if (cardManager.singleMode &&
            cardManager.currentCard !is UniversalScooterFinishedRideView
        ) {
            dashboardHelper.getNearObject()
        }

        // Bike icons are refreshed only when the velobike switch explicitly has showOnMap true; a
        // null configuration skips them.
        if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) {
            bikeIconLayer.getBikeIconLayer(ctx, zoom)
        }

        GlobalScope.launch(context = Dispatchers.Main) {
            ScootersLayerHelper.changeScooterIcon(ctx)
            electricStationsHelper?.updateIconSize(ctx)
            routeLines.updateZoomTransition(ctx)
            routeLines.updateZoomStartLayers(ctx)
            updateZoomLayers(zoom)
            carSharingLayerHelper.getCarSharingData()
            telemetryManager?.requestTelemetry()
            electricStationsHelper?.updateIconSize(ctx)
            electricStationsHelper?.getElectricStations()
        }
    }

    /**
     * zoom arrives already floored by startLoading, so the floor() calls below leave it unchanged.
     */
    private fun updateMap(bounds: String, zoom: Int) {
        Timber.d("updateMap. zoom=$zoom; bounds=$bounds")

        val cameraPosition = map!!.cameraPosition
        val target = cameraPosition.target

        // Shows the "my location" button once the camera centre differs from the device's current
        // location, unless that button is already visible.
        if (!Utils.isSamePoint(target, mgpApplication.currentLocation) &&
            !mapButtonsHelper.isUserLocationVisible()
        ) {
            mapButtonLocationManager.setUserLocationVisibility(View.VISIBLE)
        }

        // Unlike onCameraMove, this emits the freshly read bounds rather than lastKnownBounds.
        _mapEvents.onNext(MainMapToCardsEvents.OnMapMove(target!!.toCoordinates(), bounds))

        // Messages load from zoom 16 upward; at 15 or below their layer is removed. For example,
        // zoom 15 removes the layer and zoom 16 requests messages for the bounds.
        if (floor(zoom.toDouble()) > 15) {
            loader.requestMessages(ctx, zoom.toDouble(), bounds)
        } else {
            MessagesLayersHelper.removeMessagesLayer(ctx)
        }

        val scootersPref = PreferenceManager.getDefaultSharedPreferences(ctx)
            .getBoolean("pref_scooters", true)
        val scooterVisibleOnMap = FunctionSwitcherHelper.isScooterVisibleOnMap()
        // When the user preference (default on) or the function switch is off, neither branch
        // runs, so an existing scooter layer is not removed here.
        if (scootersPref && scooterVisibleOnMap) {
            // Scooters load from zoom 13 and are removed below it.
            if (floor(zoom.toDouble()) >= 13) {
                loader.requestScooters(ctx, bounds)
            } else {
                ScootersLayerHelper.removeScootersLayer(map)
            }
        }

        val currentCard = cardManager.currentCard
        if (currentCard is ShuttleCardView) {
            currentCard.reDrawEdgeMarkers(zoom)
        }
        // The organisation-search card handles camera changes itself. Otherwise, in point-picking
        // mode, the centre target is queued for the debounced address lookup.
        if (currentCard is SearchOrganizationsCardView) {
            currentCard.updateDataOnCameraChange(map.cameraPosition.target, mapUiHelper.getCurrentBoundsString())
        } else {
            // в режиме выбора точки на карте ищем адрес под центром камеры
            if (routeHelper.isMapManipulation) {
                searchAddressEmitter.onNext(map.cameraPosition.target)
            }
        }
        // отрисовка парков и территорий
        if (zoom >= 11) {
            parksFullnessMapHelper.showTerritories(ctx, bounds, map.style, map.cameraPosition.target)
        }
    }

    /**
     * This method receives the unfloored zoom. Stops show above 14, so 14.5 shows them and exactly
     * 14.0 hides them.
     */
    private fun updateZoomLayers(zoom: Double) {
        val isStop = zoom > 14
        StopsLayerHelper.setVisibility(ctx, isStop)
    }

    /**
     * Always returns false, so the long press is not consumed. While an on-way card is shown, the
     * press is only forwarded to the cards and no dialog opens.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        val currentState = mainViewModel.cardsState.value
        when (currentState) {
            is MainCardsState.ShowCard -> when (currentState.cardType) {
                is CardType.OnWayCard,
                is CardType.OnWayCardFromId -> {
                    _mapEvents.onNext(MainMapToCardsEvents.OnMapLongClick(point))
                    return false
                }
                else -> Unit
            }
            else -> Unit
        }

        // The action dialog opens only when no search is running, the route bar is not
        // initialised, the parks-fullness mode is off and no favourite card is on screen.
        if (!routeHelper.onSearch
            && !toolbarHelper.isRouteBarInit()
            && !parksFullnessMapHelper.isActive()
            && currentCardIsNotFavorite()
        ) {
            val dialog = MapActionDialog.newInstance(point, mainViewModel)
            dialog.show((ctx as AppCompatActivity).supportFragmentManager, "javaClass")
        }
        return false
    }

    /**
     * True only when the current card is neither ChooseFavoriteTypeCardView nor FavoriteCardView;
     * a null card counts as true.
     */
    private fun currentCardIsNotFavorite(): Boolean {
        return (cardManager.currentCard !is ChooseFavoriteTypeCardView
            && !(cardManager.currentCard is FavoriteCardView))
    }

    /**
     * Returns early when picking a point on the map, because then the camera centre is the
     * selection. Rendered features at the tap's screen pixel are handled in the order Mapbox
     * returns them, and the first feature that reaches a branch with a return decides the outcome.
     */
    override fun onMapClick(point: LatLng): Boolean {
        mapButtonsHelper.hideTooltips()
        if (routeHelper.isMapManipulation) return false
        val mapboxMap = map ?: return false
        val projection = mapboxMap.projection ?: return false
        val f: PointF = projection.toScreenLocation(point) ?: return false
        val listFeature = mapboxMap.queryRenderedFeatures(f)
        if (listFeature.isEmpty()) return false
        // The camera is locked for the duration of the tap. unlockCamera posts the release, so the
        // lock stays set until the current main-thread message has finished.
        CameraLock.setLocked(true)
        try {
            for (feature in listFeature) {
                try {
                    // Tapping a cluster just centres the camera on it and ends handling. This
                    // `point` is a local GeoJSON Point that hides the LatLng parameter inside this
                    // block only.
                    if (feature.hasProperty("cluster")) {
                        val point = feature.geometry() as Point
                        mapUiHelper.moveCameraToPosition(ctx, LatLng(point.latitude(), point.longitude()), false)
                        return false
                    }

                    var type = feature.getStringProperty("type")

                    // Сбрасываем просматриваемую ЭЗС, если кликнули не на ЭЗС
                    if (type != "ELECTRIC_STATION_EXT") {
                        electricStationsHelper?.setCurrentlyViewingExt(null)
                    }

                    // Example: an "electric-marker-id" of "EXT:42" becomes the key "42". If the
                    // property is missing, the !! throws, the error is logged, and handling
                    // continues with the type mapping below. This branch alone consumes the click
                    // by returning true.
                    if (type == "ELECTRIC_STATION_EXT") {
                        try {
                            val extKey = feature.getStringProperty("electric-marker-id")!!.removePrefix("EXT:")

                            val coordinates = Coordinates(point.latitude, point.longitude)
                            _mapEvents.onNext(MainMapToCardsEvents.OnMapObjectClicked(coordinates))
                            // Задаём просматриваемую ЭЗС
                            electricStationsHelper?.setCurrentlyViewingExt(extKey)

                            // Показываем карточку
                            mainViewModel.showCard(CardType.ElectricStationExtInfo(extKey))

                            return true
                        } catch (e: Exception) {
                            Timber.e(e, "onMapClick: feature parsing error")
                        }
                    }

                    // Maps layer-specific type names onto object types; for example
                    // "parking-price" becomes "parking" and "stop" becomes "public_transport".
                    type = when (type) {
                        "stop" -> "public_transport"
                        "dock-geometry" -> "dock"
                        "parking-line",
                        "parking-price",
                        "parking-polygon",
                        "commercial-parking-icon" -> "parking"
                        "poi-for-disabled" -> "poi"
                        "traffic-blocking" -> {
                            val coordinates = Coordinates(point.latitude, point.longitude)
                            _mapEvents.onNext(MainMapToCardsEvents.OnMapObjectClicked(coordinates))
                            mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                            val geometry = (feature.geometry() as LineString)
                            // выделяем середину линии
                            val centered = TurfMeasurement.along(
                                geometry,
                                TurfMeasurement.length(geometry, "meters") / 2,
                                "meters"
                            )
                            // выделяем линию / точку
                            selectedLayerHelper.selectMarker(
                                centered,
                                TrafficBlockingLayerHelper.chooseClickedIconId(feature)
                            )
                            val id = feature.getStringProperty("id")

                            cardManager.showTrafficBlockingCard(TrafficBlockingId.restore(id))

                            // The close button is placed at the top left only when no trip is in
                            // progress.
                            if (!routeHelper.onWay) {
                                mapButtonsHelper.setTopLeftFabCloseButton()
                            }

                            return false
                        }
                        else -> type
                    }
                    // если можно получить информацию об этом объекте
                    if (BaseData.isBaseDataType(type)) {
                        val coordinates = Coordinates(point.latitude, point.longitude)
                        _mapEvents.onNext(MainMapToCardsEvents.OnMapObjectClicked(coordinates))

                        // getObjectId chooses which property holds the id for this type.
                        val id: String = feature.getStringProperty(getObjectId(type))
                        val currentFeatureOnTap = feature
                        // Clears the previous highlight before the branch below selects a new one
                        // or opens a card.
                        selectedLayerHelper.deselectMarker()
                        when (type) {
                            "airport-express",
                            "airport-express-new" -> {
                                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                                cardManager.showCardFromMapData(id, type, ctx as DefaultBaseCardView.BuildRouteToCardListener)
                                return false
                            }
                            "e-station" -> {
                                checkElectricStation(type, id)
                                return false
                            }
                            "favorite" -> {
                                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                                // The highlight is posted 300 ms later, so it is applied after
                                // this method has returned and the dismiss above has been
                                // dispatched.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    selectedLayerHelper.selectMarker(feature.geometry())
                                }, 300)
                                cardManager.showFavoritePlaceCard(id)
                                return false
                            }
                            "carsharing" -> {
                                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                                checkObjectType("carsharing", currentFeatureOnTap.getStringProperty(getObjectId(type)))
                                // Carsharing is the only branch here that returns true and
                                // consumes the click.
                                return true
                            }
                            "dock",
                            "scooter" -> {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    selectedLayerHelper.selectMarker(feature.geometry())
                                }, 300)
                                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                                checkObjectType(type, id)
                                return false
                            }
                            "public_transport" -> {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    selectedLayerHelper.selectMarker(feature.geometry())
                                }, 300)
                                // Stops open their card through the view model without dismissing
                                // the current card first.
                                mainViewModel.showCard(CardType.StopCard(StopId.restore(id)))
                                return false
                            }
                            else -> {
                                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                                checkObjectType(type, id)
                                return false
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } finally {
            unlockCamera()
        }
        return false
    }

    private fun unlockCamera() {
        Handler(Looper.getMainLooper()).post {
            CameraLock.setLocked(false)
        }
    }

    /**
     * Unlike onMapClick, this highlights every recognised feature at the point and opens no card.
     * Only "stop" is renamed. The projection comes from `map`, while the query uses the
     * application's current map.
     */
    fun findFeaturesAndRegisterClick(point: LatLng) {
        val pointF: PointF? = map?.projection?.toScreenLocation(point)
        // ищем features по выбранной точке
        val features = pointF?.let {
            (ctx.applicationContext as MGPApplication).map?.queryRenderedFeatures(
                it
            )
        }
        // если нашли, выделяем маркеры объектов
        if (!features.isNullOrEmpty()) {
            for (feature in features) {
                try {
                    var type = feature.getStringProperty("type")
                    type = if (type == "stop") "public_transport" else type

                    if (BaseData.isBaseDataType(type)) {
                        selectedLayerHelper.selectMarker(feature.geometry())
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds the Retrofit callback that turns a fetched object into a card. The `type` argument
     * overwrites the server's type before the card is built, so card and highlight logic follow
     * the tapped layer rather than the payload.
     */
    private fun <T : BaseData> getTileCallback(type: String): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                uiManager.setLoaderVisible(false)
                val mapObject: BaseData? = response.body()

                // Retrofit returns a null body for unsuccessful responses, so HTTP errors also
                // land here: a toast is shown, the highlight is cleared and the current card is
                // popped to the previous one.
                if (mapObject == null) {
                    Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    selectedLayerHelper.deselectMarker()
                    cardManager.currentCard?.let { it1 -> cardManager.removeAndPopPrevious(it1 as DefaultBaseCardView) }
                    return
                }
                // The camera moves only outside single-card mode and only when MapUtils reports
                // that the object needs centring at threshold 0.5.
                if (!cardManager.singleMode &&
                    MapUtils.isNeedToCenterMap(ctx, mapObject.latLng, 0.5)
                ) {
                    mapUiHelper.moveCameraToSelectedMarker(mapObject.latLng)
                }

                // The parking kind is matched from the server's type, uppercased with Locale.ROOT,
                // against ParkingType names. It must be read before mapObject.type is overwritten
                // below, and it is kept only for ParkingFull objects.
                val parkingPlaceType = ParkingType.values()
                    .firstOrNull { it.name == mapObject.type?.uppercase(Locale.ROOT) }
                val isParkingFull = mapObject is ParkingFull && parkingPlaceType != null
                if (isParkingFull) {
                    (mapObject as ParkingFull).parkingPlaceType = parkingPlaceType!!
                }

                mapObject.type = type

                if (type == "e-station") {
                    electricStationsHelper?.selectedEStation?.value = mapObject as ElectricStation
                }

                // A facility tapped outside an active search first gets a route built to it, which
                // removes the current card, and then its card is shown.
                if (mapObject.type == "facility" && !searchHelper.searchActive) {
                    buildRouteToFacility(mapObject)
                    cardManager.showMapObjectCard(
                        mapObject,
                        ctx as DefaultBaseCardView.BuildRouteToCardListener
                    )
                } else {
                    cardManager.showMapObjectCard(
                        mapObject,
                        ctx as DefaultBaseCardView.BuildRouteToCardListener
                    )
                    if (mapObject is BikeData) {
                        Analytics.reportEvent("velo_cc")
                    }
                }

                // не выделять маркеры, для которых есть кастомная отрисовка
                if (type == "e-station" || type == "scooter"
                    || type == "airport-express-new" || type == "airport-express"
                ) {
                } else if (type == "parking" && isParkingFull) {
                    parkingLayerHelper.showParking()
                    selectedLayerHelper.selectMarker(
                        Point.fromLngLat(
                            mapObject.latLng.longitude,
                            mapObject.latLng.latitude
                        ),
                        (mapObject as ParkingFull).parkingPlaceType.pinImageName
                    )
                } else if (type == "bikebox") {
                    selectedLayerHelper.selectMarker(
                        Point.fromLngLat(
                            mapObject.latLng.longitude,
                            mapObject.latLng.latitude
                        ),
                        "selected-marker-image-velobox"
                    )
                } else {
                    selectedLayerHelper.selectMarker(
                        Point.fromLngLat(
                            mapObject.latLng.longitude,
                            mapObject.latLng.latitude
                        )
                    )
                }
            }

            /**
             * Network failures hide the loader and show an error toast, but they leave the
             * highlight and the current card as they are.
             */
            override fun onFailure(call: Call<T>, t: Throwable) {
                uiManager.setLoaderVisible(false)
                t.printStackTrace()
                Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Fills the route toolbar with the facility as the destination and starts a route build. The
     * search-results layer and the organisation-search buttons are cleared, and the current card
     * is removed.
     */
    private fun buildRouteToFacility(mapObject: BaseData) {
        toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
        toolbarHelper.setQueriesAndPoints(SearchResult(
            mapObject.lat,
            mapObject.lon,
            mapObject.name
        ))
        routeHelper.buildRoute("route_by_ab_search")
        SearchLayerHelper.deleteLayer(ctx)

        mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.GONE)
        cardManager.currentCard?.let {
            cardManager.removeCard(it)
        }
    }

    /**
     * Variant of getTileCallback for objects opened by id from an intent. There is no parking-kind
     * lookup, no facility routing and no custom pin, the highlight uses lon and lat directly, and
     * failures are silent apart from hiding the loader.
     */
    private fun <T : BaseData> getTileCallbackFromIntent(type: String): Callback<T> {
        return object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                uiManager.setLoaderVisible(false)
                val mapObject: BaseData? = response.body()

                if (mapObject == null) {
                    Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    selectedLayerHelper.deselectMarker()
                    cardManager.currentCard?.let { it1 -> cardManager.removeAndPopPrevious(it1 as DefaultBaseCardView) }
                    return
                }

                if (!cardManager.singleMode && MapUtils.isNeedToCenterMap(
                        ctx,
                        mapObject.latLng,
                        0.5
                    )
                ) {
                    mapUiHelper.moveCameraToSelectedMarker(mapObject.latLng)
                }

                mapObject.type = type

                if (type == "e-station") {
                    electricStationsHelper?.selectedEStation?.value = mapObject as ElectricStation
                }

                if (type != "e-station" && type != "scooter") {
                    // не выделять маркеры, для которых есть кастомная отрисовка
                    selectedLayerHelper.selectMarker(
                        Point.fromLngLat(
                            mapObject.lon,
                            mapObject.lat
                        )
                    )
                }

                cardManager.showMapObjectCard(
                    mapObject,
                    ctx as DefaultBaseCardView.BuildRouteToCardListener
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                uiManager.setLoaderVisible(false)
                t.printStackTrace()
            }
        }
    }

    /**
     * Water-transport telemetry is checked first, then other telemetry. Every path returns true,
     * so a marker click is always consumed and the default marker behaviour does not run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        mapButtonsHelper.hideTooltips()
        // в приоритете телеметрия воды
        val waterShip = telemetryManager?.findWaterTelemetry(marker.id, true)
        if (waterShip != null) {
            val shipId = waterShip.id.stringValue
            mainViewModel.showCard(
                CardType.WaterShipCard(
                    shipId,
                    ctx as DefaultBaseCardView.BuildRouteToCardListener
                )
            )
            // Forced centring only raises the threshold passed to MapUtils to 1.0; it still goes
            // through that check.
            moveCameraToMarkerPosition(marker, true)
            return true
        }

        val requestService = (ctx.applicationContext as MGPApplication).defaultRequestService
        //для телеметрии
        val telemetryItem = telemetryManager?.findTelemetry(marker.id, true)
        if (telemetryItem != null) {
            Analytics.reportEvent("ts_cc")
            uiManager.setLoaderVisible(true)
            // The loader stays visible until the detail request answers. An unsuccessful or empty
            // response shows a toast, while a network failure just hides the loader.
            requestService.getTelemetryTransport(telemetryItem.id.unwrap())
                .enqueue(object : Callback<TelemetryDetail> {
                    override fun onResponse(
                        call: Call<TelemetryDetail>,
                        response: Response<TelemetryDetail>
                    ) {
                        uiManager.setLoaderVisible(false)
                        val mapObject: TelemetryDetail? = response.body()
                        if (response.isSuccessful && mapObject != null) {
                            cardManager.showTransportCard(mapObject, marker.id)
                            moveCameraToMarkerPosition(marker)
                        } else {
                            Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(call: Call<TelemetryDetail>, t: Throwable) {
                        uiManager.setLoaderVisible(false)
                    }
                })
            return true
        }
        return true
    }

    /**
     * Returns the name of the feature property holding the object's id for a type. For example,
     * "bus", "tram" and "public_transport" all read "stopId". An unlisted type yields "unknownId".
     */
    fun getObjectId(type: String?): String {
        return when (type) {
            "poi" -> "poiId"
            "bike" -> "stationId"
            "public_transport",
            "subwayHall",
            "subway",
            "mcdHall",
            "mcd",
            "airport-express",
            "airport-express-new" -> "stopId"
            "bus" -> "stopId"
            "tram" -> "stopId"
            "train" -> "stopId"
            "message" -> "eventId"
            "parking" -> "parkingId"
            "scooterParking" -> "id"
            "carsharing" -> "carsharingId"
            "topUpPoint" -> "topUpPointId"
            "water-ship" -> "waterShipId"
            "facility" -> "facilityId"
            "e-station" -> "electric-marker-id"
            "interceptingParking" -> "id"
            "busTerminals" -> "id"
            "ELECTRIC_STATION_EXT" -> "electric-marker-id"
            "bikebox" -> "id"
            "dock", "dock-geometry" -> "id"
            "scooter" -> "scooterId"
            "favorite" -> "favoriteId"
            "park_center" -> "parkCenterId"
            else -> "unknownId"
        }
    }

    /**
     * The first `when` handles types that need no request: it hides the loader and returns, except
     * for "route", which is delegated to searchHelper without hiding it here. The second `when`
     * fetches the remaining types from the server or, for electric stations, uses local data. Both
     * the "airport_express" and "airport-express" spellings are accepted.
     */
    fun checkObjectType(type: String, id: String) {
        cardManager.checkRouteMode(type)

        uiManager.setLoaderVisible(true)

        when (type) {
            "dock" -> {
                uiManager.setLoaderVisible(false)
                cardManager.showCardFromMapData(id, type, ctx as DefaultBaseCardView.BuildRouteToCardListener)
                return
            }
            "carsharing" -> {
                uiManager.setLoaderVisible(false)
                mainViewModel.showCard(CardType.CarsharingCard(id, ctx as DefaultBaseCardView.BuildRouteToCardListener))
                return
            }
            "scooter" -> {
                uiManager.setLoaderVisible(false)
                mainViewModel.showCard(CardType.UniversalScooter(id))
                return
            }
            "route" -> {
                searchHelper.getRoute(id)
                return
            }
        }

        uiManager.setLoaderVisible(true)

        when (type) {
            "bikebox", "poi", "bike", "event", "train",
            "airport_express", "facility", "airport-express-new", "message",
            "scooterParking", "park_center",
            "parking", "interceptingParking", "busTerminals",
            "airport-express", "topUpPoint",
            "public_transport"
            -> {
                val tileCallback = getTileCallback<BaseData>(type)
                getObjectFromServer(ctx, type, id, tileCallback)
            }
            "e-station-ext" -> {
                // ключ внешней ЭЗС приводим к виду, используемому на карте
                val mapId = electricStationsHelper?.normalizeExtKey(id) ?: id

                // Any exception from marking the station as viewed is swallowed, so the card below
                // still opens.
                runCatching {
                    electricStationsHelper?.setCurrentlyViewingExt(mapId)
                }
                uiManager.setLoaderVisible(false)
                mainViewModel.showCard(CardType.ElectricStationExtInfo(mapId))
            }
            "e-station" -> checkElectricStation(type, id)
            "subwayHall", "subway", "mcd", "mcdHall" -> {
                val tileCallback = getTileCallback<BaseData>(type)
                getObjectFromServer(ctx, type, id, tileCallback)
            }
        }
    }

    /**
     * Clears the selected station, then checks the current charging session. When an enabled
     * session belongs to this station, a reservation opens the booking card and an active charge
     * opens the active card. Otherwise, station data already loaded by the helper is shown
     * locally, and only unknown stations are fetched by id.
     */
    private fun checkElectricStation(type: String, id: String) {
        Analytics.reportEvent("ezs_cc")

        electricStationsHelper?.selectedEStation?.value = null
        val session = electricSessionInteractor.currentElectricStationSessionValue
        // если имеется активная сессия и текущая ЭЗС совпадает с ней - нужно
        // показать определенную карточку на экран
        if (session != null && session.isEnabled && session.stationId == id) {
            // Posted to the main looper, so the card change runs after the current tap handling
            // has finished.
            Handler(Looper.getMainLooper()).post {
                uiManager.setLoaderVisible(false)
                when (session.type) {
                    ElectricStationSessionType.RESERVE -> {
                        mainViewModel.showCard(
                            CardType.ElectricStationBooking(
                                ElectricStationId.restore(
                                    id
                                ),
                                null
                            )
                        )
                    }
                    ElectricStationSessionType.CHARGE -> {
                        mainViewModel.showCard(
                            CardType.ElectricStationActive(
                                ElectricStationId.restore(
                                    id
                                )
                            )
                        )
                    }
                }
            }
            return
            // если имеется ЭЗС в списке от сервера - показываем от туда
            // иначе грузим точечные данные по сервису
        } else {
            val eStationData = electricStationsHelper?.getEStationData(id)
            if (eStationData == null) {
                val tileCallback = getTileCallback<BaseData>(type)
                getObjectFromServer(ctx, type, id, tileCallback)
            } else {
                Handler(Looper.getMainLooper()).post {
                    showObjectCard(eStationData, type)
                }
            }
        }
    }

    /**
     * Local counterpart of the network callback, used for station data that is already loaded. It
     * sets the type, centres the camera if needed, highlights non-custom markers and shows the
     * card.
     */
    private fun showObjectCard(mapObject: BaseData, type: String) {
        mapObject.type = type

        if (!cardManager.singleMode && MapUtils.isNeedToCenterMap(
                ctx,
                mapObject.latLng,
                0.5
            )
        ) {
            mapUiHelper.moveCameraToSelectedMarker(mapObject.latLng)
        }

        if (type != "e-station" && type != "scooter") {
            // не выделять маркеры, для которых есть кастомная отрисовка
            selectedLayerHelper.selectMarker(
                Point.fromLngLat(
                    mapObject.latLng.longitude,
                    mapObject.latLng.latitude
                )
            )
        }

        uiManager.setLoaderVisible(false)

        cardManager.showMapObjectCard(
            mapObject,
            ctx as DefaultBaseCardView.BuildRouteToCardListener
        )
    }

    /**
     * Chooses the endpoint by type and enqueues the request with the callback cast to that
     * endpoint's result type. The casts are unchecked: callers pass Callback<BaseData>, and the
     * callbacks read the body as BaseData. For a type not listed here, nothing is enqueued and no
     * callback ever fires.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getObjectFromServer(
        ctx: Context,
        type: String,
        id: String,
        callback: Callback<T>
    ) {
        val defaultRequestService = mgpApplication.defaultRequestService
        when (type) {
            "stop", "public_transport", "tram", "trolleybus" ->
                defaultRequestService.getStopById(id).enqueue(callback as Callback<Stop>)
            "poi" ->
                defaultRequestService.getPoiById(id).enqueue(callback as Callback<Poi>)
            "bikebox" ->
                defaultRequestService.getVeloboxById(id).enqueue(callback as Callback<VeloboxData>)
            "event", "message", "admin_message" ->
                defaultRequestService.getComment(id).enqueue(callback as Callback<MapMessage>)
            "bike" ->
                defaultRequestService.getBikeById(id).enqueue(callback as Callback<BikeData>)
            "train" ->
                defaultRequestService.getTrainData(id, null).enqueue(callback as Callback<TrainNewData>)
            "airport_express", "airport-express", "airport-express-new" ->
                defaultRequestService.getAeroExpressData(id, null).enqueue(callback as Callback<AeroExpressData>)
            "facility" -> defaultRequestService.getFacility(id).enqueue(callback as Callback<FullFacility>)
            "scooterParking" -> {
                mgpApplication.scooterRequestService
                    .getScooterParking(id, mgpApplication.currentLocationString)
                    .enqueue(callback as Callback<ScooterParking>)
            }
            "parking" -> {
                // The device location is sent as two strings; when currentLocation is null, each
                // becomes the text "null".
                defaultRequestService.getParkingById(
                    id,
                    mgpApplication.currentLocation?.latitude.toString(),
                    mgpApplication.currentLocation?.longitude.toString()
                )
                    .enqueue(callback as Callback<ParkingFull>)
            }
            "interceptingParking" -> {
                defaultRequestService.getInterceptingParking(id).enqueue(callback as Callback<InterceptingParking>)
            }
            "busTerminals" -> {
                defaultRequestService.getBusTerminalById(id).enqueue(callback as Callback<BusTerminal>)
            }
            "topUpPoint" -> {
                defaultRequestService.getTopUpPointById(
                    id,
                    mgpApplication.currentLocationString
                ).enqueue(callback as Callback<TopUpPoint>)
            }
            "e-station" -> defaultRequestService.getElectricStationById(id)
                .enqueue(callback as Callback<ElectricStation>)
            "scooter" -> mgpApplication.scooterRequestService
                .getScooterInfo(id).enqueue(callback as Callback<ScooterInfo>)
            "park_center" -> defaultRequestService.getTerritoryById(id).enqueue(callback as Callback<Territory>)

            "subwayHall", "subway", "mcc", "mcd", "mccHall", "mcdHall" ->
                defaultRequestService.getSubwayById(id).enqueue(callback as Callback<SubwayDetailInfo>)
        }
    }

    /**
     * Hides the map's object layers: annotations, telemetry (filtered by the id "off" and set
     * invisible), carsharing, favourites, bikes, scooters and messages. Electric stations stay
     * visible only while the dashboard type is "e-station".
     */
    fun hideMapLayers() {
        map?.removeAnnotations()

        telemetryManager?.setFilteredRouteIds(arrayListOf("off"))
        telemetryManager?.setVisibleTelemetry(TelemetryVisibilityMode.INVISIBLE)

        carSharingLayerHelper.layerVisible = false
        favoriteLayerHelper.setVisibilityLayer("none")
        favoriteStopsMapIcon.setVisibilityLayer("none")
        electricStationsHelper?.setVisibilityEStationLayer(dashboardHelper.currentType == "e-station")
        bikeIconLayer.bikeIconVisibility(ctx, false)
        ScootersLayerHelper.setVisibility(ctx, "none")
        MessagesLayersHelper.isLayerVisible = false
        val toExclude =
            listOf("subway", "subway-halls", "subway-lines", "stops", "mcd-halls", "mcd")

        // Layers in toExclude, the subway, MCD and stop layers, keep their visibility. The
        // carsharing marker layer is left alone only when the dashboard type is "carsharing".
        LayerHelper.layerList.forEach { layerName ->
            if (
                dashboardHelper.currentType != "carsharing" ||
                layerName != "carsharing-marker-layer"
            ) {
                if (!toExclude.contains(layerName)) {
                    (ctx.applicationContext as MGPApplication).map?.style?.getLayer(layerName)
                        ?.setProperties(PropertyFactory.visibility("none"))
                }
            }
        }
        // Скрываем паркинги, если не выбран дашборд парковок
        if (dashboardHelper.currentType != "parking") {
            parkingLayerHelper.hideParking()
        }
        mapButtonParkingManager.parkingVisibility(false)
        mapButtonTrafficManager.trafficVisibility(false)
    }

    /**
     * Reverses hideMapLayers from user preferences. Most layer preferences default to visible, the
     * e-charger layer defaults to hidden, and electric stations are only switched on here, never
     * off.
     */
    fun showMapLayers() {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)

        telemetryManager?.setVisibleTelemetry(TelemetryVisibilityMode.VISIBLE)
        telemetryManager?.clearFilteredRouteIds()
        dashboardHelper.clearNearType()
        objectLayerHelper?.removeLayers(ctx)
        carSharingLayerHelper.layerVisible = sp.getBoolean("pref_carsharing", true)

        bikeIconLayer.bikeIconVisibility(ctx, true)

        if (sp.getBoolean("pref_favorite", true)) {
            favoriteLayerHelper.setVisibilityLayer("visible")
            favoriteStopsMapIcon.setVisibilityLayer("visible")
        }

        val scootersPref = sp.getBoolean("pref_scooters", true)
        val scooterVisibleOnMap = FunctionSwitcherHelper.isScooterVisibleOnMap()
        if (scootersPref && scooterVisibleOnMap) {
            ScootersLayerHelper.setVisibility(ctx, "visible")
        }

        val eStationPref = sp.getBoolean("pref_layer_e_charger", false)
        if (eStationPref) electricStationsHelper?.setVisibilityEStationLayer(true)
        // The traffic and parking buttons re-apply their own stored visibility flags instead of
        // reading preferences.
        mapButtonTrafficManager.trafficVisibility(
            mapButtonTrafficManager.trafficVisibility
        )
        mapButtonParkingManager.parkingVisibility(
            mapButtonParkingManager.parkingVisibility
        )
        MessagesLayersHelper.isLayerVisible = true
        // A layer is hidden only when it has a linked preference set to false; layers without a
        // preference always become visible.
        LayerHelper.layerList.forEach { layerName ->
            val prefName = LayerHelper.getPrefByLayer(layerName)
            val visibility = if (prefName != null && !sp.getBoolean(prefName, true)) {
                "none"
            } else "visible"

            (ctx.applicationContext as MGPApplication).map?.style?.getLayer(layerName)
                ?.setProperties(PropertyFactory.visibility(visibility))
        }
    }

    /**
     * Opens an object by id and type from outside the map, using the intent callback. The loader
     * stays on until that callback runs; an unlisted type gets no request, so the callback never
     * runs.
     */
    fun showObjectCardFromIntent(id: String, type: String) {
        uiManager.setLoaderVisible(true)
        val tileCallbackFromIntent = getTileCallbackFromIntent<BaseData>(type)
        getObjectFromServer(ctx, type, id, tileCallbackFromIntent)
    }

    /**
     * Ends the debounced address subscription; searchAddressEmitter is not used again after this
     * in the code shown.
     */
    fun dispose() {
        searchAddressDisposable?.dispose()
    }

    /**
     * forceCenterMap only swaps the threshold passed to MapUtils.isNeedToCenterMap from 0.5 to
     * 1.0. The camera moves only when that check passes.
     */
    private fun moveCameraToMarkerPosition(marker: Marker,
                                           forceCenterMap: Boolean = false) {
        val target = LatLng(
            marker.position.latitude, marker.position.longitude
        )
        val distThreshold = if (forceCenterMap) 1.0 else 0.5
        if (MapUtils.isNeedToCenterMap(ctx, target, distThreshold)) {
            mapUiHelper.moveCameraToPosition(ctx, target, false)
        }
    }

    /**
     * Replaces the stored route points and session id as a pair.
     */
    fun updateRouteData(routePointList: List<Address>, routeSessionId: String) {
        this.routePointList = routePointList
        this.routeSessionId = routeSessionId
    }
}
