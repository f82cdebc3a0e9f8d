/*
 * Gson binding target for one address search result; distance alone is nullable, and lat and lon
 * are later combined into coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class SearchAddressBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("description")
    val description: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
)
