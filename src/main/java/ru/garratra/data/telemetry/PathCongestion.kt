/*
 * Gson model pairing a capacity string with the gaps along a path.
 */
package ru.garratra.data.telemetry

import com.google.gson.annotations.SerializedName

data class PathCongestion(
	@SerializedName("capacity")
    val capacity: String,
	@SerializedName("gaps")
    val gaps: List<Gap>
)
