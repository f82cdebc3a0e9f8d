/*
 * Holds one station's detail data on top of BaseData. It also maps the congestion level, 0 to 2,
 * onto a string resource, a drawable and a hex color. Its transport type tags are checked for
 * "mcc" or "mcd".
 */
package ru.garratra.metro.data

import ru.garratra.R
import ru.garratra.base.data.BaseData

data class SubwayDetailInfo(
    val color: String,
    val features: Features?,
    val halls: ArrayList<Hall>,
    val lineId: String?,
    val lineNumber: Int?,
    val lineNumberString: String?,
    val lineStops: ArrayList<SubwayStop>,
    val numberRoute: String?,
    val routeName: String?,
    val schedule: String?,
    val stationDetails: String?,
    val subwayId: String?,
    val transferTime: String?,
    val transfers: ArrayList<SubwayTransfer>,
    val transportType: List<String>,
    val version: Int?,
    val currentCongestion: Int?,
    val messages: ArrayList<SubwayMessage>?,
    val directions: List<SubwayArrival.Direction>
) : BaseData() {
    /**
     * A null level, or any level outside 0 to 2, throws IllegalArgumentException, so callers must
     * check currentCongestion first; getCongestionImage follows the same rule.
     */
    fun getCongestionText() = when (currentCongestion) {
        0 -> R.string.low_congestion_transport
        1 -> R.string.medium_congestion_transport
        2 -> R.string.hign_congestion_transport
        else -> throw IllegalArgumentException()
    }

    fun getCongestionImage() = when (currentCongestion) {
        0 -> R.drawable.ic_icons_humans_low_traffic
        1 -> R.drawable.ic_icons_humans_medium_traffic
        2 -> R.drawable.ic_icons_humans_high_traffic
        else -> throw IllegalArgumentException()
    }

    fun isMCCorMCD() = transportType.contains("mcc") || transportType.contains("mcd")
    fun isMCC() = transportType.contains("mcc")

    /**
     * Unlike the text and image lookups, an unknown or null level falls back to black instead of
     * throwing.
     */
    fun getCongestionColor() = when (currentCongestion) {
        0 -> "#4cbd5e"
        1 -> "#ffd233"
        2 -> "#f03e3e"
        else -> "#000000"
    }
}
