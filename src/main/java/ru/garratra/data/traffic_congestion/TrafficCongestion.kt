/*
 * Gson model of a congestion reading whose rating selects one of three drawable sets for a
 * traffic-light icon. The three getters differ only in the rating range they cover and the image
 * family they return. None of them reads level or ratingTrend, so the caller decides which one to
 * call.
 */
package ru.garratra.data.traffic_congestion

import com.google.gson.annotations.SerializedName

import ru.garratra.R

data class TrafficCongestion(

	@SerializedName("rating")
	val rating: Int,

	@SerializedName("level")
	val level: TrafficLevel,

	@SerializedName("ratingIndicator")
	val ratingTrend: RatingTrend
) {

	/**
	 * Covers ratings 0 to 9; any other value, such as 10 or -1, returns traffic_light_enabled.
	 */
	fun getIncreasedTrafficResource() = when (rating) {
		0 -> R.drawable.traffic_light_increase_0
		1 -> R.drawable.traffic_light_increase_1
		2 -> R.drawable.traffic_light_increase_2
		3 -> R.drawable.traffic_light_increase_3
		4 -> R.drawable.traffic_light_increase_4
		5 -> R.drawable.traffic_light_increase_5
		6 -> R.drawable.traffic_light_increase_6
		7 -> R.drawable.traffic_light_increase_7
		8 -> R.drawable.traffic_light_increase_8
		9 -> R.drawable.traffic_light_increase_9
		else -> R.drawable.traffic_light_enabled
	}

	/**
	 * Covers 1 to 10 instead, so a rating of 0 falls through to traffic_light_enabled.
	 */
	fun getDecreasedTrafficResource() = when (rating) {
		1 -> R.drawable.traffic_light_decrease_1
		2 -> R.drawable.traffic_light_decrease_2
		3 -> R.drawable.traffic_light_decrease_3
		4 -> R.drawable.traffic_light_decrease_4
		5 -> R.drawable.traffic_light_decrease_5
		6 -> R.drawable.traffic_light_decrease_6
		7 -> R.drawable.traffic_light_decrease_7
		8 -> R.drawable.traffic_light_decrease_8
		9 -> R.drawable.traffic_light_decrease_9
		10 -> R.drawable.traffic_light_decrease_10
		else -> R.drawable.traffic_light_enabled
	}

	/**
	 * Covers the full 0 to 10 range, with the same fallback outside it.
	 */
	fun getTrafficResource() = when (rating) {
		0 -> R.drawable.traffic_light_0
		1 -> R.drawable.traffic_light_1
		2 -> R.drawable.traffic_light_2
		3 -> R.drawable.traffic_light_3
		4 -> R.drawable.traffic_light_4
		5 -> R.drawable.traffic_light_5
		6 -> R.drawable.traffic_light_6
		7 -> R.drawable.traffic_light_7
		8 -> R.drawable.traffic_light_8
		9 -> R.drawable.traffic_light_9
		10 -> R.drawable.traffic_light_10
		else -> R.drawable.traffic_light_enabled
	}
}
