/*
 * Gson-mapped direction in which a congestion rating has moved.
 */
package ru.garratra.data.traffic_congestion

import com.google.gson.annotations.SerializedName

 enum class RatingTrend {
	@SerializedName("Increase")
	Increase,

	@SerializedName("Decrease")
	Decrease,

	/**
	 * The JSON value NoChange deserializes to Unchanged.
	 */
	@SerializedName("NoChange")
	Unchanged
}
