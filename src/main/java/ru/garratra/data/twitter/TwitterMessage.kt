/*
 * Gson-mapped message record in which each JSON key matches its property; any media attachments
 * arrive as a list of nested Media objects.
 */
package ru.garratra.data.twitter

import com.google.gson.annotations.SerializedName

data class TwitterMessage(
    @SerializedName("authorName")
    val authorName: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("channel")
    val channel: String,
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
     * One attachment of a message, with its type as a plain string and its URL; the list holding
     * these may be null.
     */
    data class Media(
        @SerializedName("type")
        val type: String,
        @SerializedName("url")
        val url: String
    )
}
