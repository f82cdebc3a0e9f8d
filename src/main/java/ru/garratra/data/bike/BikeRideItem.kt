/*
 * Gson model of one ride; every field is nullable, so callers must handle keys missing from the
 * JSON.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeRideItem(
    @SerializedName("bike_id") val bike_id: Int?,
    @SerializedName("bike_type") val bike_type: String?,
    @SerializedName("departure_address") val departure_address: String?,
    @SerializedName("departure_date") val departure_date: Int?,
    @SerializedName("departure_station_id") val departure_station_id: String?,
    @SerializedName("distance") val distance: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("price") val price: Int?,
    @SerializedName("return_address") val return_address: String?,
    @SerializedName("return_date") val return_date: Int?,
    @SerializedName("return_station_id") val return_station_id: String?
)
