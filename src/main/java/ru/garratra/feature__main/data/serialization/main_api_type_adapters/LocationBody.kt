/*
 * Holds a latitude and longitude pair read from the JSON keys lat and lon.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class LocationBody(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
