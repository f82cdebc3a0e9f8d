/*
 * Holds station details read from JSON by Gson under the SerializedName keys, and turns the
 * numeric currentCongestion level into UI values. The three congestion helpers share one scale: 0
 * is low, 1 middle and 2 high. Text and image return resource ids, while color returns a hex
 * string. The mcc/mcd checks read transportType as a list of tags.
 */
package ru.garratra.metro_old.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName

import ru.garratra.R
import ru.garratra.base.data.BaseData

data class SubwayDetailInfo constructor(

    // data
    @SerializedName("color") val color: String,
    @SerializedName("features") val features: Features?,
    @SerializedName("halls") val halls: ArrayList<Hall>,
    @SerializedName("lineId") val lineId: String?,
    @SerializedName("lineNumber") val lineNumber: Int?,
    @SerializedName("lineNumberString") val lineNumberString: String?,
    @SerializedName("lineStops") val lineStops: ArrayList<SubwayStop>,
    @SerializedName("numberRoute") val numberRoute: String?,
    @SerializedName("routeName") val routeName: String?,
    @SerializedName("schedule") val schedule: String?,
    @SerializedName("stationDetails") val stationDetails: String?,
    @SerializedName("subwayId") val subwayId: String?,
    @SerializedName("transferTime") val transferTime: String?,
    @SerializedName("transfers") val transfers: ArrayList<SubwayTransfer>,
    @SerializedName("transportType") val transportType: List<String>,
    @SerializedName("version") val version: Int?,
    @SerializedName("currentCongestion") val currentCongestion: Int?,
    @SerializedName("messages") val messages: ArrayList<SubwayMessage>?,
    @SerializedName("directions") val directions: List<SubwayArrival.Direction>
) : BaseData() {

    /**
     * Maps 0, 1 and 2 to the low, middle and high strings. Null or any other value throws
     * IllegalArgumentException, so callers must check currentCongestion first.
     */
    @StringRes
    fun getCongestionText(): Int = when (currentCongestion) {
        0 -> R.string.congestion_low
        1 -> R.string.congestion_middle
        2 -> R.string.congestion_high
        else -> throw IllegalArgumentException()
    }

    /**
     * Uses the same scale and throws on the same values as getCongestionText; for example, 1 gives
     * the medium-traffic icon.
     */
    @DrawableRes
    fun getCongestionImage(): Int = when (currentCongestion) {
        0 -> R.drawable.ic_icons_humans_low_traffic
        1 -> R.drawable.ic_icons_humans_medium_traffic
        2 -> R.drawable.ic_icons_humans_high_traffic
        else -> throw IllegalArgumentException()
    }

    /**
     * Exact, case-sensitive match on transportType entries; true if either tag is present.
     */
    fun isMCCorMCD() = transportType.contains("mcc") || transportType.contains("mcd")

    fun isMCC() = transportType.contains("mcc")

    /**
     * Unlike the other two congestion helpers, this never throws: null or any value outside 0 to 2
     * gives black.
     */
    fun getCongestionColor(): String = when (currentCongestion) {
        0 -> "#4cbd5e"
        1 -> "#ffd233"
        2 -> "#f03e3e"
        else -> "#000000"
    }

}
