/*
 * Gives the Gson-mapped shape of the wagon congestion response, which
 * WagonCongestionAdapterDeserializer converts into domain models. Each property is bound to the
 * JSON key of the same name.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

data class WagonCongestionBody(
    @SerializedName("direction") val direction: Direction,
    @SerializedName("arrivals") val arrivals: PersistentList<Arrival>,
) {

    data class Direction(
        @SerializedName("routePathId") val routePathId: String,
        @SerializedName("toStopName") val toStopName: String,
        @SerializedName("prevStopId") val prevStopId: String,
    )

    /**
     * time is a number of seconds that is added to the current time during conversion.
     */
    data class Arrival(
        @SerializedName("congestion") val congestion: PersistentList<Congestion>,
        @SerializedName("time") val time: Int,
        @SerializedName("wagonsCount") val wagonsCount: Int,
    )

    /**
     * congestionLevel may be null and is passed on unchanged.
     */
    data class Congestion(
        @SerializedName("congestionLevel") val congestionLevel: Int?,
        @SerializedName("wagonNumber") val wagonNumber: Int,
    )
}
