/*
 * Describes the JSON body of a route search answer as nested data classes that Gson fills by
 * matching each @SerializedName key to a property. The top-level body holds a list of route
 * results, optional waypoints and an eco flag. Each result owns an ordered list of steps, and each
 * step nests its stops, lines, vehicles, stations and metadata. None of these classes do any work;
 * they are read-only snapshots that mappers elsewhere turn into domain models. Fields typed
 * Seconds, Price, Color, Uri, Polyline, LocalDateTime or id wrappers depend on how the Gson
 * instance is set up to read those JSON values.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayLineId
import ru.garratra.core.Color
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds

/**
 * Gson sets fields by reflection rather than through this constructor, so a key missing from the
 * JSON leaves a property null, zero or false even when its Kotlin type is non-null; only the
 * nullable types here show which keys may be missing.
 */
data class RouteResultsBody(

    @SerializedName("results")
    val results: PersistentList<RouteResultItem>,

    @SerializedName("waypoints")
    val waypoints: PersistentList<RouteResultItem.AddressPointResponseItem>?,

    @SerializedName("hasEco")
    val hasEco: Boolean,
) {

    /**
     * One route option. The JSON key "time" becomes timeInSecond, "distance" becomes
     * distanceInMeters and "cost" becomes routeCost, so renaming a property is safe but changing a
     * SerializedName value breaks parsing. The steps list keeps the server's order, while
     * transfers and footStepsCount are read as sent, not counted from steps.
     */
    data class RouteResultItem(
        @SerializedName("id")
        val id: String,

        @SerializedName("time")
        val timeInSecond: Seconds,

        @SerializedName("departAt")
        val departDateTime: LocalDateTime?,

        @SerializedName("distance")
        val distanceInMeters: Int,

        @SerializedName("footStepsCount")
        val footStepsCount: Int,

        @SerializedName("cost")
        val routeCost: RouteCost?,

        @SerializedName("co2Emissions")
        val co2Emissions: Float,

        @SerializedName("eco")
        val eco: Boolean,

        @SerializedName("calories")
        val calories: Double,

        @SerializedName("steps")
        val steps: PersistentList<RouteStep>,

        @SerializedName("type")
        val type: String,

        @SerializedName("shuttleType")
        val shuttleType: String?,

        @SerializedName("category")
        val category: String?,

        @SerializedName("transportType")
        val transportType: String?,

        @SerializedName("transfers")
        val transfers: Int,

        @SerializedName("weatherCode")
        val weatherCode: String?,
    ) {

        /**
         * Both the plain value and the cent value are read into Price, so the same type holds two
         * scales of the same cost and callers must pick the right field.
         */
        data class RouteCost(
            @SerializedName("value")
            val costValue: Price,

            @SerializedName("valueInCent")
            val costValueInCent: Price,
        )

        /**
         * One leg of a route. Most nested parts are nullable because a step carries only the data
         * for its own kind, given by type. The JSON key "transport" fills transports directly,
         * while "transportList" groups transports per stop through TransportListItem. The route,
         * infrastructureSegmentList, scooter, startAddress, finishAddress, hallNumber and
         * hallNumberIcon fields are declared non-null even though not every kind of step may carry
         * them.
         */
        data class RouteStep(
            @SerializedName("type")
            val type: String,

            @SerializedName("time")
            val timeInSecond: Seconds,

            @SerializedName("distance")
            val distance: Int,

            @SerializedName("lines")
            val lines: PersistentList<Line>?,

            @SerializedName("startStop")
            val startStop: RouteStop?,

            @SerializedName("route")
            val route: PersistentList<RouteStop>,

            @SerializedName("transportList")
            val transportList: PersistentList<TransportListItem>?,

            @SerializedName("transport")
            val transports: PersistentList<RouteTransport>?,

            @SerializedName("waitTime")
            val waitTime: Long,

            @SerializedName("startStation")
            val startStation: RouteStation?,

            @SerializedName("finishStation")
            val finishStation: RouteStation?,

            @SerializedName("infrastructureSegmentList")
            val infrastructureSegmentList: PersistentList<SegmentItem>,

            @SerializedName("operator")
            val operator: TaxiOperator?,

            @SerializedName("price")
            val price: Price?,

            @SerializedName("priceInCent")
            val priceInCent: Int?,

            @SerializedName("arriveBy")
            val arriveBy: LocalDateTime?,

            @SerializedName("startAddress")
            val startAddress: String,

            @SerializedName("finishAddress")
            val finishAddress: String,

            @SerializedName("scooter")
            val scooter: ScooterInfo,

            @SerializedName("vehicle")
            val vehicle: Vehicle?,

            @SerializedName("isTransition")
            val isTransition: Boolean?,

            @SerializedName("transferFrom")
            val transferFrom: RouteStop?,

            @SerializedName("transferTo")
            val transferTo: RouteStop?,

            @SerializedName("hallNumber")
            val hallNumber: Int,

            @SerializedName("hallNumberIcon")
            val hallNumberIcon: String,

            @SerializedName("metadata")
            val metadata: Meta?,

            @SerializedName("encodedPolyline")
            val encodedPolyline: Polyline?,

            @SerializedName("parking")
            val parking: Parking?,

            @SerializedName("index")
            val index: Int?,

            @SerializedName("depart")
            val depart: Seconds?,

            @SerializedName("arrival")
            val arrival: Seconds?,
        ) {

            // A parking place attached to a step. Only address is nullable, so id, icon and name
            // are expected whenever the parking object is present.
            data class Parking(
                @SerializedName("id")
                val id: String,

                @SerializedName("icon")
                val icon: String,

                @SerializedName("name")
                val name: String,

                @SerializedName("address")
                val address: String?,
            )

            // The scooter for a step, with its organization nested in it. The step declares this
            // field non-null, so the parser expects a scooter object on steps of other kinds too.
            data class ScooterInfo(
                @SerializedName("id")
                val id: String,

                @SerializedName("code")
                val code: String,

                @SerializedName("power")
                val power: Int,

                @SerializedName("organization")
                val organization: ScooterOrganization,
            ) {

                /**
                 * Pairs an address with a parking label. No property in this file is of this type.
                 */
                data class ScooterParking(
                    @SerializedName("address")
                    val address: String,

                    @SerializedName("parking")
                    val parking: String,
                )

                /**
                 * The logo is read straight into a Uri, so the JSON value must be something the
                 * configured Uri handling accepts.
                 */
                data class ScooterOrganization(
                    @SerializedName("name")
                    val name: String,

                    @SerializedName("logo")
                    val logo: Uri,

                    @SerializedName("alias")
                    val alias: String,
                )
            }

            // A part of a step's infrastructure, with its position given as the from and to
            // doubles. The code sets no unit or range for these numbers.
            data class SegmentItem(
                @SerializedName("type")
                val type: String,

                @SerializedName("from")
                val from: Double,

                @SerializedName("to")
                val to: Double,
            )

            // A station at the start or end of a step, with fullness as an Int and two separate
            // icon Uris, one of them labeled electric.
            data class RouteStation(
                @SerializedName("id")
                val id: String,

                @SerializedName("name")
                val name: String,

                @SerializedName("fullnessIcon")
                val fullnessIcon: Uri,

                @SerializedName("electricFullnessIcon")
                val electricFullnessIcon: Uri,

                @SerializedName("fullness")
                val fullness: Int,
            )

            // The vehicle for a step. The id is a var, so it can be changed after parsing; because
            // data class equality and hashCode include id, changing it changes both, which matters
            // if a Vehicle is used as a key in a set or map.
            data class Vehicle(
                @SerializedName("id")
                var id: String,

                @SerializedName("uuid")
                val uuid: String?,

                @SerializedName("model")
                val model: String,

                @SerializedName("plate")
                val plate: String,

                @SerializedName("organization")
                val organization: Organization,

                @SerializedName("address")
                val address: String?,
            ) {

                /**
                 * Unlike the other id fields in this file, this organization's id is an Int and
                 * its icon is a String, not a Uri.
                 */
                data class Organization(
                    @SerializedName("id")
                    val id: Int,

                    @SerializedName("name")
                    val name: String,

                    @SerializedName("icon")
                    val icon: String,
                )
            }

            // The taxi operator for a step, with two icon Uris of different sizes.
            data class TaxiOperator(
                @SerializedName("title")
                val title: String,

                @SerializedName("alias")
                val alias: String,

                @SerializedName("icon")
                val icon: Uri,

                @SerializedName("smallIcon")
                val smallIcon: Uri,
            )

            // Links one stop id to the transports that serve it. Its inner "transports" list is
            // nullable on its own, so an entry can name a stop with no transports.
            data class TransportListItem(
                @SerializedName("stopId")
                val stopId: StopId,

                @SerializedName("transports")
                val transportList: PersistentList<RouteTransport>?,
            )

            // A stop along a step's route. The number, line id and path stop id are kept as plain
            // strings, and time is read through Seconds like the other time fields.
            data class RouteStop(
                @SerializedName("number")
                val number: String,

                @SerializedName("id")
                val id: String,

                @SerializedName("name")
                val name: String,

                @SerializedName("color")
                val color: Color,

                @SerializedName("fontColor")
                val fontColor: Color,

                @SerializedName("time")
                val timeInSecond: Seconds,

                @SerializedName("lineId")
                val lineId: String,

                @SerializedName("pathStopId")
                val pathStopId: String,
            )

            // A transport that serves a step. The JSON keys "colorText" and "colorFontText" fill
            // trainTypeColor and trainTypeTextColor. The separate keys "isExpress" and "express"
            // are read into two nullable Booleans, and nothing here merges them, so callers decide
            // which one to use.
            data class RouteTransport(
                @SerializedName("number")
                val number: String,

                @SerializedName("color")
                val color: Color,

                @SerializedName("fontColor")
                val fontColor: Color,

                @SerializedName("type")
                val type: String?,

                @SerializedName("trainType")
                val trainType: String?,

                @SerializedName("colorText")
                val trainTypeColor: Color?,

                @SerializedName("colorFontText")
                val trainTypeTextColor: Color?,

                @SerializedName("pathId")
                val pathId: DirectionId,

                @SerializedName("pathName")
                val pathName: String?,

                @SerializedName("isExpress")
                val isExpress: Boolean?,

                @SerializedName("express")
                val express: Boolean?,
            )

            // A line used by a step. Only this class reads its id into SubwayLineId, while the
            // other ids in this file are plain strings or numbers.
            data class Line(
                @SerializedName("number")
                val number: String,

                @SerializedName("id")
                val id: SubwayLineId,

                @SerializedName("name")
                val name: String,

                @SerializedName("color")
                val color: Color,

                @SerializedName("icon")
                val icon: String?,
            )

            // Optional start and end details for a step. Both ends may be missing on their own.
            data class Meta(
                @SerializedName("from")
                val from: MetaItem?,

                @SerializedName("to")
                val to: MetaItem?,
            ) {
                // Every field is nullable, so an object that is present may still have no type,
                // number or line data.
                data class MetaItem(
                    @SerializedName("type")
                    val type: String?,

                    @SerializedName("number")
                    val number: String?,

                    @SerializedName("lineNumber")
                    val lineNumber: String?,

                    @SerializedName("lineColor")
                    val lineColor: Color?,
                )
            }
        }

        /**
         * A bare point given as lat and lon doubles. Nothing here checks their ranges. Although it
         * is nested in RouteResultItem, the top-level waypoints list uses it directly.
         */
        data class AddressPointResponseItem(
            @SerializedName("lat")
            val lat: Double,

            @SerializedName("lon")
            val lon: Double,
        )
    }
}
