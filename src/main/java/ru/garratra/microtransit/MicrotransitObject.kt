/*
 * Holds microtransit state for the whole process, shared between screens. The current screen mode
 * and the selected trip are LiveData, while the route pins, passenger count, flags and cost are
 * plain mutable fields. Trip status strings such as BOARDED or NO_SHOW are compared against the
 * server status while a trip is polled. finishRoute clears one route's choices, and dispose also
 * clears the departure pin, the station polygons and the mode. Neither one resets station,
 * polygon, routeId, scanQrCodeText, map or microtransitItem.
 */
package ru.garratra.microtransit

import androidx.lifecycle.MutableLiveData

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.data.MicrotransitZone
import ru.garratra.microtransit.data.StationPolygon

object MicrotransitObject {
    /**
     * Holds one of the *_FRAGMENT codes. dispose writes -1 here, which equals DIS_FRAGMENT.
     */
    val mode = MutableLiveData<Int>()
    const val ROUTE_SELECTION_FRAGMENT = 2
    const val ROUTE_BOOK_FRAGMENT = 3
    const val ROUTE_FRAGMENT = 4
    const val ARRIVAL_FRAGMENT = 1
    const val BOARDED_FRAGMENT = 6
    const val ARRIVED_FRAGMENT = 5
    const val DEPARTURE_FRAGMENT = 0
    const val DIS_FRAGMENT = -1
    const val FINISHED_FRAGMENT = 8
    const val RATE_FRAGMENT = 7
    const val NO_SHOW = "NO_SHOW"
    const val FINISHED = "FINISHED"
    const val ASSIGNED = "ASSIGNED"
    const val BOARDED = "BOARDED"
    const val ARRIVED = "ARRIVED"
    const val CANCELED = "CANCELED"

    /**
     * The QR scanner's trip polling writes every fetched trip here, including a null body.
     */
    val microtransitItem = MutableLiveData<MicrotransitVariantsItem>()

    val shortViewHeight = MutableLiveData<Int>()
    val middleViewHeight = MutableLiveData<Int>()

    var station: MicrotransitStation? = null
    var polygon: MicrotransitZone? = null

    /**
     * Stays within MIN_PASSENGER_COUNT to MAX_PASSENGER_COUNT, that is 1 to 18. Both reset methods
     * set it back to 1.
     */
    var numberPassenger: Int = 1
    const val MIN_PASSENGER_COUNT = 1
    var addressDeparture: String? = null
    var pinB: LatLng? = null
    var pinBId: String? = null
    var pinBIdZone: String? = null

    var pinA: LatLng? = null
    var pinAId: String? = null
    var pinAIdZone: String? = null

    var blockMode: Boolean = false
    var routeMode: Boolean = false
    var cardMode: Boolean = false
    val stationPolygon = StationPolygon()

    var routeId: String = ""

    const val MICROTRANSIT_BANNER = "MICROTRANSIT_BANNER"
    const val MICROTRANSIT_INFO = "MICROTRANSIT_INFO"

    var scanQrCodeText: String? = null

    const val MAX_PASSENGER_COUNT = 18

    var map: MapboxMap? = null

    var routeCost: Int = 0

    /**
     * Keeps pinA, stationPolygon and mode, so a new route can start from the same departure point.
     */
    fun finishRoute() {
        numberPassenger = 1
        addressDeparture = null
        pinB = null
        pinBId = null
        pinBIdZone = null
        pinAId = null
        pinAIdZone = null
        blockMode = false
        routeMode = false
        cardMode = false
        routeCost = 0
    }

    /**
     * Writes mode through LiveData.setValue, which must run on the main thread.
     */
    fun dispose() {
        mode.value = -1
        numberPassenger = 1
        stationPolygon.clear()
        addressDeparture = null
        pinB = null
        pinBId = null
        pinBIdZone = null
        pinA = null
        pinAId = null
        pinAIdZone = null
        blockMode = false
        routeMode = false
        cardMode = false
        routeCost = 0
    }
}
