/*
 * One offer entry mapped by Gson, where only id is nullable and the other fields are non-null.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOfferContentData(
    @SerializedName("id") val id: String?,
    @SerializedName("version") val version: Int,
    @SerializedName("content") val content: String,
    @SerializedName("url") val url: String
)
