/*
 * Mirrors one favorite place as received in JSON; FavoritePlacesDeserializer reads it, maps the
 * type string to FavoritePlaceType and folds lat and lon into Coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceId

internal data class FavoritePlacesBody(
    @SerializedName("id") val id: FavoritePlaceId,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
