/*
 * Carries the raw fields of a short stop record as Gson reads them; StopShortDeserializer maps
 * each entry of types to a StopTransportType and joins lat and lon into Coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.stop.RoutePath

data class StopShortBody(
    @SerializedName("id") val id: StopId,
    @SerializedName("name") val name: String,
    @SerializedName("types") val types: PersistentList<String>,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("routeNumber") val routeNumber: String,
    @SerializedName("routePath") val routePath: PersistentList<RoutePath>,
    @SerializedName("isFavorite") val isFavorite: Boolean,
)
