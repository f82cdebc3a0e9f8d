/*
 * Gson binding for a favorite train stop. FavoriteTrainDeserializer binds it first, then renames
 * trainDirection to direction and maps type to a TrainType.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.TrainStopId

internal data class FavoriteTrainBody(
    @SerializedName("id") val id: TrainStopId,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("trainDirection") val trainDirection: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
