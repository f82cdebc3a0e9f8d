/*
 * Gson-mapped holder for a push title, text and token, any of which may be null.
 */
package ru.garratra.data.push

import com.google.gson.annotations.SerializedName

data class PushSendData(
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "text")
    val text: String?,
    @SerializedName(value = "token")
    val token: String?
)
