package ru.garratra.feature__main.ui.electric_station.ext

import android.app.Activity
import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtItem
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationsExtHubItem
import ru.garratra.feature__main.data.repository.OcpiChargeStationsRepository

import timber.log.Timber

/**
 * ViewModel for the OCPI (external network) station details card.
 *
 * The card number may carry an "EXT_HUB:" or "EXT_STATION:" prefix, which is stripped.
 * The station is looked up first among the stations of all hubs; if a hub contains it,
 * all stations of that hub are exposed so the user can switch between them.
 * Otherwise it is looked up among the single stations.
 *
 * The data always comes from [OcpiChargeStationsRepository].
 */
class ElectricStationExtCardViewModel(
    private val extNumber: String,
    private val appRepo: ApplicationRepository,
    private val ocpiRepo: OcpiChargeStationsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<ElectricStationExtCardState>(ElectricStationExtCardState.Loading)
    val state: StateFlow<ElectricStationExtCardState> = _state

    /** Distance from the device's last known location to the station. Null while unknown. */
    val distanceMeters = MutableStateFlow<Double?>(null)

    /** Never emitted by this screen, stays null. */
    val event: StateFlow<BaseEvent?> = MutableStateFlow<BaseEvent?>(null)

    /**
     * Each call restarts from Loading. If the station is not found, or loading throws, the state
     * stays Loading.
     */
    fun load() {
        viewModelScope.launch {
            _state.value = ElectricStationExtCardState.Loading
            try {
                // Strips "EXT_HUB:" first, then "EXT_STATION:". Both "EXT_HUB:42" and
                // "EXT_STATION:42" become "42". An id with neither prefix is used unchanged.
                val raw = extNumber.removePrefix("EXT_HUB:").removePrefix("EXT_STATION:")
                val all = ocpiRepo.getAllStations()

                // A hub is found if any of its stations carries this sideNumber.
                val hubItem = all.filterIsInstance<ElectricStationsExtHubItem>()
                    .firstOrNull { hub -> hub.stations.any { it.stationSideNumber == raw } }
                // A hub match takes precedence: a single station with the same sideNumber is never
                // reached.
                if (hubItem != null) {
                    val hubStations = hubItem.stations
                    // The hub was chosen by the same predicate, so idx is not -1 here. The
                    // coercion keeps a valid index for the state either way.
                    val idx = hubStations.indexOfFirst { it.stationSideNumber == raw }.coerceAtLeast(0)
                    // The hub holds at least the matching station, so first() does not throw here.
                    val current = hubStations.getOrNull(idx) ?: hubStations.first()
                    _state.value = ElectricStationExtCardState.Main(
                        station = current,
                        selectedConnectorNumber = null,
                        hubTitle = hubItem.name,
                        hubStations = hubStations,
                        selectedHubStationIndex = idx,
                    )
                    return@launch
                }

                // Otherwise the card is a single OCPI station identified by its sideNumber.
                val stations = all.filterIsInstance<ElectricStationExtItem>().map { it.station }
                val station = stations.firstOrNull { it.stationSideNumber == raw }
                // A missing station is only logged. No error state is emitted.
                if (station == null) {
                    Timber.w("Ext card: station/hub with id=%s not found in OCPI list", raw)
                    return@launch
                }
                _state.value = ElectricStationExtCardState.Main(station = station)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                Timber.e(t, "Ext card: failed to load station id=%s", extNumber)
            }
        }
    }

    /**
     * Show the hub station at the given index. Does nothing if the card is not a hub
     * or the index is out of range.
     */
    fun selectHubStation(index: Int) {
        // Only a hub card in Main state can switch. Any other state, or an out-of-range index,
        // leaves the state unchanged.
        val current = _state.value as? ElectricStationExtCardState.Main ?: return
        val hubStations = current.hubStations ?: return
        val selected = hubStations.getOrNull(index) ?: return
        // Reset the connector selection, since the user is switching to another station.
        _state.value = current.copy(
            station = selected,
            selectedConnectorNumber = null,
            selectedHubStationIndex = index,
        )
    }

    /**
     * Select the connector to display the info of.
     */
    fun selectConnector(number: String) {
        val current = _state.value
        if (current is ElectricStationExtCardState.Main) {
            // The number is stored as given, without checking it against the station's connectors.
            _state.value = current.copy(selectedConnectorNumber = number)
        }
    }

    /**
     * Read the last-known location and compute the distance to the station.
     * If the location is unavailable the distance is set to null.
     */
    fun loadDistance(activity: Activity) {
        viewModelScope.launch {
            // Uses the state at call time. Called before Main is set, it returns and leaves
            // distanceMeters unchanged.
            val s = state.value as? ElectricStationExtCardState.Main ?: return@launch
            val station = s.station ?: return@launch
            // Both a failed lookup (getOrNull gives null) and Nullable.Null end as no coordinates.
            val myCoords = when (val location = appRepo.getLastKnownLocation(activity).getOrNull()) {
                is Nullable.Some -> location.value
                is Nullable.Null -> null
                null -> null
            }
            // No location sets the distance to null. Otherwise the value is in meters.
            distanceMeters.value = myCoords?.let { my -> haversineMeters(my, station.coordinates) }
        }
    }

    private fun haversineMeters(from: Coordinates, to: Coordinates): Double {
        // Location.distanceBetween uses the WGS-84 ellipsoid.
        val result = FloatArray(1)
        Location.distanceBetween(
            from.latitude, from.longitude, to.latitude, to.longitude, result,
        )
        return result[0].toDouble()
    }
}
