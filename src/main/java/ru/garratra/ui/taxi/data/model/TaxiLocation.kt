/*
 * Point with latitude, longitude and a required address, under the keys lat, lon and address.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiLocation(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("address")
    val address: String,
)
