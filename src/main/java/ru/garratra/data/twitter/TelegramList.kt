/*
 * Gson wrapper that pairs the data array of TelegramMessage with the _meta object.
 */
package ru.garratra.data.twitter

import com.google.gson.annotations.SerializedName

import ru.garratra.ui.feedback.network.Meta

data class TelegramList(
	 @SerializedName("data")
	 val data : List<TelegramMessage>,
	@SerializedName("_meta")
	val meta: Meta
)
