package ru.garratra.base.data

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

abstract class BaseData {
    @SerializedName("id")
    open var id: String = ""

    @SerializedName("name")
    open var name: String? = null

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("type")
    open var type: String? = null

    @SerializedName("trainId")
    var trainId: String? = null

    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("mapIcon")
    private var mapIcon: String? = null

    @SerializedName("shareUrl")
    var shareUrl: String = ""

    /**
     * Покадровая анимация траектория
     */
    @SerializedName("routeEvent")
    var routeEvent: String? = null

    @SerializedName("isFavorite")
    var isFavorite: Boolean = false

    /**
     * Coordinates can arrive as lat/lon or latitude/longitude. Each axis falls back separately
     * when its short field is 0.0. For example, lat 0.0, latitude 55.7 and lon 37.6 give
     * LatLng(55.7, 37.6). A real 0.0 in lat or lon is replaced the same way.
     */
    open val latLng: LatLng
        get() {
            val lat2 = if (lat == 0.0) latitude else lat
            val lng2 = if (lon == 0.0) longitude else lon
            return LatLng(lat2, lng2)
        }

    open val drawableId: Int
        get() = 0

    /**
     * This prefers icon and falls back to mapIcon, while getMapIcon uses the reverse order. Both
     * return null only when both fields are null.
     */
    open fun getIcon(): String? {
        if (icon != null) {
            return icon
        }
        return mapIcon
    }

    /**
     * Writes both fields, so getIcon and getMapIcon return the same value afterwards.
     */
    open fun setMapIcon(mapIcon: String) {
        this.mapIcon = mapIcon
        this.icon = mapIcon
    }

    open fun getMapIcon(): String? {
        return if (mapIcon != null) {
            mapIcon
        } else icon
    }

    /**
     * Тип сущности - публичный транспорт
     * @return true - если сущность публичный транспорт
     */
    open val isPublicTransport: Boolean
        get() = type != null && type == PUBLIC_TRANSPORT || type != null && type == "publicTransport"

    /**
     * Тип сущности - велосипедный транспорт
     * @return true - если сущность велосипедный транспорт
     */
    open val isBikeTransport: Boolean
        get() = type != null && (type == BIKE || type == BIKE_ROUTE)

    /**
     * Тип сущности - самокатный транспорт
     * @return true - если сущность самокатный транспорт
     */
    open val isScooterTransport: Boolean
        get() = type != null && SCOOTER == type

    /**
     * These inline getters compare case-sensitively, unlike the open getters below, which ignore
     * case.
     */
    val isSubway: Boolean
        inline get() = type == SUBWAY

    val isSubwayOrMccHall: Boolean
        inline get() = type == SUBWAY_HALL || type == MCC_HALL

    val isMcc: Boolean
        inline get() = type == MCC

    val isMccHall: Boolean
        inline get() = type == MCC_HALL

    /**
     * Covers MCD and its hall, but only MCC itself and not MCC_HALL.
     */
    val isMCDorMCC: Boolean
        inline get() = isMCDorMCDHall || type == MCC

    val isMccOrMccHall: Boolean
        inline get() = isMcc || isMccHall

    val isSubwayOrMcc: Boolean
        inline get() = isSubway || isMcc

    val isSubwayTransfer: Boolean
        inline get() = type == SUBWAY_TRANSFER

    val isMCDorMCDHall: Boolean
        inline get() = type == MCD || type == MCD_HALL

    val isMCD: Boolean
        inline get() = type == MCD

    val isTrainMCD: Boolean
        inline get() = type == TRAIN_MCD

    /**
     * True for any of the three hall types: subway, MCC and MCD.
     */
    val isHall: Boolean
        inline get() = isSubwayOrMccHall || type == MCD_HALL

    val isSubwayOrMCD: Boolean
        /**
         * Includes TRAIN_MCD, but not MCD or MCD_HALL.
         */
        inline get() = isSubwayOrMcc || type == TRAIN_MCD

    /**
     * A null type compared with a non-null constant gives false here, so no null check is needed.
     */
    open val isTram: Boolean
        get() = type.equals(TRAM, ignoreCase = true)

    open val isBus: Boolean
        get() = type.equals(PUBLIC_TRANSPORT, ignoreCase = true)

    open val isTrolleybus: Boolean
        get() = type.equals(TROLLEYBUS, ignoreCase = true)

    /**
     * Accepts the hyphen and underscore spellings and the new variant, ignoring case.
     */
    open val isAirportExpress: Boolean
        get() = type.equals(AIRPORT_EXPRESS, ignoreCase = true)
                || type.equals("airport_express", ignoreCase = true)
                || type.equals(AIRPORT_EXPRESS_NEW, ignoreCase = true)

    open val isTrain: Boolean
        get() = type.equals(TRAIN, ignoreCase = true)

    companion object {
        const val FAVORITE = "favorite"
        const val POI = "poi"
        const val EVENT = "event"
        const val STOP = "stop"
        const val PUBLIC_TRANSPORT = "public_transport"
        const val ROUTE = "route"
        const val TRANSFER = "transfer"
        const val TOP_UP_POINT = "topUpPoint"
        const val FOOT = "foot"
        const val CARSHARING = "carsharing"
        const val MESSAGE = "message"
        const val PARKING = "parking"
        const val PARKING_PRICE = "parking-price"
        const val PARKING_POLYGON = "parking-polygon"
        const val PARKING_LINE = "parking-line"
        const val PARKINGS = "parkings"
        const val PARK_CENTER = "park_center"
        const val COMMERCIAL_PARKING_ICON = "commercial-parking-icon"
        const val INTERCEPTING_PARKING = "interceptingParking"
        const val BUS = "bus"
        const val TRAM = "tram"
        const val TROLLEYBUS = "trolleybus"
        const val ELECTRIC_STATION = "e-station"
        const val ELECTRIC_STATION_EXT = "e-station-ext"
        const val BIKE_ROUTE = "bicycle"
        const val SUBWAY = "subway"
        const val SUBWAY_HALL = "subwayHall"
        const val SUBWAY_TRANSFER = "subwayTransfer"
        const val SCOOTER_PARKING = "scooterParking"
        const val MCC = "mcc"
        const val MCC_HALL = "mccHall"
        const val MCD = "mcd"
        const val MCD_HALL = "mcdHall"
        const val TRAIN_MCD = "trainMcd"
        const val VELOBOX = "bikebox"
        const val BIKE = "bike"
        const val BUS_TERMINAL = "busTerminals"
        const val WATER_ROUTE = "water-route"
        const val WATER_STATION = "dock"
        const val WATER_STATION_POLYGON = "dock-geometry"
        const val WATER_SHIP = "water-ship"
        const val TRAIN = "train"
        const val FACILITY = "facility"
        const val TRAFFIC_BLOCKING = "traffic-blocking"
        const val SHOP = "tradePoint"
        const val SCOOTER = "scooter"
        const val ADMIN_MESSAGE = "admin_message"
        const val PARKING_ACTIVE_SESSION = "parking-active-session"
        const val AIRPORT_EXPRESS = "airport-express"
        const val AIRPORT_EXPRESS_NEW = "airport-express-new"

        // This is an exact, case-sensitive match against the listed constants. Declared types left
        // out of the list, such as ROUTE, STOP, BUS and TRANSFER, return false.
        fun isBaseDataType(type: String): Boolean = when (type) {
            POI,
            EVENT,
            PUBLIC_TRANSPORT,
            TOP_UP_POINT,
            CARSHARING,
            MESSAGE,
            FAVORITE,
            PARKING,
            INTERCEPTING_PARKING,
            TRAM,
            TROLLEYBUS,
            ELECTRIC_STATION,
            SUBWAY,
            BUS_TERMINAL,
            WATER_STATION,
            TRAIN,
            FACILITY,
            SUBWAY_HALL,
            TRAFFIC_BLOCKING,
            BIKE,
            SHOP,
            SCOOTER,
            PARK_CENTER,
            MCC,
            MCD,
            MCC_HALL,
            WATER_SHIP,
            SCOOTER_PARKING,
            VELOBOX,
            TRAIN_MCD,
            MCD_HALL,
            PARKING_ACTIVE_SESSION,
            AIRPORT_EXPRESS,
            AIRPORT_EXPRESS_NEW,
            WATER_STATION_POLYGON -> true
            else -> false
        }
    }
}
