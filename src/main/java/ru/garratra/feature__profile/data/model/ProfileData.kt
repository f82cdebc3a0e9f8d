/*
 * Turns route-history JSON into the app's RouteHistory model types.
 * registerProfileDataSerializationAdaptersNew attaches RouteHistoryDeserializer to a GsonBuilder.
 * The deserializer first has Gson parse the body into the RouteHistoryRequest wire classes
 * declared in this class, then copies every journey, point, waypoint and statistic into the
 * matching RouteHistory item classes. Each journey's route data is rebuilt by
 * MainBuildingTransportRouteDeserializer.routeResultItemCreator from the parsed data plus the
 * journey's waypoint coordinates. Statistic and RouteHistoryBody describe the request side.
 */
package ru.garratra.feature__profile.data.model

import com.google.gson.GsonBuilder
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
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.MainBuildingTransportRouteDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.feature__profile.data.model.RouteHistory.AddressPointResponseItem
import ru.garratra.feature__profile.data.model.RouteHistory.FullJourneysItem
import ru.garratra.feature__profile.data.model.RouteHistory.JourneyPointsItem
import ru.garratra.feature__profile.data.model.RouteHistory.JourneysStatisticItem
import ru.garratra.feature__profile.data.model.RouteHistory.RouteHistoryItem

/**
 * Registers an adapter for RouteHistoryItem alone and returns the same builder, so calls can be
 * chained.
 */
fun GsonBuilder.registerProfileDataSerializationAdaptersNew(): GsonBuilder = registerTypeAdapter(RouteHistory.RouteHistoryItem::class.java, ProfileData.RouteHistoryDeserializer)

class ProfileData {
    // Through @SerializedName, Gson reads and writes these constants as daily, weekly and monthly;
    // title is never part of the JSON.
    enum class Statistic(val title: String) {
        @SerializedName("daily") daily("За сегодня"),
        @SerializedName("weekly") weekly("За неделю"),
        @SerializedName("monthly") monthly("За месяц");
    }

    // Field names match the query names of ProfileApi.getRouteHistory, but statistic is typed as
    // the enum rather than as a String.
    data class RouteHistoryBody(
        @SerializedName("statistic") val statistic: Statistic,
        @SerializedName("journeys") val journeys: String?,
        @SerializedName("offset") val offset: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("withSteps") val withSteps: Boolean,
    )

    // Holds no state, so one shared instance serves every parse.
    internal object RouteHistoryDeserializer: JsonDeserializer<RouteHistoryItem> {
        @CheckReturnValue
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RouteHistoryItem {
            // Parsing as RouteHistoryRequest rather than RouteHistoryItem keeps Gson from calling
            // this adapter again, while adapters registered on the same Gson still apply to nested
            // fields. A JSON null comes back as null and is rejected here with JsonParseException.
            val response: RouteHistoryRequest = context.deserialize<RouteHistoryRequest>(
                json,
                object: TypeToken<RouteHistoryRequest>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${RouteHistoryRequest::class}'.")
            // totalCount is copied unchanged and is not derived from the number of journeys.
            return RouteHistoryItem(
                statistic = response.statistic.run {
                    JourneysStatisticItem(
                        emissions = this.emissions,
                        calories = this.calories,
                        footStepDistance = this.footStepDistance,
                        time = this.time
                    )
                },
                journeys = fullJourneysCreator(fullJourneys = response.journeys),
                totalCount = response.totalCount
            )
        }

        /**
         * Maps wire journeys to FullJourneysItem one by one, keeping their order, and appends them
         * to the list returned by create().
         */
        private fun fullJourneysCreator(
            fullJourneys: PersistentList<FullJourneys>
        ): PersistentList<FullJourneysItem> {
            var array: PersistentList<FullJourneysItem> = fullJourneys.create()
            // PersistentList.add returns a new list and leaves the receiver unchanged, so the
            // result must be reassigned to array or the item is lost.
            fullJourneys.forEach { fullJourney ->
                array = array.add(element = fullJourney.run {
                    FullJourneysItem(
                        id = this.id,
                        startedAt = this.startedAt,
                        finishedAt = this.finishedAt,
                        distance = this.distance,
                        points = this.points.run {
                            // Start and finish are copied with all four fields: lng, lat, address
                            // and reachedAt.
                            JourneyPointsItem(
                                start = this.start.run {
                                    AddressPointResponseItem(
                                        lng = this.lng,
                                        lat = this.lat,
                                        address = this.address,
                                        reachedAt = this.reachedAt
                                    )
                                },
                                finish = this.finish.run {
                                    AddressPointResponseItem(
                                        lng = this.lng,
                                        lat = this.lat,
                                        address = this.address,
                                        reachedAt = this.reachedAt
                                    )
                                },
                                waypoints = this.waypoints.run {
                                    // This copy keeps address and reachedAt. For example, two
                                    // waypoints give two items in the same order.
                                    var subArray: PersistentList<AddressPointResponseItem> = this.create()
                                    this.forEach { waypoint ->
                                        subArray = subArray.add(element = waypoint.run {
                                            AddressPointResponseItem(
                                                lng = this.lng,
                                                lat = this.lat,
                                                address = this.address,
                                                reachedAt = this.reachedAt
                                            )
                                        })
                                    }
                                    subArray
                                }
                            )
                        },
                        statistic = this.statistic.run {
                            JourneysStatisticItem(
                                emissions = this.emissions,
                                calories = this.calories,
                                footStepDistance = this.footStepDistance,
                                time = this.time
                            )
                        },
                        data = MainBuildingTransportRouteDeserializer.routeResultItemCreator(
                            resultItem = this.data,
                            waypoints = this.points.waypoints.run {
                                var subArray:
                                        PersistentList<RouteResultsBody.RouteResultItem.AddressPointResponseItem> =
                                    this.create()
                                this.forEach { waypoint ->
                                    subArray = subArray.add(
                                        element = RouteResultsBody.RouteResultItem.AddressPointResponseItem(
                                            waypoint.lat,
                                            waypoint.lng
                                        )
                                    )
                                }
                                subArray
                            }
                        )
                    )
                })
            }
            return array
        }
    }

    /**
     * This object is declared for the top level deserialization
     * and does not transfer into the data layer of the app
     * */
    data class RouteHistoryRequest(
        @SerializedName("statistic") val statistic: JourneysStatistic,
        @SerializedName("journeys") val journeys: PersistentList<FullJourneys>,
        @SerializedName("totalCount") val totalCount: Int,
    )

    /**
     * This object is declared for the inner deserialization
     * and does not transfer into the data layer of the app
     * */
    data class FullJourneys(
        @SerializedName("id") val id: String,
        @SerializedName("startedAt") val startedAt: Int,
        @SerializedName("finishedAt") val finishedAt: Int,
        @SerializedName("distance") val distance: Int,
        @SerializedName("points") val points: JourneyPoints,
        @SerializedName("statistic") val statistic: JourneysStatistic,
        @SerializedName("data") val data: RouteResultsBody.RouteResultItem,
    )

    /**
     * This object is declared for the inner deserialization
     * and does not transfer into the data layer of the app
     * */
    data class JourneysStatistic(
        @SerializedName("emissions") val emissions: Double,
        @SerializedName("calories") val calories: Double,
        @SerializedName("footStepDistance") val footStepDistance: Int,
        @SerializedName("time") val time: Int,
    )

    /**
     * This object is declared for the inner deserialization
     * and does not transfer into the data layer of the app
     * */
    data class JourneyPoints(
        @SerializedName("start") val start: AddressPointResponse,
        @SerializedName("finish") val finish: AddressPointResponse,
        @SerializedName("waypoints") val waypoints: PersistentList<AddressPointResponse>,
    )

    /**
     * This object is declared for the inner deserialization
     * and does not transfer into the data layer of the app
     * */
    data class AddressPointResponse(
        @SerializedName("lng") val lng: Double,
        @SerializedName("lat") val lat: Double,
        @SerializedName("address") val address: String,
        @SerializedName("reachedAt") val reachedAt: Int,
    )
}
