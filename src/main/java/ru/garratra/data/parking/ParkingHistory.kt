/*
 * Gson model of one page of parking history: the session items plus the response's _meta block.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

import ru.garratra.ui.feedback.network.Meta

data class ParkingHistory(
	@SerializedName("items")
	var items: ArrayList<ParkingActiveSession>,

	@SerializedName("_meta")
	var meta: Meta,
)
