/*
 * Gson-mapped stop record that also picks the icon resource shown for it. getDrawableId checks the
 * city-shuttle flag first, then favorite state, then maps the type string to a regular icon. The
 * favorite mapping falls back to the regular one for types it does not list. getShuttleIcon reads
 * only shuttleType.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.aeroexpress.AeroExpressData

data class Stop(
    @SerializedName("color") var color: String?,
    @SerializedName("routeNumber") var routeNumber: String?,
    @SerializedName("routeName") var routeName: String?,
    @SerializedName("subwayId") var subwayId: String?,
    @SerializedName("aeroExpressData") var aeroExpressData: AeroExpressData?,
    @SerializedName("wifi") var wifi: Boolean,
    @SerializedName("usb") var usb: Boolean,
    @SerializedName("routePath") var routePathsList: ArrayList<RoutePath>?,
    @SerializedName("transportTypes") var transportTypes: ArrayList<String>?,
    @SerializedName("types") var types: ArrayList<String>?,
    @SerializedName("shuttleType") val shuttleType: String?,
    @SerializedName("cityShuttle") var cityShuttle: Boolean,
    @SerializedName("testMode") var testMode: Boolean,
    @SerializedName("regional") val regional: Boolean
) : BaseData() {
    /**
     * Order matters: a city shuttle gets the shuttle icon even when it is a favorite.
     */
    override fun getDrawableId(): Int {
        return when {
            cityShuttle -> R.drawable.ic_transport_bus_shuttle
            isFavorite -> getFavoriteDrawableId()
            else -> getTypeDrawableId()
        }
    }

    // Regular (non-favorite) icon for the stop's transport type
    private fun getTypeDrawableId(): Int {
        // Any unlisted or null type, including "public_transport", gets the plain bus icon.
        return when (type) {
            "subway", "subwayHall" -> ru.garratra.feature__main.R.drawable.metro___subway
            "train" -> R.drawable.ic_stop_elect
            "trolleybus" -> R.drawable.ic_transport_t_bus
            "airport-express" -> R.drawable.ic_transport_airoexpress
            "tram" -> R.drawable.ic_transport_tram
            "mcc", "mccHall" -> R.drawable.mcc
            else -> R.drawable.ic_transport_bus
        }
    }

    /**
     * The cityShuttle flag is not read here, so a stop whose cityShuttle is false can still get
     * the shuttle icon.
     */
    fun getShuttleIcon(): Int {
        return when (shuttleType) {
            "sber-shuttle" -> R.drawable.ic_sber_shuttle
            "city-shuttle" -> R.drawable.ic_transport_bus_shuttle
            else -> R.drawable.ic_transport_bus
        }
    }

    /**
     * Unlisted types such as "subway" have no favorite variant and use getTypeDrawableId;
     * "airport-express" gets the same icon either way.
     */
    private fun getFavoriteDrawableId(): Int {
        return when (type) {
            "trolleybus" -> R.drawable.ic_transport_t_bus_favorite
            "airport-express" -> R.drawable.ic_transport_airoexpress
            "tram" -> R.drawable.ic_transport_tram_favorite
            "train" -> R.drawable.train_stop_favorite
            "public_transport" -> R.drawable.ic_transport_bus_favorite
            else -> getTypeDrawableId()
        }
    }

    /**
     * Subway, train and airport types count as not public transport.
     */
    override fun isPublicTransport(): Boolean =
        "tram" == type || "trolleybus" == type || "public_transport" == type

}
