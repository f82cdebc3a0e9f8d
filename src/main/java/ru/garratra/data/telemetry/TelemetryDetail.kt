/*
 * Holds a vehicle's telemetry detail as parsed by Gson from the JSON keys named in the
 * annotations, and derives display values from it: congestion color, line and info icons, and a
 * theme color. Name, id and type come from BaseData. The object also travels between Android
 * components as a Parcelable. The secondary constructor must read values in exactly the order
 * writeToParcel writes them. The constructor's parameters come first, then name and id last.
 */
package ru.garratra.data.telemetry

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.message.TransportMessage
import ru.garratra.data.stop.DirectionStop
import ru.garratra.utils.Utils

data class TelemetryDetail(
        @SerializedName("stops") var stops: List<DirectionStop>,
        @SerializedName("number") var number: String?,
        @SerializedName("fraction") var fraction: Double,
        @SerializedName("encodedPolyline") val encodedPolyline: String?,
        @SerializedName("endStopName") var endStopName: String?,
        @SerializedName("color") var color: String?,
        @SerializedName("fontColor") var fontColor: String?,
        @SerializedName("cityShuttle") var cityShuttle: Boolean,
        @SerializedName("electrobus") var electrobus: Boolean,
        @SerializedName("sbershuttle") var sbershuttle: Boolean,

        @SerializedName("garageNum") val garageNum: String?,
        @SerializedName("org") val org: String?,
        @SerializedName("plate") val plate: String?,
        @SerializedName("garageNumber") val garageNumber: String?,
        @SerializedName("routePath") val routePath: List<RoutePath>?,
        @SerializedName("directions") val directions: List<Direction>?,
        @SerializedName("shuttleType") val shuttleType: String?,
        @SerializedName("routeId") val routeId: String?,
        @SerializedName("regional") val regional: Boolean,
        @SerializedName("gaps") var gaps: List<Gap>?,
        @SerializedName("congestion") val congestion: Int?,
        @SerializedName("congestionMixed") val congestionMixed: Int?,
        @SerializedName("congestionRealtime") val congestionRealtime: Boolean?,
        @SerializedName("pathId") val pathId: String?,
        @SerializedName("messages") val messages: ArrayList<TransportMessage>?,
        @SerializedName("testMode") var testMode: Boolean
): BaseData(), Parcelable {

    // Passes the stored polyline string unchanged to Utils.decodeCoordinates and returns its
    // result, so null handling is whatever that helper does.
    fun getLatLongList(): List<LatLng>? {
        return Utils.decodeCoordinates(encodedPolyline)
    }

    // Equality alone already yields false for a null shuttleType, so the null check does not
    // change the result.
    fun isSberShuttle() = shuttleType != null && shuttleType == "sber-shuttle"

    // Only congestionMixed is consulted, not congestion or congestionRealtime.
    fun getCongestionColor(): String? {
        // Levels 0, 1 and 2 each map to their own hex string. Null or any other number, such as 3
        // or -1, falls to the last, default string.
        return when (congestionMixed) {
            0 -> {
                "#4cbd5e"
            }
            1 -> {
                "#ffd233"
            }
            2 -> {
                "#f03e3e"
            }
            else -> {
                "#747474"
            }
        }
    }

    // Checks run top to bottom and the first match wins. For example, a vehicle with both
    // cityShuttle and electrobus true gets the city-shuttle icon. The inherited type is looked at
    // only when all three flags are false.
    fun getDrawableIdForLine(): Int {
        return when {
            cityShuttle -> {
                R.drawable.ic_icon_graph_city_shuttle
            }
            sbershuttle -> {
                R.drawable.ic_icon_graph_sber_shuttle
            }
            electrobus -> {
                R.drawable.ic_icon_graph_electro_bus
            }
            type == "tram" -> {
                R.drawable.ic_icon_graph_tram_1
            }
            type == "trolleybus" -> {
                R.drawable.ic_icon_graph_trolleybus_1
            }
            else -> {
                R.drawable.ic_icon_graph_bus_1
            }
        }
    }

    // A Sber shuttle is recognised here by either the sbershuttle flag or a shuttleType of
    // "sber-shuttle". "public_transport" and unknown types share the same bus drawable.
    override fun getDrawableId(): Int {
        return when {
            cityShuttle -> R.drawable.ic_shuttle_stop_info
            sbershuttle || isSberShuttle() -> R.drawable.ic_sber_shuttle
            else -> when (type) {
                "tram" -> R.drawable.ic_tram_stop_info
                "trolleybus" -> R.drawable.ic_troll_stop_info
                "public_transport" -> R.drawable.ic_bus_stop_info
                else -> R.drawable.ic_bus_stop_info
            }
        }
    }

    // Lists are read into fresh ArrayLists, so a list written as null comes back empty rather than
    // null. The nullable Int and Boolean fields use readValue, which keeps null distinct from 0 or
    // false.
    constructor(parcel: Parcel) : this(
            ArrayList<DirectionStop>().apply { parcel.readList(this, DirectionStop::class.java.classLoader) },
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ArrayList<RoutePath>().apply { parcel.readList(this, RoutePath::class.java.classLoader) },
            ArrayList<Direction>().apply { parcel.readList(this, Direction::class.java.classLoader) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            ArrayList<Gap>().apply { parcel.readList(this, Gap::class.java.classLoader) },
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            ArrayList<TransportMessage>().apply { parcel.readList(this, TransportMessage::class.java.classLoader) },
            parcel.readBoolean()
    ) {
        // Name and id are base-class properties, so they are assigned after the primary
        // constructor. This is why writeToParcel puts them last.
        name = parcel.readString()
        // A missing id is stored as an empty string.
        id = parcel.readString() ?: ""
    }

    // The order of these writes is the wire format that the Parcel constructor depends on. Adding
    // or moving a field means changing both places at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(stops)
        parcel.writeString(number)
        parcel.writeDouble(fraction)
        parcel.writeString(encodedPolyline)
        parcel.writeString(endStopName)
        parcel.writeString(color)
        parcel.writeString(fontColor)
        parcel.writeInt(if (cityShuttle) 1 else 0)
        parcel.writeInt(if (electrobus) 1 else 0)
        parcel.writeInt(if (sbershuttle) 1 else 0)
        parcel.writeString(garageNum)
        parcel.writeString(org)
        parcel.writeString(plate)
        parcel.writeString(garageNumber)
        parcel.writeList(routePath)
        parcel.writeList(directions)
        parcel.writeString(shuttleType)
        parcel.writeString(routeId)
        parcel.writeInt(if (regional) 1 else 0)
        parcel.writeList(gaps)
        // writeValue is used so that a null congestion survives the round trip, which writeInt
        // could not express.
        parcel.writeValue(congestion)
        parcel.writeValue(congestionMixed)
        parcel.writeValue(congestionRealtime)
        parcel.writeString(pathId)
        parcel.writeList(messages)
        parcel.writeBoolean(testMode)
        parcel.writeString(name)
        parcel.writeString(id)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Tram and trolleybus are tested before the shuttle flags, so their colors win over
    // cityShuttle or electrobus. The Sber color is chosen only through isSberShuttle(), not the
    // sbershuttle flag.
    fun getColor(ctx: Context): Int {
        return when {
            isTrolleybus() -> ContextCompat.getColor(ctx, R.color.telemetry_troll_color)
            isTram() -> ContextCompat.getColor(ctx, R.color.telemetry_tram_color)
            cityShuttle -> ContextCompat.getColor(ctx, R.color.city_shuttle)
            isSberShuttle() -> ContextCompat.getColor(ctx, R.color.sber_green)
            electrobus -> ContextCompat.getColor(ctx, R.color.electrobus)
            else -> ContextCompat.getColor(ctx, R.color.telemetry_main_color)
        }
    }

    // Android looks up a Parcelable's creator through the CREATOR field, hence the companion's
    // name.
    companion object CREATOR : Parcelable.Creator<TelemetryDetail> {
        override fun createFromParcel(parcel: Parcel): TelemetryDetail {
            return TelemetryDetail(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<TelemetryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
