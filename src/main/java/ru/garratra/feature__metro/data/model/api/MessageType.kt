/*
 * Gson maps the JSON strings common and close onto these constants.
 */
package ru.garratra.feature__metro.data.model.api

import com.google.gson.annotations.SerializedName

internal enum class MessageType {

	@SerializedName("common")
	Common,

	@SerializedName("close")
	Close
}
