/*
 * Describes one step of a built route as Gson reads it from JSON, with each property bound to its
 * JSON key by @SerializedName; most nested types come from RouteResultsBody, while lines uses a
 * RouteResults subway line type.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * Property names match their JSON keys except scooterParking, which reads the "parking" key. The
 * geometries, geometry, traffic, blocking and osm lists are typed only as List<Any>, so Gson fills
 * them with its default objects (maps, lists, strings, doubles, booleans) and callers must cast
 * them. departAt and arriveBy are Long, unlike the Int time and distance.
 */
data class Step(
    @SerializedName("type") val type: String,
    @SerializedName("time") val time: Int,
    @SerializedName("distance") val distance: Int,
    @SerializedName("transport") val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
    @SerializedName("encodedPolyline") val encodedPolyline: Polyline?,
    @SerializedName("startStop") val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
    @SerializedName("route") val route: List<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>,
    @SerializedName("geometries") val geometries: List<Any>,
    @SerializedName("departAt") val departAt: Long,
    @SerializedName("arriveBy") val arriveBy: Long,
    @SerializedName("geometry") val geometry: List<Any>,
    @SerializedName("traffic") val traffic: List<Any>?,
    @SerializedName("blocking") val blocking: List<Any>?,
    @SerializedName("osm") val osm: List<Any>?,
    @SerializedName("vehicle") val vehicle: RouteResultsBody.RouteResultItem.RouteStep.Vehicle?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("metadata") val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
    @SerializedName("index") val index: Int?,
    @SerializedName("lines") val lines: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>?,
    @SerializedName("scooter") val scooter: RouteResultsBody.RouteResultItem.RouteStep.ScooterInfo,
    @SerializedName("parking") val scooterParking: RouteResultsBody.RouteResultItem.RouteStep.ScooterInfo.ScooterParking,
)
