/*
 * Keeps charging-station markers in a single GeoJSON source on the Mapbox map, and polls the
 * charging session for the charging screens. Server stations for the visible bounds are fetched
 * every 30 seconds, and ext stations and hubs come from the OCPI repository. Both feed
 * updateStationsOnMap, which rebuilds the whole feature collection each time, picking icon names
 * from the latest interaction state and the pinned marker. The selected station and the session
 * are re-requested every 10 seconds by main-looper handlers; each cancels its pending post before
 * rescheduling itself. createElectricStationLayers needs a loaded style, and
 * setVisibilityEStationLayer(true) starts the loading.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ElectricStationInteractionState
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.launchSafe
import ru.garratra.core.launchUI
import ru.garratra.core__android.cancelIfActive
import ru.garratra.data.electric.ConnectorAmperageTypes
import ru.garratra.data.electric.ElectricSession
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.electric.StationTypes
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationsExtHubItem
import ru.garratra.feature__main.data.repository.OcpiChargeStationsRepository
import ru.garratra.server.RequestService
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

/**
 * appContext must be a BaseActivity, because the DI container and both interactors are taken from
 * it by cast, and its applicationContext must be an MGPApplication. Coroutines run on the main
 * dispatcher under a SupervisorJob, so a failing child does not cancel the other children.
 */
class ElectricStationsHelper(private val appContext: Context) : DIAware, CoroutineScope {

    companion object {
        /**
         * Feature property holding either a server station id or an ext marker id such as
         * "EXT_STATION:42"; the "type" property tells them apart ("e-station" or
         * ELECTRIC_STATION_EXT).
         */
        const val ELECTRIC_MARKER = "electric-marker-id"
        const val ELECTRIC_STATION_EXT = "ELECTRIC_STATION_EXT"
        /**
         * Delay in milliseconds between station-list requests; the 10-second value below paces
         * both selected-station and session polling.
         */
        private const val ELECTRIC_STATION_LIST_TIMER = 30_000L
        private const val ELECTRIC_STATION_UPDATE_TIMER = 10_000L
        /**
         * Feature property read by the layer's "{electric-marker-image}" icon template, so each
         * feature's value must be an image name registered in createLayer.
         */
        private const val ELECTRIC_MARKER_IMAGE = "electric-marker-image"
        private const val ELECTRIC_MARKER_SOURCE = "electric-marker-source"
        private const val ELECTRIC_MARKER_LAYER = "electric-marker-layer"
        private const val SELECTED_STATION_ID = "electric_selected_station_id"
    }

    private val tag = this::class.java.simpleName
    /**
     * Resolved once at construction, whereas map is re-read on every access and may be null, so
     * every map use goes through safe calls.
     */
    private val requestService: RequestService =
        (appContext.applicationContext as MGPApplication).defaultRequestService
    private val map get() = (appContext.applicationContext as MGPApplication).map
    private val job = SupervisorJob()
    private val context: CoroutineContext = Dispatchers.Main + job
    private val _electricSessionInteractor by on(appContext as BaseActivity).instance<ElectricStationSessionInteractor>()
    override val di: DI get() = (appContext as BaseActivity).di
    override val coroutineContext: CoroutineContext get() = context

    /**
     * Null until the first setVisibilityEStationLayer call, so that first call passes the change
     * check whichever value it gets.
     */
    private var eStationVisibility: Boolean? = null
    /**
     * Holds the last non-empty server answer so that redraws caused by ext data, the pin or the
     * interaction state can reuse it without a request.
     */
    private var lastLoadedElectricStations: List<ElectricStation> = listOf()
    /**
     * Id-to-station cache filled by every redraw; nothing here removes entries, so getEStationData
     * still answers after the layer is hidden.
     */
    private val electricStationList = hashMapOf<String, ElectricStation>()
    /**
     * Connector id to station id; the containsKey checks keep the first station seen for a
     * connector.
     */
    private val connectorListMapStationId = hashMapOf<String, String>()
    /**
     * Created lazily on the main looper; until updateSelectedStation has run once this handler is
     * null, and the re-post in updateStationsOnMap does nothing.
     */
    private var updateElectricStationHandler: Handler? = null
    private var checkElectricStationListHandler: Handler? = null
    private var electricStationCall: Call<ElectricStation>? = null
    private var electricStationListCall: Call<List<ElectricStation>>? = null
    var selectedEStation: MutableLiveData<ElectricStation?> = MutableLiveData()

    private var interactionState = ElectricStationInteractionState()

    private var interactionStateSubscriptionJob: Job? = null

    private var extraExtStations: List<ElectricStationExt> = listOf()
    /**
     * Ext single stations keyed by stationSideNumber; hubs are kept separately in
     * extHubsByFirstKey.
     */
    private val extStationsById = mutableMapOf<String, ElectricStationExt>()
    private val extItemsByMarkerId = mutableMapOf<String, ElectricStationExtListItem>()
    private var extraExtItems: List<ElectricStationExtListItem> = listOf()
    /**
     * Hubs keyed by their first station's side number, the same key asMarkerId uses after
     * "EXT_HUB:".
     */
    private val extHubsByFirstKey = mutableMapOf<String, ElectricStationsExtHubItem>()
    private val _ocpiChargeStationsRepository by on(appContext as BaseActivity).instance<OcpiChargeStationsRepository>()
    /**
     * Marker id whose ext feature gets the pin icon, in the "EXT_STATION:key" or "EXT_HUB:key"
     * form.
     */
    private var currentlyViewingExtMarkerId: String? = null

    /**
     * Needs the map style loaded; if map or style is null, createLayer adds nothing, but the
     * subscription still starts.
     */
    fun createElectricStationLayers() {
        createLayer()
        subscribeStationInteractionsChanges()
    }

    fun subscribeStationInteractionsChanges() {
        // Cancelling the previous collector first keeps a single subscription when this is called
        // again.
        interactionStateSubscriptionJob.cancelIfActive()
        launchUI{
            // collectLatest drops an unfinished block when a newer state arrives; a null state
            // becomes a default one so marker choice never sees null.
            _electricSessionInteractor.interactionState.collectLatest { interactionState ->
                this@ElectricStationsHelper.interactionState = interactionState ?: ElectricStationInteractionState()

                // A redraw is only useful while the layer is shown and there is something to draw;
                // ext items alone are enough, with an empty server list.
                val shouldUpdate =
                    eStationVisibility == true &&
                            (lastLoadedElectricStations.isNotEmpty() || extraExtItems.isNotEmpty())

                if (shouldUpdate) {
                    updateStationsOnMap(lastLoadedElectricStations)
                }
            }
        }.let { interactionStateSubscriptionJob = it }
    }

    private fun createLayer() {
        // Adds the empty source, then two images for every StationTypes entry (regular and pin
        // names, the same names getRegularOrPinIcon returns), then the symbol layer placed below
        // "selected-marker-layer".
        map?.style?.run {
            addSource(GeoJsonSource(ELECTRIC_MARKER_SOURCE))
            StationTypes.entries.forEach { stationType ->
                addImage(
                    stationType.iconOnMap,
                    CommonUtils.getBitmap(appContext, stationType.iconDrawable)
                )
                addImage(
                    stationType.pinIconOnMap,
                    CommonUtils.getBitmap(appContext, stationType.pinDrawable)
                )
            }
            // iconAllowOverlap(false) lets colliding markers hide each other, and the offset moves
            // icons 10 pixels down.
            addLayerBelow(
                SymbolLayer(ELECTRIC_MARKER_LAYER, ELECTRIC_MARKER_SOURCE).withProperties(
                    PropertyFactory.iconImage("{$ELECTRIC_MARKER_IMAGE}"),
                    PropertyFactory.iconSize(MapHelpersKit.mapUiHelper.getZoom(appContext).iconSize),
                    PropertyFactory.iconAllowOverlap(false),
                    PropertyFactory.iconOffset(arrayOf(0f, 10f))
                ), "selected-marker-layer"
            )
        }
    }

    fun updateIconSize(ctx: Context) {
        // Uses the given context's application map, not appContext, and changes nothing if the
        // layer is absent.
        val value = PropertyFactory.iconSize(MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext).iconSize)
        (ctx.applicationContext as MGPApplication).map?.style?.getLayer(ELECTRIC_MARKER_LAYER)
            ?.setProperties(value)
    }

    /**
     * Maps a zoom level to an icon scale: 15 or more gives 1, 14.5 gives (0.5 / 2) + 0.5 = 0.75,
     * 14 gives 0.5, anything from 13 to 14 gives 0.5, and below 13 gives 0, which hides the icons.
     */
    private val Double.iconSize: Float
        get() = when {
            this >= 15 -> 1f
            this >= 14 -> ((this - 14.0) / 2 + 0.5).toFloat()
            this >= 13 -> 0.5f
            else -> 0f
        }


    /**
     * Self-rescheduling poll: pending posts and the in-flight call are cancelled, then the next
     * run is posted 30 seconds ahead, then a new request is sent, so any outside call restarts the
     * cycle and leaves one timer. When hidden it calls setVisibilityEStationLayer(false), which
     * does nothing if already hidden.
     */
    fun getElectricStations() {
        if (eStationVisibility == true) {
            if (checkElectricStationListHandler == null) checkElectricStationListHandler =
                Handler(Looper.getMainLooper())
            removeStationListCalls()
            checkElectricStationListHandler?.postDelayed(
                { getElectricStations() },
                ELECTRIC_STATION_LIST_TIMER
            )
            // The request carries the current map bounds string; if the service returns no call,
            // the timer is still posted.
            electricStationListCall = requestService.getElectricStations(
                MapHelpersKit.mapUiHelper.getCurrentBoundsString()
            )?.apply {
                enqueue(object : Callback<List<ElectricStation>> {
                    override fun onResponse(
                        call: Call<List<ElectricStation>>,
                        response: Response<List<ElectricStation>>
                    ) {
                        Timber.d("$tag getElectricStations()")
                        // A non-2xx answer has a null body and is handled like an empty list: the
                        // timer is cancelled, polling stops until the next explicit call, and the
                        // markers already drawn stay.
                        val list = response.body()
                        if (!list.isNullOrEmpty()) {
                            lastLoadedElectricStations = list
                            updateStationsOnMap(list)
                        } else removeStationListCalls()
                    }

                    // A failed request only logs; the posted timer keeps polling.
                    override fun onFailure(call: Call<List<ElectricStation>>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        } else setVisibilityEStationLayer(false)
    }

    /**
     * Takes a marker id from asMarkerId or toExtMarkerId, or null to remove the pin, and redraws
     * under the same condition as the interaction-state subscription.
     */
    fun setCurrentlyViewingExt(markerOrNull: String?) {
        currentlyViewingExtMarkerId = markerOrNull
        if (eStationVisibility == true && (lastLoadedElectricStations.isNotEmpty() || extraExtItems.isNotEmpty())) {
            updateStationsOnMap(lastLoadedElectricStations)
        }
    }

    /**
     * Rebuilds every feature from scratch and swaps the whole collection into the source, with
     * server stations first and ext items after them. The session and pin come from the cached
     * interactionState.
     */
    private fun updateStationsOnMap(electricStations: List<ElectricStation>) {
        val electricSession = interactionState.electricSession
        val currentlyViewingStationId = interactionState.currentlyViewingStationId
        val resultExtItems = mutableListOf<Feature>().apply {
            electricStations.forEach { electricStation ->
                Feature.fromGeometry(
                    Point.fromLngLat(
                        electricStation.longitude,
                        electricStation.latitude
                    )
                ).also { feature ->
                    feature.addStringProperty(ELECTRIC_MARKER, electricStation.id)
                    feature.addStringProperty("type", "e-station")
                    // The pin icon goes to the server station whose id matches the currently
                    // viewed station id from the interaction state.
                    val stationMarker = getStationMarker(
                        electricStation, electricSession,
                        currentlyViewingStationId?.unwrap() == electricStation.id
                    )
                    // return@forEach ends only this connector's lambda, so the other connectors
                    // are still registered.
                    electricStation.connectors?.forEach { connector ->
                        val connId = connector.id
                        if (!connectorListMapStationId.containsKey(connId)) {
                            // A connector without id is skipped
                            connectorListMapStationId[connId ?: return@forEach] = electricStation.id
                        }
                    }
                    feature.addStringProperty(ELECTRIC_MARKER_IMAGE, stationMarker)
                    add(feature)
                    electricStationList[electricStation.id] = electricStation
                    // When the selected station comes back with a different hashCode, its
                    // 10-second refresh is restarted and observers get the new copy. Cancelling
                    // first stops an older single-station response from overwriting it.
                    if (selectedEStation.value != null &&
                        electricStation.id == selectedEStation.value?.id &&
                        selectedEStation.value.hashCode() != electricStation.hashCode()
                    ) {
                        removeStationCalls()
                        updateElectricStationHandler?.postDelayed(
                            { updateSelectedStation() },
                            ELECTRIC_STATION_UPDATE_TIMER
                        )
                        selectedEStation.value = electricStation
                    }
                }
            }
            // Marker-id lookup is rebuilt on each redraw; items without a point or marker id, such
            // as an empty hub, are left off the map.
            if (extraExtItems.isNotEmpty()) {
                extItemsByMarkerId.clear()
                extraExtItems.forEach { item ->
                    val point = item.asPoint() ?: return@forEach
                    val markerId = item.asMarkerId() ?: return@forEach
                    extItemsByMarkerId[markerId] = item

                    Feature.fromGeometry(point).also { feature ->
                        feature.addStringProperty(ELECTRIC_MARKER, markerId)
                        feature.addStringProperty("type", ELECTRIC_STATION_EXT)
                        val isPin = markerId == currentlyViewingExtMarkerId
                        // A hub takes its first station's amperage and falls back to DC when that
                        // is missing or the hub is empty; any other item type is DC.
                        val amperage = when (item) {
                            is ElectricStationExtItem -> item.station.amperageType
                            is ElectricStationsExtHubItem -> {
                                var first = item.stations.firstOrNull();
                                if (first != null) {
                                    first.amperageType ?: AmperageType.DC
                                } else {
                                    AmperageType.DC
                                }
                            }
                            else -> AmperageType.DC
                        }

                        // Ext markers always use the free icons; their availability is not looked
                        // at. The expression form of when must be exhaustive, so DC and AC cover
                        // every AmperageType.
                        val icon = when (amperage) {
                            AmperageType.DC ->
                                if (isPin) StationTypes.FREE_DC.pinIconOnMap else StationTypes.FREE_DC.iconOnMap

                            AmperageType.AC ->
                                if (isPin) StationTypes.FREE_AC.pinIconOnMap else StationTypes.FREE_AC.iconOnMap
                        }
                        feature.addStringProperty(ELECTRIC_MARKER_IMAGE, icon)

                        // Hub features also carry their size and name, so a hub of three stations
                        // gets hub_count 3.
                        if (item is ElectricStationsExtHubItem) {
                            feature.addStringProperty("ext_kind", "hub")
                            feature.addNumberProperty("hub_count", item.stations.size)
                            feature.addStringProperty("hub_name", item.name)
                        } else {
                            feature.addStringProperty("ext_kind", "station")
                        }
                        add(feature)
                    }
                }
            }
        }
        // If the source is missing, for example before createLayer ran, only the source is added
        // with the data; the symbol layer still comes from createLayer.
        val source = map?.style?.getSourceAs<GeoJsonSource>(ELECTRIC_MARKER_SOURCE)
        if (source != null) source.setGeoJson(FeatureCollection.fromFeatures(resultExtItems))
        else map?.style?.addSource(
            GeoJsonSource(
                ELECTRIC_MARKER_SOURCE,
                FeatureCollection.fromFeatures(resultExtItems)
            )
        )
    }


    /**
     * Rebuilds the side-number lookup from the given list, with a later duplicate winning, but
     * leaves extraExtItems as they are. It redraws whenever server stations are loaded, whether or
     * not the layer is shown.
     */
    fun setExtMockStations(list: List<ElectricStationExt>) {
        extraExtStations = list
        extStationsById.clear()
        extraExtStations.forEach { extStationsById[it.stationSideNumber] = it }
        if (lastLoadedElectricStations.isNotEmpty()) updateStationsOnMap(lastLoadedElectricStations)
    }

    /**
     * Replaces all ext data at once; the cleared station lookup also drops entries put there by
     * setExtMockStations. Blank side numbers are skipped, later duplicates win, and
     * extItemsByMarkerId is refilled only by the redraw below, which runs while visible.
     */
    private fun setExtStations(list: List<ElectricStationExtListItem>) {
        extraExtItems = list

        extItemsByMarkerId.clear()
        extHubsByFirstKey.clear()
        extStationsById.clear()

        extraExtItems.forEach { item ->
            when (item) {
                is ElectricStationExtItem -> {
                    val stationSideNumber = item.station.stationSideNumber
                    if (stationSideNumber.isNotBlank()) {
                        extStationsById[stationSideNumber] = item.station
                    }
                }

                is ElectricStationsExtHubItem -> {
                    val stationSideNumber = item.stations.firstOrNull()?.stationSideNumber
                    if (!stationSideNumber.isNullOrBlank()) {
                        extHubsByFirstKey[stationSideNumber] = item
                    }
                }
            }
        }

        if (eStationVisibility == true) {
            updateStationsOnMap(lastLoadedElectricStations)
        }
    }

    /**
     * Strips one leading "EXT_STATION:", "EXT_HUB:" or "EXT:" prefix, checked in that order.
     * "EXT_HUB:42" and "EXT:42" both give "42", and a bare "42" is returned unchanged.
     */
    fun normalizeExtKey(id: String): String {
        return id
            .removePrefix("EXT_STATION:")
            .removePrefix("EXT_HUB:")
            .removePrefix("EXT:")
    }

    fun hasExtStation(id: String): Boolean {
        val key = normalizeExtKey(id)
        // True for a single ext station or for a hub's first key; the log reports only the
        // single-station cache size.
        val has = extStationsById.containsKey(key) || extHubsByFirstKey.containsKey(key)
        Timber.d("ExtEzs: hasExtStation(id=%s, key=%s) cacheSize=%d", id, key, extStationsById.size)
        return has
    }

    /**
     * Ids that already carry a station or hub prefix come back unchanged without a lookup.
     * Otherwise a hub wins over a station with the same key: "EXT:42" gives "EXT_HUB:42" when a
     * hub is keyed 42, and null when neither cache knows 42.
     */
    fun toExtMarkerId(id: String): String? {
        if (id.startsWith("EXT_STATION:") || id.startsWith("EXT_HUB:")) return id
        val key = normalizeExtKey(id)
        return when {
            extHubsByFirstKey.containsKey(key) -> "EXT_HUB:$key"
            extStationsById.containsKey(key) -> "EXT_STATION:$key"
            else -> null
        }
    }


    /**
     * Every failure is logged and setExtStations is skipped, so ext data from the last good load
     * stays. An empty result is still applied and clears every ext marker.
     */
    fun loadExtStations() {
        launchUI {
            try {
                Timber.d("ExtEzs: loadExtStations() started")
                val list = _ocpiChargeStationsRepository.getAllStations()
                if (list.isEmpty()) {
                    Timber.w("ExtEzs: getAllStations() returned empty list")
                } else {
                    Timber.d("ExtEzs: getAllStations() returned %d stations: %s",
                        list.size,
                        list.joinToString { it.toString() }
                    )
                }
                setExtStations(list)
            } catch (e: HttpException) {
                val code = e.code()
                // The URL and error body come from the failed response when one exists; "unknown"
                // stands in for a missing URL.
                val url = e.response()?.raw()?.request?.url?.toString()
                val body = e.response()?.errorBody()?.string()
                Timber.e(e, "ExtEzs: HTTP error while loading OCPI stations: code=%d, url=%s, body=%s", code, url ?: "unknown", body)
            } catch (e: IOException) {
                Timber.e(e, "ExtEzs: network IO error while loading OCPI stations")
            } catch (e: Throwable) {
                Timber.e(e, "ExtEzs: unexpected error while loading OCPI stations")
            }
        }
    }

    /**
     * Builds the same ids that toExtMarkerId returns: a station with side number 42 gives
     * "EXT_STATION:42", a hub whose first station is 42 gives "EXT_HUB:42", and an empty hub gives
     * null.
     */
    private fun ElectricStationExtListItem.asMarkerId(): String? = when (this) {
        is ElectricStationExtItem -> "EXT_STATION:" + station.stationSideNumber
        is ElectricStationsExtHubItem -> {
            val first = stations.firstOrNull() ?: return null
            "EXT_HUB:${first.stationSideNumber}"
        }
        else -> null
    }

    /**
     * A hub is placed at its first station's coordinates; Point takes longitude before latitude.
     */
    private fun ElectricStationExtListItem.asPoint(): Point? = when (this) {
        is ElectricStationExtItem -> Point.fromLngLat(station.coordinates.longitude, station.coordinates.latitude)
        is ElectricStationsExtHubItem -> {
            val first = stations.firstOrNull() ?: return null
            Point.fromLngLat(first.coordinates.longitude, first.coordinates.latitude)
        }
        else -> null
    }



    /**
     * Exact side-number lookup with no prefix stripping; hubs are not in this map.
     */
    fun getExtStation(extNumber: String) = extStationsById[extNumber]

    /**
     * Hiding cancels list polling, forgets loaded and ext data, and empties the source while the
     * layer stays. It leaves selected-station polling, the station cache and the connector map
     * alone. Showing starts both loads, which finish asynchronously.
     */
    fun setVisibilityEStationLayer(visible: Boolean) {
        if (eStationVisibility != visible) {
            eStationVisibility = visible
            if (!visible) {
                removeStationListCalls()
                lastLoadedElectricStations = listOf()
                currentlyViewingExtMarkerId = null
                extraExtItems = listOf()
                extraExtStations = listOf()
                extStationsById.clear()
                extHubsByFirstKey.clear()
                extItemsByMarkerId.clear()
                map?.style?.getSourceAs<GeoJsonSource>(ELECTRIC_MARKER_SOURCE)
                    ?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
            } else {
                getElectricStations();
                loadExtStations();
            }
        }
    }

    fun getEStationData(id: String) = if (electricStationList.containsKey(id))
        electricStationList[id] else null

    /**
     * Self-rescheduling 10-second refresh of the selected station. Pending posts and the in-flight
     * call are cancelled before the null check, so clearing the selection stops the loop at the
     * next run.
     */
    private fun updateSelectedStation() {
        if (updateElectricStationHandler == null)
            updateElectricStationHandler = Handler(Looper.getMainLooper())
        removeStationCalls()
        if (selectedEStation.value != null) {
            updateElectricStationHandler?.postDelayed(
                { updateSelectedStation() },
                ELECTRIC_STATION_UPDATE_TIMER
            )
            electricStationCall =
                requestService.getElectricStationById(selectedEStation.value?.id)?.apply {
                    enqueue(object : Callback<ElectricStation> {
                        override fun onResponse(
                            call: Call<ElectricStation>,
                            response: Response<ElectricStation>
                        ) {
                            // A null body stops the loop; a failed request does nothing, so the
                            // already posted timer keeps it going.
                            val electricStation = response.body()
                            Timber.d("$tag updateSelectedStation() = $electricStation")
                            if (electricStation != null) {
                                // Observers are notified only when the fresh copy differs by
                                // equals from the one they hold.
                                if (selectedEStation.value == null
                                    || selectedEStation.value != electricStation
                                ) {
                                    selectedEStation.value = electricStation
                                    electricStation.connectors?.forEach { connector ->
                                        if (!connectorListMapStationId.containsKey(connector.id)) {
                                            val id = connector.id ?: return@forEach
                                            connectorListMapStationId[id.toString()] =
                                                electricStation.id
                                        }
                                    }
                                }
                            } else removeStationCalls()
                        }

                        override fun onFailure(call: Call<ElectricStation>, t: Throwable) {}
                    })
                }
        }
    }

    /**
     * Cancels the posted refresh and the in-flight single-station request; session polling has its
     * own handlers and is untouched.
     */
    private fun removeStationCalls() {
        updateElectricStationHandler?.removeCallbacksAndMessages(null)
        electricStationCall?.cancel()
    }

    private fun removeStationListCalls() {
        checkElectricStationListHandler?.removeCallbacksAndMessages(null)
        electricStationListCall?.cancel()
    }

    fun removeActiveCalls() {
        removeStationCalls()
        removeStationListCalls()
    }

    /* The session that ElectricStationActivity and its fragments follow: charge/session, polled while they wait */
    val electricSession: MutableLiveData<ElectricSession?> = MutableLiveData()
    /**
     * Two separate handlers let the 10-second session loop and the waiting-for-connection loop run
     * and stop on their own.
     */
    private val sessionHandler = Handler(Looper.getMainLooper())
    private val waitingConnectHandler = Handler(Looper.getMainLooper())
    private var sessionCall: Call<ElectricSession>? = null
    /**
     * True from stopChargeSessionReservation until its answer or failure arrives.
     */
    private var waitingForEnded = false

    /**
     * Starts a fetch and returns the shared LiveData right away, so observers first see the
     * previous value and then the new one.
     */
    fun getElectricSession(): LiveData<ElectricSession?> {
        requestElectricSession()
        return electricSession
    }

    // A failed or refused request posts null, which the charging screens show as an error.
    private fun requestElectricSession() {
        // Only the latest request may post; a request from either polling loop cancels the other's
        // in-flight call. The isCanceled check keeps a cancelled call from posting null.
        sessionCall?.cancel()
        sessionCall = requestService.getElectricSession().apply {
            enqueue(object : Callback<ElectricSession> {
                override fun onResponse(call: Call<ElectricSession>, response: Response<ElectricSession>) {
                    electricSession.value = response.body()
                }

                override fun onFailure(call: Call<ElectricSession>, t: Throwable) {
                    if (!call.isCanceled) electricSession.value = null
                }
            })
        }
    }

    /**
     * Clearing the handler first keeps a single loop when this is called again;
     * stopPeriodicSessionRequests ends it.
     */
    fun getPeriodicElectricSession() {
        sessionHandler.removeCallbacksAndMessages(null)
        requestElectricSession()
        sessionHandler.postDelayed({ getPeriodicElectricSession() }, ELECTRIC_STATION_UPDATE_TIMER)
    }

    /**
     * The period is in milliseconds and set by the caller; removeWaitingConnectCalls ends this
     * loop.
     */
    fun initPeriodicSessionRequestsForWaitingConnect(period: Long) {
        waitingConnectHandler.removeCallbacksAndMessages(null)
        requestElectricSession()
        waitingConnectHandler.postDelayed({ initPeriodicSessionRequestsForWaitingConnect(period) }, period)
    }

    /**
     * The caller string is only logged, and the waiting-for-connection loop keeps running.
     */
    fun stopPeriodicSessionRequests(caller: String) {
        Timber.d("$tag stopPeriodicSessionRequests() from $caller")
        sessionHandler.removeCallbacksAndMessages(null)
    }

    fun removeWaitingConnectCalls() = waitingConnectHandler.removeCallbacksAndMessages(null)

    fun tryAgain() = requestElectricSession()

    fun isWaitingForEnded() = waitingForEnded

    /**
     * apply() writes the preference asynchronously; getSavedStationId reads the same key and
     * returns null if none was saved.
     */
    fun saveSelectedStationId(context: Context, stationId: String) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_STATION_ID, stationId).apply()

    fun getSavedStationId(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_STATION_ID, null)

    // The ended session that the server answers with reaches the screens through electricSession.
    fun stopChargeSessionReservation(isCharge: Boolean) {
        // isCharge only changes the log text; the same stop request is sent for a charge and for a
        // reservation.
        Timber.d("$tag stop the ${if (isCharge) "charge" else "reservation"}")
        waitingForEnded = true
        requestService.stopElectricSession().enqueue(object : Callback<ElectricSession> {
            override fun onResponse(call: Call<ElectricSession>, response: Response<ElectricSession>) {
                waitingForEnded = false
                electricSession.value = response.body()
            }

            override fun onFailure(call: Call<ElectricSession>, t: Throwable) {
                waitingForEnded = false
                electricSession.value = null
            }
        })
    }

    // The booked session is loaded into the app's session state; with show it also goes to the active rents that the map shows.
    fun loadAndShowActiveElectricStation(show: Boolean) {
        launchSafe("$tag loadAndShowActiveElectricStation") {
            _electricSessionInteractor.getElectricStationSession(updateActiveRentData = show)
        }
    }

    /**
     * Stops only the interaction-state subscription; handlers and calls are stopped through
     * removeActiveCalls, stopPeriodicSessionRequests and removeWaitingConnectCalls.
     */
    fun dispose() {
        interactionStateSubscriptionJob.cancelIfActive()
    }

    /**
     * Gives callers the same icon name the map would draw, but for a state they pass in rather
     * than the cached one.
     */
    fun getStationMarkerWithState(
        electricStation: ElectricStation,
        state: ElectricStationInteractionState
    ) = getStationMarker(
        electricStation,
        state.electricSession,
        state.currentlyViewingStationId?.unwrap() == electricStation.id
    )

    /**
     * The first matching rule wins. The station of a reserved, pending or active session comes
     * first (ACTIVATION, or BOOKING by session amperage), then maintenance or disabled (ERROR),
     * then fully busy or reserved (FULL), then unknown availability (ERROR), then free by
     * connector amperage, else FULL. A station with available false that is not full therefore
     * shows FULL.
     */
    private fun getStationMarker(
        electricStation: ElectricStation,
        electricSession: ElectricStationSession?,
        isPinMarker: Boolean = false
    ): String {
        val isReserved = electricSession?.isReserved == true
        val isPending = electricSession?.isPending == true
        val isActivate = electricSession?.isActivate == true
        val electricSessionAmperageType = electricSession?.amperageType

        return when {
            // Станция участвует в текущей сессии (бронь/зарядка) — особый маркер
            electricStation.id == electricSession?.stationId && (isReserved || isPending || isActivate) -> {
                when {
                    // Активирована/ожидание — показываем ACTIVATION
                    isActivate || isPending -> {
                        getRegularOrPinIcon(StationTypes.ACTIVATION, isPinMarker)
                    }

                    // Только резерв — зависит от типа зарядки
                    electricSessionAmperageType == AmperageType.AC -> {
                        getRegularOrPinIcon(StationTypes.BOOKING_AC, isPinMarker)
                    }
                    else -> {
                        getRegularOrPinIcon(StationTypes.BOOKING_DC, isPinMarker)
                    }
                }
            }

            // Техническое обслуживание или отключена — ошибка
            electricStation.isStationOnTechMaintenanceOrDisabled -> {
                getRegularOrPinIcon(StationTypes.ERROR, isPinMarker)
            }

            // Все заняты или забронированы — полная станция
            electricStation.isAllConnectorsAreChargingOrAllInActiveSession ||
            electricStation.isAllConnectorsReserved -> {
                getRegularOrPinIcon(StationTypes.FULL, isPinMarker)
            }

            // Доступность неизвестна — ошибка
            electricStation.available == null -> {
                getRegularOrPinIcon(StationTypes.ERROR, isPinMarker)
            }

            // Свободна — зависит от типа разъёма
            electricStation.available == true -> {
                // Station amperage is compared with ConnectorAmperageTypes, unlike the session
                // amperage, which uses AmperageType; anything other than AC gets the DC icon.
                if (electricStation.amperageType == ConnectorAmperageTypes.AC) {
                    getRegularOrPinIcon(StationTypes.FREE_AC, isPinMarker)
                } else {
                    getRegularOrPinIcon(StationTypes.FREE_DC, isPinMarker)
                }
            }

            // По умолчанию — полная станция
            else -> {
                getRegularOrPinIcon(StationTypes.FULL, isPinMarker)
            }
        }
    }

    /**
     * Both names were registered as images in createLayer, so the layer can draw either one.
     */
    private fun getRegularOrPinIcon(stationType: StationTypes, isPinMarker: Boolean) =
        if (isPinMarker) stationType.pinIconOnMap else stationType.iconOnMap


    fun getExtStationMarker(
        station: ElectricStationExt
    ): String {
        val stationSideNumber = station.stationSideNumber
        // Takes the text after the last ':' of the pinned marker id, so "EXT_HUB:42" gives "42"
        // and also pins a single station numbered 42; an id without ':' is compared whole.
        val selectedKey = currentlyViewingExtMarkerId?.split(':')?.last()
        val isPinMarker = stationSideNumber == selectedKey

        // Like ext features on the map, the icon shows free and depends only on amperage.
        return when (station.amperageType) {
            AmperageType.DC -> {
                getRegularOrPinIcon(StationTypes.FREE_DC, isPinMarker)
            }

            AmperageType.AC -> {
                getRegularOrPinIcon(StationTypes.FREE_AC, isPinMarker)
            }
        }
    }

}
