/*
 * Receipt data that Gson fills from the url, issuedAt and cost JSON keys; it is not Parcelable.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("url")
    val url: String,

    @SerializedName("issuedAt")
    val issuedAt: Long,

    @SerializedName("cost")
    val cost: Int,
)
