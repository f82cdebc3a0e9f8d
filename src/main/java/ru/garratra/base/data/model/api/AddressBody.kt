package ru.garratra.base.data.model.api

import com.google.gson.annotations.SerializedName

/**
 * The geocoder's answer: the address text of a point.
 */
data class AddressBody(
    @SerializedName("address")
    val address: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
)
