/*
 * Gson model of one channel post with its author, text, timestamp string and optional media
 * attachments.
 */
package ru.garratra.data.twitter

import com.google.gson.annotations.SerializedName

data class TelegramMessage(
	@SerializedName("authorName")
	val authorName: String,
	@SerializedName("avatar")
	val avatar: String,
	@SerializedName("channel")
	val channel: String,
	@SerializedName("channel_link")
	val channelLink: String?,
	@SerializedName("id")
	val id: String,
	@SerializedName("postDateTime")
	val postDateTime: String,
	@SerializedName("text")
	val text: String,
	@SerializedName("showReadMoreButton")
	val showReadMoreButton: Boolean = false,
	@SerializedName("media")
	val media: List<Media>?
) {
	/**
	 * isVideo and isActive have no SerializedName, so Gson matches them by field name, and they
	 * are false when absent.
	 */
	data class Media(
		@SerializedName("type")
		val type: String,
		@SerializedName("url")
		val url: String,
		val isVideo: Boolean = false,
		val isActive: Boolean = false
	)
}
