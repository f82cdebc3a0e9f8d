/*
 * Holds subway detail data and maps its currentCongestion level (0, 1 or 2) to a string resource,
 * a drawable and a hex color. The text and image lookups throw IllegalArgumentException for any
 * other level, null included, while the color lookup falls back to black. The transportType tags
 * "mcc" and "mcd" drive the two type checks.
 */
package ru.garratra.data.stop.detail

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
): BaseData() {

	/**
	 * Callers must make sure currentCongestion is 0 to 2 first; for example, null or 3 throws
	 * instead of returning a resource id.
	 */
	fun getCongestionText(): Int {
		return when (currentCongestion) {
			0 ->  R.string.congestion_low
			1 -> R.string.congestion_medium
			2 -> R.string.congestion_high
			else -> throw IllegalArgumentException()
		}
	}

	fun getCongestionImage(): Int {
		return when (currentCongestion) {
			0 -> R.drawable.ic_icons_humans_low_traffic
			1 -> R.drawable.ic_icons_humans_medium_traffic
			2 -> R.drawable.ic_icons_humans_high_traffic
			else -> throw IllegalArgumentException()
		}
	}

	/**
	 * This is true if either tag is present; the match is exact and case-sensitive.
	 */
	fun isMCCorMCD(): Boolean {
		return transportType.contains("mcc") || transportType.contains("mcd")
	}

	fun isMCC(): Boolean {
		return transportType.contains("mcc")
	}

	/**
	 * Unlike the resource lookups, this never throws: null or 5 both give "#000000".
	 */
	fun getCongestionColor(): String {
		return when (currentCongestion) {
			0 -> "#4cbd5e"
			1 -> "#ffd233"
			2 -> "#f03e3e"
			else -> "#000000"
		}
	}
}
