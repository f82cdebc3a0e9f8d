/*
 * Mirrors one favorite stop as received in JSON. FavoriteStopDeserializer derives StopType from
 * type together with the routePath entries, keeps routePath as the stop's routes and folds lat and
 * lon into Coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.stop.RoutePath

internal data class FavoriteStopBody(
    @SerializedName("id") val id: StopId,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("routePath") val routePath: PersistentList<RoutePath>,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
