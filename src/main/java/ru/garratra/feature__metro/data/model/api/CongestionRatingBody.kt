/*
 * Gson writes these fields under the keys entity_type, entity_id and correct, and entityType marks
 * a station or a carriage.
 */
package ru.garratra.feature__metro.data.model.api

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.StopId

data class CongestionRatingBody(

	@SerializedName("entity_type")
	val entityType: CongestionRatingType,

	@SerializedName("entity_id")
	val id: StopId,

	@SerializedName("correct")
	val isCorrect: Boolean
)
