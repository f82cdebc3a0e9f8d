/*
 * Mirrors one favorite route as received in JSON, and FavoriteRouteDeserializer copies each field
 * unchanged into FavoriteRoute. The JSON key fontColor is read into textColor.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color

internal data class FavoriteRouteBody(
    @SerializedName("id") val id: RoutePathId,
    @SerializedName("number") val number: String,
    @SerializedName("color") val color: Color,
    @SerializedName("fontColor") val textColor: Color,
    @SerializedName("name") val name: String
)
