/*
 * Gson model of one Deptrans news item whose JSON keys match its property names, holding title,
 * short and full text, photo, source, post time and link.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

data class DeptransNews(
    @SerializedName("id") var id: String,
    @SerializedName("externalId") var externalId: Int,
    @SerializedName("title") var title: String,
    @SerializedName("shortText") var shortText: String,
    @SerializedName("text") var text: String,
    @SerializedName("photo") var photo: String,
    @SerializedName("source") var source: String,
    @SerializedName("postDateTime") var postDateTime: String,
    @SerializedName("newsUrl") var newsUrl: String,
)
