/*
 * Gson binding for a favorite subway stop as it arrives in JSON. FavoriteSubwayDeserializer reads
 * it first, then turns type, number, lat and lon into domain values.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.SubwayStopId

internal data class FavoriteSubwayBody(
    @SerializedName("id") val id: SubwayStopId,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("lineName") val lineName: String,
    @SerializedName("number") val number: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
