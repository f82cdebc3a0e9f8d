/*
 * Gson-mapped congestion level; each JSON string matches its constant's name.
 */
package ru.garratra.data.traffic_congestion

import com.google.gson.annotations.SerializedName

 enum class TrafficLevel {
	@SerializedName("Low")
	Low,

	@SerializedName("Medium")
	Medium,

	@SerializedName("High")
	High,

	@SerializedName("VeryHigh")
	VeryHigh
}
