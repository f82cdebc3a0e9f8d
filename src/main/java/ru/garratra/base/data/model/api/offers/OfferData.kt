/*
 * Gson-mapped offer document: its text, a signed flag and a version that may be null.
 */
package ru.garratra.base.data.model.api.offers

import com.google.gson.annotations.SerializedName

data class OfferData(
    @SerializedName("content") val content: String,
    @SerializedName("signed") val signed: Boolean,
    @SerializedName("version") val version: String?
)
