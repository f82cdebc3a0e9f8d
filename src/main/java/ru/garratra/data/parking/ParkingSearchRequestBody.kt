/*
 * Search body that sends the query text with a coordinate, as query, lat and lon.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

data class ParkingSearchRequestBody(
    @SerializedName("query")
    val query: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double
)
