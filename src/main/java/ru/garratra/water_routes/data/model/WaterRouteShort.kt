/*
 * Describes one water route as Gson decodes it from JSON, with each property bound to the key
 * named in its SerializedName annotation; the nested types hold a type label and the styled number
 * badge.
 */
package ru.garratra.water_routes.data.model

import com.google.gson.annotations.SerializedName
import ru.garratra.core.Color

data class WaterRouteShort(
    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: RouteType,

    @SerializedName("subtype")
    val subtype: RouteType?,

    @SerializedName("name")
    val name: String,

    @SerializedName("number")
    val number: RouteNumber,

    @SerializedName("tripInfo")
    val tripInfo: String?,

    @SerializedName("description")
    val description: String?,
) {

    /**
     * Used for both type and the nullable subtype: an alias plus a display name.
     */
    data class RouteType(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("name")
        val name: String,
    )

    data class RouteNumber(
        @SerializedName("backgroundColor")
        val backgroundColor: Color,
        @SerializedName("fontColor")
        val fontColor: Color,
        @SerializedName("value")
        val value: String,
    )
}
