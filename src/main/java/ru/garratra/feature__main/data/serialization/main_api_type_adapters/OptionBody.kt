/*
 * Holds an option's alias and title as read from the JSON keys alias and title.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

data class OptionBody(
    @SerializedName("alias") val alias: String,
    @SerializedName("title") val title: String
)
