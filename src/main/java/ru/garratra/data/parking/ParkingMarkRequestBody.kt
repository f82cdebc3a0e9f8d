/*
 * Gson request body that carries the ids of the parking entries to mark.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

data class ParkingMarkRequestBody(
	@SerializedName("ids")
	var ids: ArrayList<String>
)
