/*
 * Gson maps the JSON id field onto stopId as a StopId.
 */
package ru.garratra.feature__metro.data.model.api

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.StopId

data class Favorite(

	@SerializedName("id")
	val stopId: StopId
)
