/*
 * Gson-mapped carsharing service: a title plus text and title colour strings, read from JSON.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class CarsharingService(
    @SerializedName("title") val title: String,
    @SerializedName("textColor") val textColor: String,
    @SerializedName("titleColor") val titleColor: String
)
