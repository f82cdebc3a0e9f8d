/*
 * Gson writes these constants as subway_station and carriage, not as their names.
 */
package ru.garratra.feature__metro.data.model.api

import com.google.gson.annotations.SerializedName

enum class CongestionRatingType {

	@SerializedName("subway_station")
	Subway,

	@SerializedName("carriage")
	Carriage
}
