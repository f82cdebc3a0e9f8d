/*
 * Gson model whose four fields are all nullable, so any key absent from the JSON stays null.
 */
package ru.garratra.data.scooters

import com.google.gson.annotations.SerializedName

data class OffersData(
    @SerializedName("content")
    val content: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("signed")
    val signed: Boolean?,
    @SerializedName("version")
    val version: String?
)
