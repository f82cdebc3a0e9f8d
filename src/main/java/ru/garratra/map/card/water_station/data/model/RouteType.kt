/*
 * Gson-mapped route type that pairs an alias string with a name.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class RouteType(
    @SerializedName("alias")
    val alias: String,
    @SerializedName("name")
    val name: String
)
