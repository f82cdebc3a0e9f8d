/*
 * Is the Gson-mapped base for map objects from the server, holding fields shared by all kinds.
 * Coordinates and icons each arrive under two JSON names, and the getters merge each pair into one
 * value. The type string holds one of the companion constants and decides which is/isX predicates
 * return true. Subclasses can override id, drawableId, the icon accessors and several predicates,
 * and the companion's isBaseDataType says whether a raw type string belongs to the listed set.
 */
package ru.garratra.feature__main.data

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

/** Базовый класс объекта карты, получаемого с сервера */
abstract class BaseData {

    @SerializedName("id")
    open var id = ""

    @SerializedName("shareUrl")
    var shareUrl = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("routeEvent")
    var routeEvent: String? = null

    @SerializedName("isFavorite")
    var isFavorite = false

    @SerializedName("trainId")
    var trainId: String? = null

    /**
     * lat/latitude and lon/longitude are alternative JSON names for the same coordinate, and
     * getLatLng chooses between them.
     */
    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("latitude")
    var latitude = 0.0

    @SerializedName("lon")
    var lon = 0.0

    @SerializedName("longitude")
    var longitude = 0.0

    /**
     * Kept private, so callers reach the icon pair only through getIcon, getMapIcon and
     * setMapIcon.
     */
    @SerializedName("mapIcon")
    private var mapIcon: String? = null

    @SerializedName("icon")
    private var icon: String? = null

    /**
     * A value of 0.0 counts as missing, and each axis is chosen on its own. For example, lat=0.0,
     * latitude=55.7, lon=37.6 gives LatLng(55.7, 37.6); if both names are 0.0, the result is 0.0.
     */
    open fun getLatLng() = LatLng(if (lat == 0.0) latitude else lat, if (lon == 0.0) longitude else lon)

    /**
     * These checks ignore case, and a null type gives false, because it is compared with a
     * non-null constant.
     */
    open fun isTram() = type.equals(Companion.TRAM, ignoreCase = true)

    /**
     * Matches PUBLIC_TRANSPORT ("public_transport"), not the BUS constant.
     */
    open fun isBus() = type.equals(Companion.PUBLIC_TRANSPORT, ignoreCase = true)

    open fun isTrolleybus() = type.equals(Companion.TROLLEYBUS, ignoreCase = true)

    /**
     * Accepts "airport-express", "airport_express" (hyphen replaced by underscore) and
     * "airport-express-new", in any case.
     */
    open fun isAirportExpress() = type.equals(Companion.AIRPORT_EXPRESS, ignoreCase = true) ||
            type.equals(Companion.AIRPORT_EXPRESS.replace("-", "_"), ignoreCase = true) ||
            type.equals(Companion.AIRPORT_EXPRESS_NEW, ignoreCase = true)

    open fun isTrain() = type.equals(Companion.TRAIN, ignoreCase = true)

    /**
     * Is 0 in the base class; subclasses override it to give their own drawable.
     */
    open val drawableId: Int
        get() = 0

    /**
     * getIcon prefers icon and getMapIcon prefers mapIcon. setMapIcon writes both, so after it
     * both getters return the same string.
     */
    open fun getIcon() = icon ?: mapIcon

    open fun setMapIcon(mapIcon: String) {
        this.mapIcon = mapIcon
        this.icon = mapIcon
    }

    open fun getMapIcon() = mapIcon ?: icon

    /**
     * From here on, the predicates use exact, case-sensitive ==, unlike the ignoreCase checks
     * above.
     */
    val isSubway: Boolean
        get() = type == Companion.SUBWAY

    val isSubwayOrMccHall: Boolean
        get() = type == Companion.SUBWAY_HALL || type == Companion.MCC_HALL

    val isMcc: Boolean
        get() = type == Companion.MCC

    val isMccHall: Boolean
        get() = type == Companion.MCC_HALL

    /**
     * Is true for "mcd", "mcdHall" and "mcc", but not for "mccHall".
     */
    val isMCDorMCC: Boolean
        get() = isMCDorMCDHall || type == Companion.MCC

    val isMccOrMccHall: Boolean
        get() = isMcc || isMccHall

    val isSubwayOrMcc: Boolean
        get() = isSubway || isMcc

    /**
     * Accepts both the snake_case constant and the camelCase spelling "publicTransport".
     */
    open val isPublicTransport: Boolean
        get() = type == Companion.PUBLIC_TRANSPORT || type == "publicTransport"

    open val isBikeTransport: Boolean
        get() = type == Companion.BIKE || type == Companion.BIKE_ROUTE

    open val isScooterTransport: Boolean
        get() = type == Companion.SCOOTER

    val isSubwayTransfer: Boolean
        get() = type == Companion.SUBWAY_TRANSFER

    val isMCDorMCDHall: Boolean
        get() = type == Companion.MCD || type == Companion.MCD_HALL

    val isMCD: Boolean
        get() = type == Companion.MCD

    val isTrainMCD: Boolean
        get() = type == TRAIN_MCD

    /**
     * Is true for "subwayHall", "mccHall" and "mcdHall".
     */
    val isHall: Boolean
        get() = isSubwayOrMccHall || type == MCD_HALL

    /**
     * Is true for "subway", "mcc" and "trainMcd", but not for plain "mcd".
     */
    val isSubwayOrMCD: Boolean
        get() = isSubwayOrMcc || type == TRAIN_MCD

    companion object {
        const val ADMIN_MESSAGE = "admin_message"
        const val BIKE = "bike"
        const val BIKE_ROUTE = "bicycle"
        const val FOOT = "foot"
        const val PARKINGS = "parkings"
        const val PARKING = "parking"
        const val POI = "poi"
        const val EVENT = "event"
        const val SUBWAY_TRANSFER = "subwayTransfer"
        const val WATER_STATION = "dock"
        const val WATER_SHIP = "water-ship"
        const val MCC = "mcc"
        const val MCC_HALL = "mccHall"
        const val SUBWAY = "subway"
        const val SUBWAY_HALL = "subwayHall"
        const val MCD = "mcd"
        const val TRAIN_MCD = "trainMcd"
        const val MCD_HALL = "mcdHall"
        const val TRANSFER = "transfer"
        const val TROLLEYBUS = "trolleybus"
        const val TRAM = "tram"
        const val TRAIN = "train"
        const val MESSAGE = "message"
        const val FAVORITE = "favorite"
        const val BUS = "bus"
        const val BUS_TERMINAL = "busTerminals"
        const val INTERCEPTING_PARKING = "interceptingParking"
        const val SCOOTER = "scooter"
        const val SCOOTER_PARKING = "scooterParking"
        const val AIRPORT_EXPRESS = "airport-express"
        const val AIRPORT_EXPRESS_NEW = "airport-express-new"
        const val ROUTE = "route"
        const val STOP = "stop"
        const val WATER_STATION_POLYGON = "dock-geometry"
        const val SHOP = "tradePoint"
        const val FACILITY = "facility"
        const val COMMERCIAL_PARKING_ICON = "commercial-parking-icon"
        const val PARK_CENTER = "park_center"
        const val ELECTRIC_STATION = "e-station"
        const val PUBLIC_TRANSPORT = "public_transport"
        const val TOP_UP_POINT = "topUpPoint"
        const val CARSHARING = "carsharing"
        const val PARKING_PRICE = "parking-price"
        const val PARKING_LINE = "parking-line"
        const val PARKING_POLYGON = "parking-polygon"
        const val TRAFFIC_BLOCKING = "traffic-blocking"

        /**
         * Does exact, case-sensitive matching. Listed constants give true, while others such as
         * BIKE_ROUTE, ROUTE, STOP, BUS, SUBWAY_TRANSFER or "airport_express" give false.
         */
        fun isBaseDataType(type: String): Boolean {
            return when (type) {
                PARKING,
                POI,
                EVENT,
                WATER_SHIP,
                MESSAGE,
                FAVORITE,
                MCC,
                MCC_HALL,
                MCD,
                MCD_HALL,
                SUBWAY,
                SUBWAY_HALL,
                TRAIN_MCD,
                TROLLEYBUS,
                TRAM,
                BIKE,
                BUS_TERMINAL,
                TRAIN,
                INTERCEPTING_PARKING,
                SCOOTER,
                SCOOTER_PARKING,
                AIRPORT_EXPRESS,
                CARSHARING,
                WATER_STATION_POLYGON,
                WATER_STATION,
                SHOP,
                FACILITY,
                PARK_CENTER,
                TOP_UP_POINT,
                ELECTRIC_STATION,
                TRAFFIC_BLOCKING,
                PUBLIC_TRANSPORT,
                AIRPORT_EXPRESS_NEW -> true
                else -> false
            }
        }
    }
}
