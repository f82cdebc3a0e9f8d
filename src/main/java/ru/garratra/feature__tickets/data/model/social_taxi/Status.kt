/*
 * Holds a status mapped by Gson from the JSON keys id, title, textColor and backgroundColor;
 * colors stay as strings.
 */
package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String,
    @SerializedName("textColor") val textColor: String,
    @SerializedName("backgroundColor") val backgroundColor: String,
)
