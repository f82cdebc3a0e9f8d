/*
 * Models one step of a route as a serializable data record, with nested types for stops, subway
 * lines, transports, traffic segments, parking, shared vehicles and scooters. Kind checks such as
 * isFootType compare the type string that RouteStep and its nested BaseData types inherit. The
 * companion maps a type string to a drawable or color resource, and the instance getColorByType
 * first chooses which type string or line color applies. getSubwayLineByLineId builds its lookup
 * map from lines on its first call.
 */
package ru.garratra.data.routes

import android.content.Context
import android.graphics.Color
import com.mapbox.mapboxsdk.geometry.LatLng
import java.io.Serializable
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.stop.StopsBody
import ru.garratra.utils.Utils

data class RouteStep(

    var startStop: StartStop?,
    var metadata: TransferList?,
    var startStation: StartStopStation,
    var finishStation: StartStopStation,
    var description: String,
    var time: Double,
    var waitTime: Int,
    val departure: String?,
    var distance: Double,
    var entryTime: Int,
    var route: List<Route>?,
    var transport: List<Transport>?,
    var lines: List<SubwayLine>?,
    var encodedPolyline: String,
    val traffic: List<Traffic>,
    var carriageNumber: Int = 0,
    val hallNumberIcon: String?,
    val scooter: Scooter,
    val transferTo: StartStop?,
    val isTransition: Boolean = false,
    val parking: Parking?,
    val vehicle: Vehicle?,
    val deeplink: String?,

    val transportList: List<TransportListItem>?,
    val footGeometryPolyline: String?,
    val price: Int
) : BaseData(), Serializable {

    // Lines indexed by id, built on first lookup
    private var subwayLineMap: Map<String, SubwayLine>? = null

    /**
     * Adds one StopsArrayItem for each transportList entry, pairing the entry's stopId with the
     * pathIds of its transports in list order; gives an empty list when transportList is null.
     */
    fun getStopsArrayItem(): List<StopsBody.StopsArrayItem> {
        return ArrayList<StopsBody.StopsArrayItem>().apply {
            transportList?.forEach {
                add(StopsBody.StopsArrayItem(it.stopId, it.getPathIds()))
            }
        }
    }

    data class Point(
        val lat: Double,
        val lon: Double
    )

    data class Parking(
        val id: String,
        val name: String,
        val address: String,
        val point: Point,
        val icon: String
    )

    data class Vehicle(
        val id: String,
        val model: String,
        val plate: String,
        val organization: Organization,
        val point: Point,
        val uuid: String? = null
    ) {
        data class Organization(
            val id: Int,
            val name: String,
            val icon: String
        )
    }

    /**
     * from and to are Float positions that bound a stretch of the step, and color is that
     * stretch's color string.
     */
    data class Traffic(
        val from: Float,
        val to: Float,
        val color: String
    )

    data class StartStop(
        var color: String,
        var number: String,
        var point: Array<Double>,
        val time: Int,
        val pathStopId: Int,
        var entryTime: Int
    ) : BaseData()

    data class StartStopStation(
        var globalId: String,
        var fullness: Int?,
        var electricFullness: Int?
    ) : BaseData()

    data class Route(
        var lineId: String,
        var fromStopName: String,
        var toStopName: String,
        var fromLineId: String,
        var toLineId: String,
        var time: Double,
        val color: String,
        var point: Array<Double>,
        var entryTime: Int
    ) : BaseData() {
        /**
         * Both flags compare the inherited type exactly and case-sensitively, so "Route" makes
         * isRoute false.
         */
        val isRoute get() = type == "route"
        val isTransfer get() = type == "transfer"
    }

    data class TransferList(
        var from: TransportTransferList?,
        var to: TransportTransferList?
    ) : BaseData()

    data class Transport(
        var number: String,
        var arrivalTime: Int = 0,
        val color: String,
        val fontColor: String?,
        val isExpress: Boolean = false,
        val express: Boolean = false
    ) : BaseData() {
        val isTrainOrAirportExpress get() = isTrain() || isAirportExpress()
    }

    data class SubwayLine(
        var color: String,
        var number: String
    ) : BaseData()

    /**
     * These step-kind flags use exact, case-sensitive matches, unlike getIcon and the companion
     * getColorByType, which ignore case.
     */
    val isFootType get() = type == "foot"

    val isSubwayHall get() = type == "subwayHall"

    val isCarSharing get() = type == "carSharing"

    val isCar get() = type == "car"

    val isTaxi get() = type == "taxi"

    /**
     * Decodes encodedPolyline again on every read, so callers that need the points several times
     * should keep the returned list.
     */
    val geometryFromPolyline: List<LatLng> get() = Utils.decodeCoordinates(encodedPolyline)

    /**
     * Picks the first transport whose number and type are both non-empty; gives null when
     * transport is null or no entry qualifies.
     */
    val currentTransportItem: Transport? get() = transport?.firstOrNull { !it.number.isNullOrEmpty() && !it.type.isNullOrEmpty() }

    data class Scooter(
        val id: String,
        val code: String,
        val power: Int,
        val organization: Organization,
        val deepLink: String?
    ) {
        data class Organization(
            val name: String,
            val logo: String,
            val booking: Boolean,
            val alias: String,
            val androidAppId: String?
        )
    }

    data class TransportTransferList(
        var type: String?,
        var transportType: String?,
        var number: String?,
        var color: String?,
        var fullness: Int?,
        var electricFullness: Int?,

        var lineColor: String?,
        var fontColor: String?,
        var lineNumber: String?
    )

    /**
     * The map is built only while subwayLineMap is null, so it reflects lines as they were at the
     * first successful build; if lines is null, every call tries again and returns null. With
     * duplicate ids, associateBy keeps the last line.
     */
    fun getSubwayLineByLineId(id: String): SubwayLine? {
        if (subwayLineMap == null) {
            subwayLineMap = lines?.associateBy { it.id }
        }
        return subwayLineMap?.get(id)
    }

    /**
     * For "subway" or "mcd" (any case) or exactly "trainMcd", the first line's color string is
     * parsed, giving 0 when lines or that color is null. Public transport uses the first
     * transport's type, so a step with transport type "tram" gets the tram color. Any other type
     * goes straight to the companion mapping.
     */
    fun getColorByType(context: Context): Int {
        if (type.equals("subway", true) || type.equals("mcd", true) || type.equals("trainMcd")) {
            return lines?.get(0)?.color?.let { Color.parseColor(it) } ?: 0
        } else if (type.equals("public_transport", true) || type.equals("publicTransport", true)) {
            return getColorByType(context, transport!![0].type)
        }
        return getColorByType(context, type)
    }

    /**
     * Linear scan that returns the id of the first line whose number equals the argument, and an
     * empty string, not null, when no line matches.
     */
    fun getLineIdBySubwayNumber(number: String): String? {
        for (line in lines!!) {
            if (number == line.number) {
                return line.id
            }
        }
        return ""
    }

    /**
     * A step counts as public transport for the two spellings of public transport, for "train",
     * and for both airport-express types.
     */
    override fun isPublicTransport(): Boolean =
        type == "public_transport" || type == "publicTransport" ||
          type == "train" ||
          type == "airport-express" ||
          type == "airport-express-new"

    val isTrainOrAirportExpress get() = isTrain() || isAirportExpress()

    companion object {

        // Conditions are tried top to bottom and the first match wins; a null or unknown type
        // falls through to the bus icon. For example, "TRAM" gives the tram icon, while "trainmcd"
        // matches nothing and gives the bus icon, since only "trainMcd" is compared
        // case-sensitively.
        @JvmStatic
        fun getIcon(type: String?) = when {
            type.equals("subway", true) -> R.drawable.metro_m
            type.equals("airport-express", true) || type.equals("airport_express", true) -> R.drawable.ic_transport_airoexpress
            type.equals("tram", true) -> R.drawable.ic_transport_tram
            type.equals("trolleybus", true) -> R.drawable.ic_transport_t_bus
            type.equals("mcc", true) -> R.drawable.mcc
            type.equals("train", true) || type.equals("trainMcd") -> R.drawable.ic_icon_railway_train
            type.equals("bicycle", true) -> R.drawable.ic_ts_bike
            else -> R.drawable.ic_transport_bus
        }

        @JvmStatic
        fun getColorByType(context: Context, type: String?) = when {
            type.equals("airport-express", true) || type.equals("airport_express", true) || type.equals("airport-express-new", true) -> context.resources.getColor(R.color.route_transit_airport_express)
            type.equals("tram", true) -> context.resources.getColor(R.color.route_transit_orange)
            type.equals("mcc", true) -> context.resources.getColor(R.color.route_transit_mcc)
            type.equals("train", true) -> context.resources.getColor(R.color.route_transit_grey)
            type.equals("bicycle", true) -> context.resources.getColor(R.color.bike_line)
            type.equals("scooter", true) -> context.resources.getColor(R.color.scooter_route_line_color)
            else -> context.resources.getColor(R.color.route_transit_blue)
        }
    }

    data class TransportListItem(
        val stopId: String,
        val transports: List<Transport>
    ) {
        data class Transport(
            val number: String,
            val id: String,
            val pathId: String,
            val type: String,
            val color: String,
            val fontColor: String?
        )

        /**
         * Returns the pathId of each transport in order, keeping duplicates; an empty transports
         * list gives an empty result.
         */
        fun getPathIds(): List<String> = ArrayList<String>().apply { transports.forEach { add(it.pathId) } }
    }
}
