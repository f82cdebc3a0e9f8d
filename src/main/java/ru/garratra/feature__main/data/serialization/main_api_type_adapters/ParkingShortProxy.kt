/*
 * Raw JSON shape of one parking entry; lat and lon arrive as separate numbers that
 * ParkingShortDeserializer joins into Coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.ParkingId

/**
 * distance is the only nullable field and reaches ParkingShort as is.
 */
internal data class ParkingShortProxy(
    @SerializedName("id") val id: ParkingId,
    @SerializedName("name") val name: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("icon") val icon: Uri,
    @SerializedName("number") val number: String,
    @SerializedName("distance") val distance: Int?
)
