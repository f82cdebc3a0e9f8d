/*
 * Gson model of one Metropoliten news post with its text, channel and post time, plus lists of
 * span start indexes, span end indexes and link strings.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

data class MetropolitenNews(
    @SerializedName("id") var id: String,
    @SerializedName("text") var text: String,
    @SerializedName("postDateTime") var postDateTime: String,
    @SerializedName("channel") var channel: String,
    @SerializedName("startSpanIndexList") var startSpanIndexList: List<Int>,
    @SerializedName("endSpanIndexList") var endSpanIndexList: List<Int>,
    @SerializedName("linkList") var linkList: List<String>,
)
