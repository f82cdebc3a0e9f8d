/*
 * Holds the fields sent to add a favourite place, each property mapped to its JSON key by
 * @SerializedName.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

@Suppress(
    "UNUSED_PROPERTY",
)
/**
 * addressTranslit falls back to a fixed default when a caller omits it.
 */
internal data class FavoritePlaceAddBody(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("addressTranslit") val addressTranslit: String = "jj",
)
