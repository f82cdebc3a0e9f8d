/*
 * Holds a stop and its routes as Gson maps them from the serialized names, each route carrying its
 * arrivals. Helpers choose an icon for a transport type and tell whether a route has any arrival
 * from telemetry.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

import ru.garratra.R

class LightStopData(
        @SerializedName("stopId") val stopId: String,
        @SerializedName("name") val name: String?,
        @SerializedName("isFavorite") val isFavorite: Boolean,
        @SerializedName("routes") var routes: List<LightRoutePathData>
) {

    fun getDrawableId(type: String): Int {
        // Every type other than the three matched strings keeps the bus icon, and "mcc" maps to a
        // card drawable rather than an ic_transport one.
        var card = R.drawable.ic_transport_bus
        when (type) {
            "trolleybus" -> card = R.drawable.ic_transport_t_bus
            "tram" -> card = R.drawable.ic_transport_tram
            "mcc" -> card = R.drawable.card_big_ts_mcc
        }
        return card
    }

    class Arrival(@SerializedName("byTelemetry") val byTelemetry: Boolean,
                  @SerializedName("time") val time: Int)

    class LightRoutePathData(
            @SerializedName("routeId") var routeId: String,
            @SerializedName("number") val number: String?,
            @SerializedName("color") val color: String?,
            @SerializedName("fontColor") val fontColor: String?,
            @SerializedName("stopId") var stopId: String,
            @SerializedName("name") val name: String?,
            @SerializedName("isFavorite") val isFavorite: Boolean,
            @SerializedName("arrivals") val arrivals: Array<Arrival>)
    {
        /**
         * Returns true at the first arrival flagged by telemetry; an empty array yields false.
         */
        fun isByTelemetry(): Boolean {
            if (arrivals.isNotEmpty())
                for (arrival in arrivals)
                    if (arrival.byTelemetry)
                        return true
            return false
        }
    }
}
