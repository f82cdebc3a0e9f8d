/*
 * Gson-mapped route with its id and name, nesting a RouteType for its kind and a RouteNumber for
 * its displayed number.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: RouteType,
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: RouteNumber,
)
