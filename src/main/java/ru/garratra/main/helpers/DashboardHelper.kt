/*
 * Fetches "nearby" objects of a chosen kind from the backend with Retrofit, draws them as a map
 * layer, moves the camera and opens the first object's card. The main getNearObject stores its
 * arguments as the current query, so a call with no arguments repeats the last one. Most kinds
 * send one request, and its callback passes the list to loadData, which does the map work.
 * Electric stations instead run two requests in parallel (own stations and OCPI stations) that
 * meet in a local closure, which picks the nearer first item; requestId and nearEzsAutoOpenAllowed
 * let cancelNearEzsAutoOpen drop late results. The Compilation overload sends its result to the
 * search helper, and the dashboard type is cached process-wide in the companion.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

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
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.data.carsharing.CarSharingData
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.message.MapMessages
import ru.garratra.data.parking.ParkingNear
import ru.garratra.data.poi.Pois
import ru.garratra.data.search.Compilation
import ru.garratra.data.search.SearchResult
import ru.garratra.data.stop.train.TrainData
import ru.garratra.feature__main.api.AggregationStationsApi
import ru.garratra.feature__main.api.OcpiChargeStationsApi
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationsExtHubItem
import ru.garratra.feature__main.data.model.electric_station.ext.OcpiChargeStationsResponse
import ru.garratra.map.card.water_station.data.model.WaterNearItems
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

import timber.log.Timber

/**
 * Activity-scoped helper. ctx must be a BaseActivity, because di and every injected service cast
 * it; any other Activity throws ClassCastException the first time one of them is accessed.
 */
@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
class DashboardHelper(private val ctx: Activity) : DIAware {

    /**
     * Members here are shared by every DashboardHelper instance in the process, not held per
     * activity.
     */
    companion object {
        const val DASHBOARD_VISIBLE = 0
        const val DASHBOARD_HIDDEN = 1

        enum class DashboardType {
            New
        }

        /**
         * Null until the dashboardType getter first runs; after that it stays New for the rest of
         * the process.
         */
        private var dashboardType: DashboardType? = null

    }

    /**
     * The container is read from the hosting activity on each access rather than stored here.
     */
    override val di: DI
        get() = (ctx as BaseActivity).di

    /**
     * Lazy delegate: resolved in the activity's context the first time the UI manager is used.
     */
    internal val _uiManager: UiManager by on(ctx as BaseActivity).instance()

    /**
     * Source of the user's current location (as an object and as a request string) and of the
     * request services.
     */
    private val app = ctx.application as MGPApplication

    private val ocpiChargeStationsApi: OcpiChargeStationsApi by on(ctx as BaseActivity).instance()

    private val aggregationStationsApi: AggregationStationsApi by on(ctx as BaseActivity).instance()

    /**
     * Resolved from this helper's own di without the activity context; it is read only when the
     * OCPI feature flag is checked.
     */
    private val _functionsDao: FunctionsDao by instance()

    /**
     * Set to true when a request starts. Cleared in some callbacks, at once for unknown types, and
     * by loadData 200 ms after it runs.
     */
    var load: Boolean = false

    /**
     * The last requested kind and the default for the next getNearObject call. loadData and the
     * station auto-open treat null as "no longer wanted" and drop late results.
     */
    var currentType: String? = null
    private var currentCategoryId: String? = null
    private var currentCheckLocation: Boolean = true
    private var currentFilters: String? = null

    /**
     * After this, responses that arrive later are ignored by loadData unless the card manager is
     * in single mode.
     */
    fun clearNearType() {
        currentType = null
    }

    // 🔹 Флаг: грузить ли EXT-станции вообще (читаем с бэка)
    private fun isExtElectricStationsEnabled(): Boolean {
        // Any null along the chain (no functions, no ocpi section, no chargeStations) gives false,
        // so the OCPI request is skipped.
        val enabled = _functionsDao.getAllFunctions()
            ?.ocpi?.chargeStations?.enabled ?: false

        Timber.d("ExtEzs: isExtElectricStationsEnabled = %s", enabled)
        return enabled
    }

    /**
     * Each default is the stored value of the last query, so getNearObject() with no arguments
     * re-runs the previous search with the same category, location check and filters.
     */
    fun getNearObject(
        type: String? = currentType,
        categoryId: String? = currentCategoryId,
        checkLocation: Boolean = currentCheckLocation,
        filters: String? = currentFilters,
        showAllOnMap: Boolean = false,
    ) {
        // Stored before the GPS check returns early, so a later call with no arguments after GPS
        // comes back repeats the same query.
        currentType = type
        currentCategoryId = categoryId
        currentCheckLocation = checkLocation
        currentFilters = filters

        // Any route drawn earlier is cleared before new nearby results are shown.
        MapHelpersKit.routeHelper.dispose()

        // Only when a location check is asked for and none is known: a dialog is shown, no request
        // is sent, and load and the loader are left as they were.
        if (checkLocation && app.currentLocation == null) {
            AlertGpsDialogHelper.showGpsIsDisabled(
                ctx,
                R.string.no_gps_near_places,
                R.string.action_settings,
                R.string.feedback_category_cancel
            )
            return
        }

        load = true

        // Exactly one of the two query inputs is set. In single mode the request is scoped to the
        // visible map bounds and the location is null; otherwise it uses the user's location and
        // the bounds are null.
        val curLocString = if (MapHelpersKit.cardManager.singleMode)
            null
        else
            app.currentLocationString

        val extBounds = if (MapHelpersKit.cardManager.singleMode)
            MapHelpersKit.mapUiHelper.getCurrentBoundsString()
        else
            null

        // In single mode the card is already open, so no full-screen loader is shown.
        if (!MapHelpersKit.cardManager.singleMode) {
            _uiManager.setLoaderVisible(true)
        }

        val service = app.defaultRequestService

        // The type string selects the endpoint and the response shape. Unknown types and null fall
        // through to else, which only resets the state.
        when (type) {
            "poi" -> {
                service.getNearPoi(curLocString, currentCategoryId, extBounds)
                    .enqueue(object : Callback<Pois> {
                        override fun onResponse(call: Call<Pois>, response: Response<Pois>) {
                            // A null body (for example a non-2xx response) still goes through
                            // loadData with null, so the loader is hidden and load is reset after
                            // the delay.
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data.data, type, showAllOnMap)
                        }

                        // Only the loader is hidden here; load stays at its current value.
                        override fun onFailure(call: Call<Pois>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "topUpPoint" -> {
                (service.getNearTroikaUp(curLocString, extBounds) as Call<List<BaseData>>)
                    .enqueue(object : Callback<List<BaseData>> {
                        override fun onResponse(
                            call: Call<List<BaseData>>,
                            response: Response<List<BaseData>>
                        ) {
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<List<BaseData>>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "subway" -> {
                (service.getNearSubway(curLocString, extBounds) as Call<List<BaseData>>)
                    .enqueue(object : Callback<List<BaseData>> {
                        override fun onResponse(
                            call: Call<List<BaseData>>,
                            response: Response<List<BaseData>>
                        ) {
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<List<BaseData>>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "train" -> {
                (service.getNearTrain(curLocString, extBounds) as Call<List<BaseData>>)
                    .enqueue(object : Callback<List<BaseData>> {
                        override fun onResponse(
                            call: Call<List<BaseData>>,
                            response: Response<List<BaseData>>
                        ) {
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<List<BaseData>>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "bike" -> {
                (service.getNearBike(curLocString, extBounds) as Call<List<BaseData>>)
                    .enqueue(object : Callback<List<BaseData>> {
                        override fun onResponse(
                            call: Call<List<BaseData>>,
                            response: Response<List<BaseData>>
                        ) {
                            // The body is passed as is; loadData handles null the same way as an
                            // empty list.
                            val data = response.body()
                            loadData(data, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<List<BaseData>>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
                // These run right after enqueue, before any bike response arrives, so the loader
                // is hidden and load cleared at once; loadData hides the loader again when the
                // response comes.
                load = false
                _uiManager.setLoaderVisible(false)
            }

            "scooter" -> {
                // A null or empty filter string picks the overload without a filter argument.
                val scooterCall = if (filters.isNullOrEmpty()) {
                    app.scooterRequestService.getNearScooters(curLocString, extBounds)
                } else {
                    app.scooterRequestService.getNearScooters(curLocString, extBounds, filters)
                }

                (scooterCall as Call<List<BaseData>>).enqueue(object : Callback<List<BaseData>> {
                    override fun onResponse(
                        call: Call<List<BaseData>>,
                        response: Response<List<BaseData>>
                    ) {
                        // load is cleared before loadData, which also schedules its own delayed
                        // reset.
                        load = false
                        _uiManager.setLoaderVisible(false)
                        loadData(response.body(), type, showAllOnMap)
                    }

                    override fun onFailure(call: Call<List<BaseData>>, t: Throwable) {
                        _uiManager.setLoaderVisible(false)
                        t.printStackTrace()
                    }
                })
            }

            "parking" -> {
                service.getParkingNear(curLocString, extBounds)
                    .enqueue(object : Callback<ParkingNear> {
                        override fun onResponse(
                            call: Call<ParkingNear>,
                            response: Response<ParkingNear>
                        ) {
                            // Outside single mode, with no location string, the response is
                            // discarded and handled as empty data.
                            if (!MapHelpersKit.cardManager.singleMode && curLocString.isNullOrEmpty())
                                return loadData(null, type, showAllOnMap)

                            load = false
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)

                            loadData(data.items, type, showAllOnMap)
                            // The parking layer is shown only after a non-null body has been
                            // passed to loadData.
                            MapHelpersKit.parkingLayerHelper.showParking()
                        }

                        override fun onFailure(call: Call<ParkingNear>, t: Throwable) {
                            load = false
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "carsharing" -> {
                service.getNearCarSharing(
                    curLocString,
                    extBounds,
                    MapHelpersKit.carSharingLayerHelper.carSharingFilterString
                ).enqueue(object : Callback<CarSharingData> {
                    override fun onResponse(
                        call: Call<CarSharingData>,
                        response: Response<CarSharingData>
                    ) {
                        // The literal "carsharing" matters: loadData skips building the object
                        // layer for this type.
                        val data = response.body() ?: return loadData(null, "carsharing", showAllOnMap)
                        loadData(data.cars, "carsharing", showAllOnMap)
                    }

                    override fun onFailure(call: Call<CarSharingData>, t: Throwable) {
                        _uiManager.setLoaderVisible(false)
                        t.printStackTrace()
                    }
                })
            }

            "event" -> {
                // currentCategoryId was just set from categoryId, so this is the category passed
                // to this call.
                service.getNearComments(curLocString, currentCategoryId, extBounds)
                    .enqueue(object : Callback<MapMessages> {
                        override fun onResponse(
                            call: Call<MapMessages>,
                            response: Response<MapMessages>
                        ) {
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data.data, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            "dock" -> {
                service.getNearWaterStations(curLocString, extBounds)
                    .enqueue(object : Callback<WaterNearItems> {
                        override fun onResponse(
                            call: Call<WaterNearItems>,
                            response: Response<WaterNearItems>
                        ) {
                            val data = response.body() ?: return loadData(null, type, showAllOnMap)
                            loadData(data.items, type, showAllOnMap)
                        }

                        override fun onFailure(call: Call<WaterNearItems>, t: Throwable) {
                            load = false
                            _uiManager.setLoaderVisible(false)
                            t.printStackTrace()
                        }
                    })
            }

            // 🔌 "Ближайшие зарядники"
            "e-station" -> {
                // Each nearest-stations search gets a new id. The closure compares the id it
                // captured with the field, so any later search or cancel makes it stale.
                requestId += 1L
                nearEzsAutoOpenAllowed = true // включаем авто-открытие только для "Ближайших"
                val myRequestId = requestId

                // Shared by the two callbacks and the closure below. Retrofit on Android delivers
                // enqueue callbacks on the main thread, so they are never changed at the same
                // time.
                var primary: List<ElectricStation>? = null
                var ext: List<ElectricStationExtListItem>? = null
                var primaryDone = false
                var extDone = false
                var autoOpened = false

                // Join point called by both callbacks and by every early skip of the OCPI request.
                // It acts only after both sides have finished, and at most once.
                fun tryAutoOpenNearest() {
                    // если уже отменили автозапуск — выходим
                    if (myRequestId != requestId) return
                    if (!nearEzsAutoOpenAllowed) return
                    // Both done flags must be set before anything happens; autoOpened keeps a
                    // repeated call from opening a second card.
                    if (!(primaryDone && extDone) || autoOpened) return
                    autoOpened = true

                    // For this type, the loader is hidden only here, after both results are in.
                    load = false
                    _uiManager.setLoaderVisible(false)

                    val currentLoc = app.currentLocation

                    val primaryList = primary ?: emptyList()
                    val extList = ext ?: emptyList()

                    // Both lists empty: no card and no layer, but load and the loader were already
                    // reset above.
                    if (primaryList.isEmpty() && extList.isEmpty()) {
                        Timber.d("NearestEzs: both primary and ext lists are empty, nothing to show")
                        return
                    }

                    var openType: String
                    var openId: String?
                    var pointForMove: LatLng?

                    if (currentLoc == null) {
                        // Without a location no distance can be measured, so an own station wins
                        // if there is one; otherwise the first OCPI item is used.
                        val firstPrimary = primaryList.firstOrNull()
                        if (firstPrimary != null) {
                            openType = "e-station"
                            openId = firstPrimary.id
                            pointForMove = firstPrimary.latLng
                        } else {
                            val firstExtItem = extList.firstOrNull()
                            if (firstExtItem == null) {
                                Timber.d("NearestEzs: firstExtItem=null – nothing to show")
                                return
                            }
                            openType = "e-station-ext"
                            openId = extItemOpenId(firstExtItem)
                            pointForMove = extItemPoint(firstExtItem)
                        }
                    } else {
                        // Only the first entry of each list is compared, not every station.
                        val userLat = currentLoc.latitude
                        val userLon = currentLoc.longitude

                        val firstPrimary = primaryList.firstOrNull()
                        val firstExtItem = extList.firstOrNull()

                        if (firstPrimary == null && firstExtItem == null) {
                            Timber.d("NearestEzs: firstPrimary=null and firstExtItem=null – nothing to show")
                            return
                        }

                        // Only one list has an entry, so that entry is taken without measuring a
                        // distance.
                        if (firstPrimary == null) {
                            openType = "e-station-ext"
                            openId = extItemOpenId(firstExtItem!!)
                            pointForMove = extItemPoint(firstExtItem)
                        } else if (firstExtItem == null) {
                            openType = "e-station"
                            openId = firstPrimary.id
                            pointForMove = firstPrimary.latLng
                        } else {
                            // Example: own station at 800 m and OCPI item at 1200 m opens the own
                            // one. Ties go to the own station because the check is <=.
                            val primaryDist = distanceMeters(userLat, userLon, firstPrimary.latLng)
                            val extPoint = extItemPoint(firstExtItem)
                            // An OCPI item with no point counts as infinitely far, so the own
                            // station wins.
                            val extDist = if (extPoint != null) distanceMeters(userLat, userLon, extPoint) else Double.MAX_VALUE

                            if (primaryDist <= extDist) {
                                openType = "e-station"
                                openId = firstPrimary.id
                                pointForMove = firstPrimary.latLng
                            } else {
                                openType = "e-station-ext"
                                openId = extItemOpenId(firstExtItem)
                                pointForMove = extItemPoint(firstExtItem)
                            }
                        }
                    }

                    // openId can be null when an OCPI hub has no sub-stations; in that case
                    // nothing is opened or drawn.
                    if (openId.isNullOrBlank() || openType.isNullOrBlank()) {
                        Timber.d("NearestEzs: chosenType or chosenId is null/blank, nothing to show")
                        return
                    }

                    // ✅ ДВИГАЕМ КАРТУ + ОТКРЫВАЕМ CARD
                    if (!MapHelpersKit.cardManager.singleMode) {
                        // If the query was cleared while the requests ran, this stops before the
                        // camera moves and before the layer is built.
                        if (currentType == null) return

                        if (pointForMove != null) {
                            MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, pointForMove, false)
                        }

                        // The card is opened by type and id, and single mode is switched on after
                        // that.
                        MapHelpersKit.mapListener.checkObjectType(openType, openId)
                        MapHelpersKit.cardManager.singleModeActive(true)

                        if (openType == "e-station-ext") {
                            // Posted to the main looper so it runs after the work in progress,
                            // which includes the card opening just started. An own station sets
                            // null so no OCPI item stays marked as viewed.
                            Handler(Looper.getMainLooper()).post {
                                MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(openId)
                            }
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                MapHelpersKit.electricStationsHelper?.setCurrentlyViewingExt(null)
                            }
                        }
                    }

                    // ✅ ПОКАЗЫВАЕМ ТОЧКИ НА КАРТЕ
                    val allStations = primaryList + (extList.flatMap { it.getExtStations() })
                    // The layer gets the own stations plus the stations from every OCPI item, hubs
                    // included. It is built in single mode too.
                    if (allStations.isNotEmpty()) {
                        MapHelpersKit.objectLayerHelper?.buildObjectsLayer(allStations, type, ctx)
                    }
                }


                // 🔹 Находим ближайший из двух списков (свои + EXT) относительно пользователя
                //    Если geo-локации нет — просто берём "первый".
                service.getNearElectricStations(curLocString, extBounds)
                    .enqueue(object : Callback<List<ElectricStation>> {
                        override fun onResponse(
                            call: Call<List<ElectricStation>>,
                            response: Response<List<ElectricStation>>
                        ) {
                            // A null body counts as no own stations.
                            primary = response.body() ?: emptyList()
                            primaryDone = true
                            tryAutoOpenNearest()
                        }

                        override fun onFailure(call: Call<List<ElectricStation>>, t: Throwable) {
                            // On failure primary stays null, which the closure reads as an empty
                            // list.
                            Timber.w(t, "NearestEzs: PRIMARY onFailure")
                            primaryDone = true
                            tryAutoOpenNearest()
                        }
                    })

                // The OCPI request always uses the visible map bounds, whether or not the card
                // manager is in single mode.
                val extBoundsLocal = MapHelpersKit.mapUiHelper.getCurrentBoundsString()

                // По флагу с бэка
                if (!isExtElectricStationsEnabled()) {
                    // The flag is off, so the OCPI side is marked done and the closure can go on
                    // with own stations only.
                    Timber.d("NearestEzs: EXT stations disabled by feature flag, skipping EXT request")
                    extDone = true
                    tryAutoOpenNearest()
                    // This return leaves getNearObject; the own-stations request was already sent.
                    return
                }

                if (extBoundsLocal.isNullOrEmpty()) {
                    Timber.d("NearestEzs: extBounds is null or empty, skipping EXT request")
                    extDone = true
                    tryAutoOpenNearest()
                    return
                }

                // The bounds string must split into exactly two non-empty parts around ';', which
                // become the two query points.
                val (p1, p2) = parseBoundsToPoints(extBoundsLocal) ?: run {
                    Timber.w("NearestEzs: cannot parse extBounds for OCPI near, skipping EXT request")
                    extDone = true
                    tryAutoOpenNearest()
                    return
                }

                ocpiChargeStationsApi.getNearStations(p1, p2)
                    .enqueue(object : Callback<OcpiChargeStationsResponse> {
                        override fun onResponse(
                            call: Call<OcpiChargeStationsResponse>,
                            response: Response<OcpiChargeStationsResponse>
                        ) {
                            val body = response.body()
                            // The request is read only so its URL can be logged.
                            val req = response.raw().request

                            if (body == null) {
                                Timber.w(
                                    "NearestEzs: EXT OCPI near onResponse, code=%d, url=%s, body is null",
                                    response.code(),
                                    req.url
                                )
                                // A null body counts as no OCPI stations, and the join still goes
                                // on.
                                ext = emptyList()
                                extDone = true
                                tryAutoOpenNearest()
                                return
                            }

                            ext = body.stations
                            extDone = true
                            tryAutoOpenNearest()
                        }

                        override fun onFailure(call: Call<OcpiChargeStationsResponse>, t: Throwable) {
                            Timber.w(t, "NearestEzs: EXT OCPI near onFailure")
                            ext = emptyList()
                            extDone = true
                            tryAutoOpenNearest()
                        }
                    })
            }

            else -> {
                // Unknown or null type: no request is made, and load and the loader are reset at
                // once.
                load = false
                _uiManager.setLoaderVisible(false)
            }
        }
    }

    // Доп. защита от гонок
    private var requestId: Long = 0L

    // позволяет отменить автооткрытие ближайшей ЭЗС
    @Volatile
    private var nearEzsAutoOpenAllowed: Boolean = true

    /**
     * Clearing the flag stops a pending auto-open. Raising the id also makes older closures stale
     * if a new search turns the flag back on. Example: a search holds id 3, cancel makes it 4, and
     * a new search makes it 5; the old closure sees 3 ≠ 5 and does nothing.
     */
    fun cancelNearEzsAutoOpen() {
        nearEzsAutoOpenAllowed = false
        requestId += 1L // инвалидируем поздние ответы
    }

    // ---------- helpers для ближайших ЭЗС --------------------------------

    private fun parseBoundsToPoints(extBounds: String): Pair<String, String>? {
        // Example: "a;b" gives ("a", "b"); "a;b;c" gives null because it has three parts; "a; "
        // gives null because the second part is empty after trim.
        val parts = extBounds.split(";")
        if (parts.size != 2) {
            Timber.w("NearestEzs: invalid extBounds format: %s", extBounds)
            return null
        }

        val point1 = parts[0].trim()
        val point2 = parts[1].trim()
        if (point1.isEmpty() || point2.isEmpty()) {
            Timber.w("NearestEzs: empty point1/point2 in extBounds: %s", extBounds)
            return null
        }

        return point1 to point2
    }

    /**
     * Uses Mapbox LatLng.distanceTo, which returns meters.
     */
    private fun distanceMeters(userLat: Double, userLon: Double, point: LatLng): Double {
        val userLatLng = LatLng(userLat, userLon)
        val dist = userLatLng.distanceTo(point)
        Timber.d(
            "NearestEzs: distanceMeters -> user=(%f,%f), point=(%f,%f), distance=%f",
            userLat, userLon, point.latitude, point.longitude, dist
        )
        return dist
    }

    // точка, по которой считаем расстояние
    private fun extItemPoint(item: ElectricStationExtListItem): LatLng? =
        when (item) {
            is ElectricStationExtItem -> {
                // A single OCPI station is placed at its own coordinates.
                LatLng(
                    item.station.coordinates.latitude,
                    item.station.coordinates.longitude
                )
            }

            is ElectricStationsExtHubItem -> {
                // A hub is placed at its first sub-station; a hub with no sub-stations has no
                // point and loses the distance comparison.
                val firstSub = item.stations.firstOrNull() ?: return null
                LatLng(firstSub.coordinates.latitude, firstSub.coordinates.longitude)
            }

            else -> null
        }

    // ID для открытия карточки
    private fun extItemOpenId(item: ElectricStationExtListItem): String? =
        when (item) {
            is ElectricStationExtItem ->
                "EXT_STATION:${item.station.stationSideNumber}"

            is ElectricStationsExtHubItem -> {
                // A hub opens by the side number of its first sub-station; an empty hub gives
                // null, so the closure shows nothing.
                val firstSub = item.stations.firstOrNull() ?: return null
                "EXT_HUB:${firstSub.stationSideNumber}"
            }

            else -> null
        }


    // -----------------------------------------------------------------------

    fun getNearObject(compilation: Compilation) {
        // A missing alias is reported under the suffix "unknown".
        val alias = compilation.alias
        Analytics.reportEvent("dashboard_nearby_" + (alias ?: "unknown"))

        _uiManager.setLoaderVisible(true)

        // With no known location, both coordinates are sent as empty strings.
        val currentLocationLat = app.currentLocation?.latitude?.toString() ?: ""
        val currentLocationLon = app.currentLocation?.longitude?.toString() ?: ""

        app.defaultRequestService.getCompilationFacilities(
            compilation.id,
            currentLocationLat,
            currentLocationLon,
            ""
        )
            .enqueue(object : Callback<List<SearchResult.Facility>> {
                override fun onResponse(
                    call: Call<List<SearchResult.Facility>>,
                    response: Response<List<SearchResult.Facility>>,
                ) {
                    // A null body hides the loader and ends here without touching the search
                    // helper.
                    val data = response.body() ?: run {
                        _uiManager.setLoaderVisible(false)
                        return
                    }

                    // The icon comes from the first facility when there is one, otherwise from the
                    // compilation itself.
                    val searchResult = SearchResult(
                        compilation.id,
                        compilation.name ?: "",
                        "compilation",
                        compilation.lat,
                        compilation.lon,
                        emptyList(),
                        data,
                        if (data.isNotEmpty()) data[0].getIcon() else compilation.getIcon(),
                        null,
                        0
                    )

                    MapHelpersKit.searchHelper.handleSearchResult(searchResult)
                }

                override fun onFailure(
                    call: Call<List<SearchResult.Facility>>,
                    error: Throwable
                ) {
                    _uiManager.setLoaderVisible(false)
                    error.printStackTrace()
                }
            })
    }

    // showAllOnMap — показывать на карте все объекты или только первый
    internal fun loadData(data: List<BaseData>?, type: String?, showAllOnMap: Boolean) {
        // Hidden first, so every path below, including the early return, leaves the loader off.
        _uiManager.setLoaderVisible(false)

        // если тип уже сброшен и НЕ singleMode, то здесь делаем выход
        if (currentType == null && !MapHelpersKit.cardManager.singleMode) {
            // The query was cleared outside single mode, so the result is dropped and load is
            // reset at once, not after the delay.
            load = false
            return
        }

        // Null or empty data skips the layer, the camera and single mode; only the delayed load
        // reset below runs.
        if (data != null && data.isNotEmpty()) {
            val firstPoint = data.first()
            val points = mutableListOf<LatLng>()

            // Object points come first and the user's position last, so points.first() is always
            // the first object. Example: one object with no location gives size 1 and a plain
            // camera move; one object with a location gives size 2 and a bounds fit around both.
            data.forEach { points.add(it.latLng) }
            app.currentLocation?.let {
                points.add(LatLng(it.latitude, it.longitude))
            }

            var typeName = type

            // Carsharing results are not drawn by the object layer here.
            if (type != "carsharing") {
                MapHelpersKit.objectLayerHelper?.buildObjectsLayer(data, type.orEmpty(), ctx)
            }

            if (!MapHelpersKit.cardManager.singleMode) {
                if (showAllOnMap) {
                    if (points.size == 1) {
                        MapHelpersKit.mapUiHelper.moveCameraToPosition(
                            ctx,
                            points.first(),
                            false
                        )
                    } else if (points.isNotEmpty()) {
                        val boundsBuilder = LatLngBounds.Builder()
                        boundsBuilder.includes(points.toList())
                        MapHelpersKit.mapUiHelper.moveCameraToBounds(ctx, boundsBuilder.build())
                    }
                } else {
                    // Without showAllOnMap the camera goes straight to the first object.
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, points.first(), false)
                }

                // A train stop's card is opened under its first listed type instead of the
                // requested type.
                if (firstPoint is TrainData && firstPoint.types.isNotEmpty())
                    typeName = firstPoint.types[0]

                MapHelpersKit.mapListener.checkObjectType(typeName.orEmpty(), firstPoint.id)
            }

            // Runs in single mode too, whenever the data is not empty.
            MapHelpersKit.cardManager.singleModeActive(true)
        }

        // The 200 ms delay keeps load true just after results are handled; the reset is posted to
        // the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            load = false
        }, 200)
    }

    /**
     * Returns at once and does nothing.
     */
    fun loadTrafficCongestion() {
        return
    }

    /**
     * On first read the shared companion value is set to New; every later read, from any instance,
     * returns that cached value.
     */
    val dashboardType: DashboardType
        get() {
            val type = Companion.dashboardType
            return if (type != null) {
                type
            } else {
                Companion.dashboardType = DashboardType.New
                DashboardType.New
            }
        }
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("dashboardTypeOf") fun getDashboardType() = dashboardType

    /**
     * Reads the companion field directly, so it is false until the dashboardType getter has been
     * read at least once.
     */
    fun isNavbarVisible(): Boolean = Companion.dashboardType == DashboardType.New
}
