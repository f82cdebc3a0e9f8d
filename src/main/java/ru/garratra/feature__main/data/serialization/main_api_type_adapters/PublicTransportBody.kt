/*
 * Describes the JSON of one public transport entry for Gson, which fills each property from the
 * key in its SerializedName annotation, including renamed keys such as plate, org,
 * congestionMixed, routeId and pathId. The nested Feature and Stop classes are read the same way,
 * from the features object and from each element of the stops array. Only shuttleType, congestion
 * and a stop's timeArrival are declared nullable. PublicTransportDeserializer reads this model and
 * maps it into PublicTransport.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel

/**
 * Промежуточная модель общественного транспорта в ответе сервера.
 */
internal data class PublicTransportBody(
    @SerializedName("id")
    val id: PublicTransportId,
    @SerializedName("number")
    val number: String,
    @SerializedName("encodedPolyline")
    val encodedPolyline: String,
    @SerializedName("color")
    val color: Color,
    @SerializedName("fontColor")
    val fontColor: Color,
    @SerializedName("features")
    val feature: Feature,
    @SerializedName("plate")
    val transportNumber: String,
    @SerializedName("org")
    val organization: String,
    @SerializedName("isFavorite")
    val isFavorite: Boolean,
    @SerializedName("stops")
    val stops: PersistentList<Stop>,
    @SerializedName("type")
    val type: String,
    @SerializedName("shuttleType")
    val shuttleType: String?,
    @SerializedName("congestionMixed")
    val congestion: CongestionLevel?,
    @SerializedName("congestionRealtime")
    val congestionRealtime: Boolean,
    @SerializedName("messages")
    val messages: PersistentList<Message>,
    @SerializedName("routeId")
    val routePathId: RoutePathId,
    @SerializedName("pathId")
    val directionId: DirectionId,
) {
    /**
     * Holds the flags from the features object; the JSON key invalid is read into isDisabled,
     * which the deserializer passes on as isDisabledFeature.
     */
    data class Feature(
        @SerializedName("invalid")
        val isDisabled: Boolean,
    )

    /**
     * One stop on the route; lat and lon are later combined into Coordinates, and a null
     * timeArrival is passed through as the stop's arrivalTo.
     */
    data class Stop(
        @SerializedName("id")
        val id: StopId,
        @SerializedName("name")
        val name: String,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double,
        @SerializedName("current")
        val isCurrent: Boolean,
        @SerializedName("timeArrival")
        val timeArrival: Int?,
    )
}
