/*
 * Mirrors the JSON shape of a route response for Gson, with each SerializedName giving the JSON
 * key. The nested Direction, RoutePath and Stop classes follow the payload's nesting from route to
 * directions to paths to stops. RouteDeserializer has Gson fill this shape first and then maps it
 * into the domain Route, so a change to a key or type here changes what that mapping receives.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.Message

internal data class RouteBody(
    @SerializedName("id") val id: RoutePathId,
    @SerializedName("number") val number: String,
    @SerializedName("directions") val directions: PersistentList<Direction>,
    @SerializedName("isFavorite") val isFavorite: Boolean,
    @SerializedName("messages") val messages: PersistentList<Message>,
    @SerializedName("color") val numberColor: Color,
    @SerializedName("fontColor") val numberTextColor: Color,
    @SerializedName("type") val type: String,
    @SerializedName("shuttleType") val shuttleType: String?
) {

    data class Direction(
        @SerializedName("firstStopName")
        val firstStop: String,
        @SerializedName("lastStopName")
        val lastStop: String,
        @SerializedName("routePaths")
        val routePaths: PersistentList<RoutePath>
    ) {

        data class RoutePath(
            @SerializedName("id") val id: DirectionId,
            @SerializedName("encodedPolyline") val polyline: String,
            @SerializedName("stops") val stops: PersistentList<Stop>
        ) {

            data class Stop(
                @SerializedName("id") val id: StopId,
                @SerializedName("name") val name: String,
                @SerializedName("lat") val lat: Double,
                @SerializedName("lon") val lon: Double
            )
        }
    }
}
