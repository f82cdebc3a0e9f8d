/*
 * Defines the Gson shapes for the route history exchange and turns the response into the app's
 * RouteHistory model. RouteHistoryBody carries the outgoing period, offset, limit and step flag,
 * while RouteHistoryRequest and its nested classes mirror the incoming JSON. When Gson uses
 * RouteHistoryDeserializer for RouteHistory.RouteHistoryItem, it first binds the whole JSON to
 * these classes and then copies each level into the matching RouteHistory item. Each journey's
 * route data is handed to MainBuildingTransportRouteDeserializer for conversion.
 */
package ru.garratra.profile.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.MainBuildingTransportRouteDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

class ProfileData {

    /**
     * The statistic field is written as its enum's SerializedName value. The journeys field is
     * nullable, so Gson leaves it out of the JSON when it is null unless the Gson instance
     * serializes nulls.
     */
    data class RouteHistoryBody(
        @SerializedName("statistic")
        val statistic: Statistic,
        @SerializedName("journeys")
        val journeys: String?,
        @SerializedName("offset")
        val offset: Int,
        @SerializedName("limit")
        val limit: Int,
        @SerializedName("withSteps")
        val withSteps: Boolean,
    )

    /**
     * RouteHistoryDeserializer binds the incoming JSON to this class before mapping it to
     * RouteHistory.RouteHistoryItem.
     */
    data class RouteHistoryRequest(
        @SerializedName("statistic")
        val statistic: JourneysStatistic,
        @SerializedName("journeys")
        val journeys: PersistentList<FullJourneys>,
        @SerializedName("totalCount")
        val totalCount: Int,
    )

    /**
     * One journey as received. Its data stays in the wire form RouteResultsBody.RouteResultItem
     * until routeResultItemCreator converts it.
     */
    data class FullJourneys(
        @SerializedName("id")
        val id: String,
        @SerializedName("startedAt")
        val startedAt: Int,
        @SerializedName("finishedAt")
        val finishedAt: Int,
        @SerializedName("distance")
        val distance: Int,
        @SerializedName("points")
        val points: JourneyPoints,
        @SerializedName("statistic")
        val statistic: JourneysStatistic,
        @SerializedName("data")
        val data: RouteResultsBody.RouteResultItem,
    )

    data class JourneysStatistic(
        @SerializedName("emissions")
        val emissions: Double,
        @SerializedName("calories")
        val calories: Double,
        @SerializedName("footStepDistance")
        val footStepDistance: Int,
        @SerializedName("time")
        val time: Int,
    )

    data class JourneyPoints(
        @SerializedName("start")
        val start: AddressPointResponse,
        @SerializedName("finish")
        val finish: AddressPointResponse,
        @SerializedName("waypoints")
        val waypoints: PersistentList<AddressPointResponse>,
    )

    /**
     * Field order is lng then lat, and the positional AddressPointResponseItem calls in the
     * deserializer follow that order.
     */
    data class AddressPointResponse(
        @SerializedName("lng")
        val lng: Double,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("address")
        val address: String,
        @SerializedName("reachedAt")
        val reachedAt: Int,
    )

    /**
     * The title is a display label for each period, kept apart from the JSON value.
     */
    enum class Statistic(val title: String) {
        // SerializedName on each constant fixes the JSON value, so renaming a constant does not
        // change what is sent or read.
        @SerializedName("daily")
        daily("За сегодня"),

        @SerializedName("weekly")
        weekly("За неделю"),

        @SerializedName("monthly")
        monthly("За месяц");
    }

    /**
     * Десериализация части кода отсюда [ru.garratra.feature__main.data.serialization.main_api_type_adapters.MainBuildingTransportRouteDeserializer]
     */
    object RouteHistoryDeserializer : JsonDeserializer<RouteHistory.RouteHistoryItem> {

        // Converts the raw journeys into history items, building the route result of each one
        private fun fullJourneysCreator(
            list: PersistentList<FullJourneys>
        ): PersistentList<RouteHistory.FullJourneysItem> {
            // The persistent list is never changed in place. Each add returns a new list that is
            // reassigned here, so journeys are appended in source order.
            var result: PersistentList<RouteHistory.FullJourneysItem> = list.create()
            for (journeys in list) {
                val id = journeys.id
                val startedAt = journeys.startedAt
                val finishedAt = journeys.finishedAt
                val distance = journeys.distance
                val startLat = journeys.points.start.lat
                val startLng = journeys.points.start.lng
                val startAddress = journeys.points.start.address
                val startReachedAt = journeys.points.start.reachedAt
                // Arguments are positional, with lng before lat, the same order used for the
                // finish point and the waypoints.
                val start = RouteHistory.AddressPointResponseItem(startLng, startLat, startAddress, startReachedAt)
                val finishLat = journeys.points.finish.lat
                val finishLng = journeys.points.finish.lng
                val finishAddress = journeys.points.finish.address
                val finishReachedAt = journeys.points.finish.reachedAt
                val finish = RouteHistory.AddressPointResponseItem(finishLng, finishLat, finishAddress, finishReachedAt)
                val sourceWaypoints = journeys.points.waypoints
                // Uses the same reassign-on-add pattern as result, so the input waypoint order is
                // kept.
                var waypoints: PersistentList<RouteHistory.AddressPointResponseItem> = sourceWaypoints.create()
                for (waypoint in sourceWaypoints) {
                    val lat = waypoint.lat
                    val lng = waypoint.lng
                    val address = waypoint.address
                    val reachedAt = waypoint.reachedAt
                    waypoints = waypoints.add(RouteHistory.AddressPointResponseItem(lng, lat, address, reachedAt))
                }
                val points = RouteHistory.JourneyPointsItem(
                    start = start,
                    finish = finish,
                    waypoints = waypoints,
                )
                val statistic = RouteHistory.JourneysStatisticItem(
                    emissions = journeys.statistic.emissions,
                    calories = journeys.statistic.calories,
                    footStepDistance = journeys.statistic.footStepDistance,
                    time = journeys.statistic.time
                )
                val data = journeys.data
                // The same waypoints are walked a second time to build coordinate-only items,
                // which routeResultItemCreator takes together with the raw data.
                val dataSourceWaypoints = journeys.points.waypoints
                var dataWaypoints: PersistentList<RouteResultsBody.RouteResultItem.AddressPointResponseItem> =
                    dataSourceWaypoints.create()
                // Here lat is passed before lng, the reverse of the history items above, so a
                // change to either constructor needs a matching change at its call.
                for (waypoint in dataSourceWaypoints) {
                    dataWaypoints = dataWaypoints.add(
                        RouteResultsBody.RouteResultItem.AddressPointResponseItem(waypoint.lat, waypoint.lng)
                    )
                }
                // Delegates to the route-building deserializer's converter, so history entries
                // share its RouteResults.RouteResultItem form.
                val routeResult: RouteResults.RouteResultItem =
                    MainBuildingTransportRouteDeserializer.routeResultItemCreator(data, dataWaypoints)
                result = result.add(
                    RouteHistory.FullJourneysItem(
                        id = id,
                        startedAt = startedAt,
                        finishedAt = finishedAt,
                        distance = distance,
                        points = points,
                        statistic = statistic,
                        data = routeResult,
                    )
                )
            }
            return result
        }

        /**
         * Gson calls this with the raw response. It binds the JSON through the context to
         * RouteHistoryRequest, copies the top-level statistic and totalCount, and converts the
         * journeys with fullJourneysCreator.
         */
        @CheckReturnValue
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RouteHistory.RouteHistoryItem {
            // context.deserialize returns null for a JSON null, which is turned into a
            // JsonParseException here. The check covers only the top-level value, not nested
            // fields.
            val request = context.deserialize<RouteHistoryRequest?>(
                json,
                object : TypeToken<RouteHistoryRequest>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${RouteHistoryRequest::class}'.")
            // The top-level statistic is copied field by field into the same JourneysStatisticItem
            // type used for each journey.
            return RouteHistory.RouteHistoryItem(
                statistic = RouteHistory.JourneysStatisticItem(
                    emissions = request.statistic.emissions,
                    calories = request.statistic.calories,
                    footStepDistance = request.statistic.footStepDistance,
                    time = request.statistic.time
                ),
                journeys = fullJourneysCreator(request.journeys),
                totalCount = request.totalCount
            )
        }
    }
}
