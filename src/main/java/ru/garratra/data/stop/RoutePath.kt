/*
 * Models one route arriving at a stop, filled by Gson from the serialized names and passed between
 * components as a Parcelable. Most behaviour rests on the forecast list: isByTelemetry checks it,
 * externalForecastTimesArrayToString formats its telemetry times, and compareTo orders routes by
 * telemetry first and then by the first forecast time. Identity comes only from the id inherited
 * from BaseData, which equals, hashCode and the parcel constructor all use, while the color and
 * font helpers supply display fallbacks.
 */
package ru.garratra.data.stop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.message.TransportMessage

@Parcelize
data class RoutePath(
        @SerializedName("number") var number: String?,
        @SerializedName("routePathId") var routePathId: String?,
        @SerializedName("lastStopName") var lastStopName: String?,
        @SerializedName("lastStopId") var lastStopId: String?,
        @SerializedName("expressTypeColor") var expressTypeColor: String?,
        @SerializedName("expressTypeDescription") var expressTypeDescription: String?,
        @SerializedName("externalForecast") var externalForecast: ArrayList<ForecastTimeItem>,
        @SerializedName("color") private var color: String?,
        @SerializedName("fontColor") private var fontColor: String?,
        @SerializedName("fixedArrivalTime") var fixedArrivalTime: String?,
        @SerializedName("feature") var feature: String?,
        @SerializedName("timeArrivalSecond") var timeArrivalSecond: ArrayList<Int>,
        @SerializedName("cityShuttle") var cityShuttle: Boolean,
        @SerializedName("messages")
        val messages: ArrayList<TransportMessage>?,
        @SerializedName("sberShuttle")
        val sberShuttle: Boolean,
        @SerializedName("isExpanded")
        var isExpanded: Boolean = false
) : BaseData(), Parcelable, Comparable<Any> {

    // Reads the fields in order (fixedArrivalTime is not read), followed by the id.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ArrayList<ForecastTimeItem>().apply {
                // readArrayList returns an untyped list, so its items are copied into the new
                // typed list; a null result leaves the forecast list empty.
                parcel.readArrayList(ForecastTimeItem::class.java.classLoader)
                        ?.let { l -> addAll(l as Collection<ForecastTimeItem>) }
            },
            parcel.readString(),
            parcel.readString(),
            null,
            parcel.readString(),
            parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>,
            parcel.readInt() != 0,
            ArrayList<TransportMessage>().apply {
                // readList appends into the list being built, so messages is non-null after
                // unparcelling.
                parcel.readList(this, TransportMessage::class.java.classLoader)
            },
            parcel.readInt() != 0) {
        // The id is read after all constructor fields, and a missing value becomes an empty
        // string.
        id = parcel.readString() ?: ""
    }

    /**
     * Trains show grey whatever color holds; other routes fall back to blue when color is null.
     */
    fun getColor() =
            if (this.isTrain()) {
                "#999999"
            } else {
                this.color ?: "#448AFF"
            }

    fun getFontColor() = this.fontColor ?: "#FFFFFF"

    /**
     * Returns true at the first forecast item whose byTelemetry equals 1; an empty list gives
     * false.
     */
    fun isByTelemetry(): Boolean {
        if (externalForecast.isNotEmpty()) {
            externalForecast.forEach { e ->
                if (e.isByTelemetry()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only telemetry items contribute, joined by commas: times 120 and 300 (telemetry) and 450
     * (not) give "120, 300". An empty list, or one with no telemetry items, gives an empty string.
     */
    fun externalForecastTimesArrayToString(): String {
        if (externalForecast.isNotEmpty()) {
            val builder = StringBuilder()
            val times = externalForecast
                    .filter(ForecastTimeItem::isByTelemetry)
                    .map(ForecastTimeItem::time)
            times.forEachIndexed { i, e ->
                builder.append(e)
                if (i != times.size - 1) {
                    builder.append(", ")
                }
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Shuttle flags override the type, with cityShuttle checked before sberShuttle; any unlisted
     * type gets the bus icon.
     */
    override fun getDrawableId(): Int =
            when {
                cityShuttle -> R.drawable.ic_transport_shuttle
                sberShuttle -> R.drawable.ic_sber_shuttle
                else ->
                    when (type) {
                        "trolleybus" -> R.drawable.ic_transport_t_bus
                        "mcc" -> R.drawable.card_big_ts_mcc
                        "tram" -> R.drawable.ic_transport_tram
                        else -> R.drawable.ic_transport_bus
                    }
            }

    /**
     * Routes with telemetry sort first, since true compares above false. With equal telemetry
     * status, an earlier first forecast time, or having forecasts when the other has none, puts
     * this route first; first items are compared whether or not they are telemetry. Example: first
     * times 120 and 300 give -1, reversed give 1. Non-RoutePath arguments sort after, and equal
     * ids give 0.
     */
    override fun compareTo(o: Any): Int {
        return if (o !is RoutePath) {
            1
        } else {
            if (id == o.id) {
                0
            } else {
                when {
                    isByTelemetry().compareTo(o.isByTelemetry()) > 0 ->
                        -1
                    isByTelemetry().compareTo(o.isByTelemetry()) >= 0
                            && externalForecast.isNotEmpty()
                            && (o.externalForecast.isEmpty()
                                || externalForecast[0].time < o.externalForecast[0].time) ->
                        -1
                    isByTelemetry().compareTo(o.isByTelemetry()) == 0
                            && ((externalForecast.isEmpty() && o.externalForecast.isEmpty())
                                || (externalForecast.isNotEmpty() && o.externalForecast.isNotEmpty()
                                    && externalForecast[0].time == o.externalForecast[0].time)) ->
                        0
                    else -> 1
                }
            }
        }
    }

    /**
     * Equality and hashCode depend only on id, so two routes with the same id but different data
     * count as equal.
     */
    override fun equals(other: Any?): Boolean =
            other is RoutePath && other.id == id

    override fun hashCode(): Int = id.hashCode()

    @Parcelize
    data class ForecastTimeItem(
        @SerializedName("time") val time: Int,
        @SerializedName("byTelemetry") val byTelemetry: Int,
        @SerializedName("routePathId") val routePathId: String?
    ) : Parcelable {

        fun isByTelemetry() = byTelemetry == 1

    }
}
