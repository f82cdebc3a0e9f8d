/*
 * Wire model for a subway arrival response: one direction plus a list of arrivals, each with a
 * time, a wagon count and per-wagon congestion entries. Gson reads it through the SerializedName
 * keys. SubwayArrivalDeserializer then copies every field into the domain SubwayArrival.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

data class SubwayArrivalBody(
    @SerializedName("direction")
    val direction: Direction,
    @SerializedName("arrivals")
    val arrivals: PersistentList<Arrival>,
) {
    data class Direction(
        @SerializedName("routePathId")
        val routePathId: String,
        @SerializedName("toStopName")
        val toStopName: String,
        @SerializedName("prevStopId")
        val prevStopId: String,
    )

    data class Arrival(
        @SerializedName("congestion")
        val congestion: PersistentList<Congestion>,
        @SerializedName("time")
        val time: Int,
        @SerializedName("wagonsCount")
        val wagonsCount: Int,
    ) {
        /**
         * Pairs a wagonNumber with its congestionLevel. Both values pass to the domain model
         * unchanged.
         */
        data class Congestion(
            @SerializedName("congestionLevel")
            val congestionLevel: Int,
            @SerializedName("wagonNumber")
            val wagonNumber: Int,
        )
    }
}
